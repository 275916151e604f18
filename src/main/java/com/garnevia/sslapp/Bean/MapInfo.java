/*
 * Bean for a map-points answer: the server's message and a list of points, each a seller or a
 * scenic spot. Both outer and nested classes are Serializable, so they can be written with Java
 * serialization, for instance through ACache's Serializable put. Coordinates stay text until
 * getLatlng parses them.
 */
package com.garnevia.sslapp.Bean;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * 地图点位：服务器的消息和商家、特产、景点的列表
 */
public class MapInfo implements Serializable {
    /**
     * The nested MapInfo.Message, which adds nothing to Bean.Message.
     */
    private Message message;
    /**
     * Elements are the nested MapInfo.Result, not Bean.Result.
     */
    private List<Result> result;

    public Message getMessage() {
        return message;
    }

    public List<Result> getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "MapInfo{message=" + message + ", result=" + result + "}";
    }

    /**
     * The server's {type, content}: the same thing as Bean.Message.
     */
    public static class Message extends com.garnevia.sslapp.Bean.Message {
    }

    /**
     * A seller (type 1 美食, 2 民宿, 3 采摘园) or a scenic spot (type 4). Coordinates come as strings.
     */
    public static class Result implements Serializable {
        private String id;
        private int type;
        private String caption;
        private String score;//旅委评星
        private String reviewScore;//口碑评分
        private String summary;
        private String url;
        private String spotCommentary;//景点解说音频
        /**
         * Kept as strings; only getLatlng turns latitude and longitude into numbers.
         */
        private String latitude;
        private String longitude;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getCaption() {
            return caption;
        }

        /**
         * Caption and reviewScore are the only fields with setters, so they alone can change after
         * the object is built.
         */
        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getScore() {
            return score;
        }

        public String getReviewScore() {
            return reviewScore;
        }

        public void setReviewScore(String reviewScore) {
            this.reviewScore = reviewScore;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }

        public String getSpotCommentary() {
            return spotCommentary;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        /**
         * Builds a new LatLng on each call, latitude first: "39.9" and "116.4" give LatLng(39.9,
         * 116.4). Double.valueOf throws NumberFormatException on text that is not a number and
         * NullPointerException when a coordinate is null.
         */
        public LatLng getLatlng() {
            return new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        }

        @Override
        public String toString() {
            return "Result{id=" + id + ", type=" + type + ", caption='" + caption + "', score='" + score
                    + "', reviewScore='" + reviewScore + "', summary='" + summary + "', url='" + url
                    + "', spotCommentary='" + spotCommentary + "', latitude='" + latitude + "', longitude='" + longitude + "'}";
        }
    }
}
