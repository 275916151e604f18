/*
 * Holds filtered map data in the same shape as the search reply: sellers, places and goods lists
 * plus a message. The lists are stored and returned by reference and stay null until set.
 */
package com.garnevia.sslapp.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地图数据的筛选
 */

public class SelectMapInfo implements Serializable {

    /**
     * This unqualified Message resolves to the Message type of this package, not the
     * MapInfo.Message used by MapSerachInfo.
     */
    private Message message;
    /**
     * The filtered sellers, using the same record type as the goods list below.
     */
    private List<MapInfo.Result> result;
    private List<SiteInfo> placeResult;
    private List<MapInfo.Result> goodsResult;//搜索的特产

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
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

    @Override
    public String toString() {
        return "SelectMapInfo{" +
                "message=" + message +
                ", result=" + result +
                ", placeResult=" + placeResult +
                ", goodsResult=" + goodsResult +
                '}';
    }
}
