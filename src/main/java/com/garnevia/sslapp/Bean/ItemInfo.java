/*
 * Holds the data for one map marker: seller name, image, tag, scores, distance, per-capita price,
 * phone and the coordinates, all kept as text. Every String field starts as an empty string, so
 * its getter returns non-null text until a setter is given null. getPerCapita is the one accessor
 * with logic: it rewrites "null" text in the stored value to "0". Implementing Serializable lets
 * the whole object go through standard Java serialization.
 */
package com.garnevia.sslapp.Bean;

import java.io.Serializable;

/**
 * Marker所有的覆盖物存放在这里
 */

public class ItemInfo implements Serializable {
    /**
     * A long, unlike the int ids below; it is 0 until set.
     */
    private long orderId;
    private String gradeRateScore="";//评论数
    private String reviewedScore="";//商家评分
    private String ordinate="";//标记的类型
    /**
     * Longitude and latitude are kept as strings and never parsed here, so any caller that needs
     * numbers must convert them itself.
     */
    private String longitude="";//经度
    private String latitude="";//纬度
    private int positionRecordId;
    private String sellerName="";//商家名字
    /**
     * Stays 0 until setShopInfoId is called; the field is a primitive int, so it is never null.
     */
    private int shopInfoId;//商家的Id
    private String sellerImg="";//商家的图片
    private String appUniqueTag="";//商家标志
    private String distance="";//距离
    private String perCapita = "";//人均
    private String phone = "";//电话
    private String order_view = "";

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getGradeRateScore() {
        return gradeRateScore;
    }

    public void setGradeRateScore(String gradeRateScore) {
        this.gradeRateScore = gradeRateScore;
    }

    public String getOrdinate() {
        return ordinate;
    }

    public void setOrdinate(String ordinate) {
        this.ordinate = ordinate;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
    public int getPositionRecordId() {
        return positionRecordId;
    }

    public void setPositionRecordId(int positionRecordId) {
        this.positionRecordId = positionRecordId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public int getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(int shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public String getSellerImg() {
        return sellerImg;
    }

    public void setSellerImg(String sellerImg) {
        this.sellerImg = sellerImg;
    }

    public String getAppUniqueTag() {
        return appUniqueTag;
    }

    public void setAppUniqueTag(String appUniqueTag) {
        this.appUniqueTag = appUniqueTag;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getReviewedScore() {
        return reviewedScore;
    }

    public void setReviewedScore(String reviewedScore) {
        this.reviewedScore = reviewedScore;
    }

    public String getPerCapita() {
        // Every occurrence of the substring is replaced, not just a whole value of "null". For
        // example "null" becomes "0" and "null/person" becomes "0/person". The rewritten text is
        // stored back in the field, so the getter changes the object and later calls find nothing
        // to replace. setPerCapita must not be given null, or contains throws here.
        if (perCapita.contains("null")) {
            perCapita = perCapita.replace("null","0");
        }
        return perCapita;
    }

    public void setPerCapita(String perCapita) {
        this.perCapita = perCapita;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrder_view() {
        return order_view;
    }

    public void setOrder_view(String order_view) {
        this.order_view = order_view;
    }

    @Override
    public String toString() {
        // Prints only the location and seller fields: orderId, perCapita, phone and order_view are
        // left out. The two score fields are printed without quotes, unlike the other text fields.
        return "ItemInfo{" +
                "gradeRateScore=" + gradeRateScore +
                ", reviewedScore=" + reviewedScore +
                ", ordinate='" + ordinate + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", positionRecordId=" + positionRecordId +
                ", sellerName='" + sellerName + '\'' +
                ", shopInfoId=" + shopInfoId +
                ", sellerImg='" + sellerImg + '\'' +
                ", appUniqueTag='" + appUniqueTag + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
