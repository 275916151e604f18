/*
 * Holds a map search reply split into three lists: matching sellers in result, places in
 * placeResult and specialty goods in goodsResult. Sellers and goods share the MapInfo.Result type.
 * Each field is null until set. The getters hand back the stored lists themselves, so callers must
 * check for null, and any change they make to a list changes this object.
 */
package com.garnevia.sslapp.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地图搜索的类别
 */
public class MapSerachInfo implements Serializable{
    /**
     * Typed as MapInfo.Message, not the inner Message class declared below.
     */
    private MapInfo.Message message;
    private List<MapInfo.Result> result;//搜索的商家
    private List<SiteInfo> placeResult;//搜索的景点
    private List<MapInfo.Result> goodsResult;//搜索的特产

    public MapInfo.Message getMessage() {
        return message;
    }

    public void setMessage(MapInfo.Message message) {
        this.message = message;
    }

    public List<MapInfo.Result> getResult() {
        return result;
    }

    public void setResult(List<MapInfo.Result> result) {
        this.result = result;
    }

    public List<SiteInfo> getPlaceResult() {
        return placeResult;
    }

    public void setPlaceResult(List<SiteInfo> placeResult) {
        this.placeResult = placeResult;
    }

    public List<MapInfo.Result> getGoodsResult() {
        return goodsResult;
    }

    public void setGoodsResult(List<MapInfo.Result> goodsResult) {
        this.goodsResult = goodsResult;
    }

    /**
     * Pairs a type string with a content string. Being non-static, it needs an enclosing
     * MapSerachInfo instance to be created.
     */
    public class Message implements Serializable{
        private String type;
        private String content;

        public  void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return "Message{" +
                    "type='" + type + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }


    @Override
    public String toString() {
        return "MapSerachInfo{" +
                "message=" + message +
                ", result=" + result +
                ", placeResult=" + placeResult +
                ", goodsResult=" + goodsResult +
                '}';
    }
}
