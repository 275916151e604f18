/*
 * Adapts one map point to the clustering ClusterItem interface: getPosition gives its coordinate
 * and getBitmapDescriptor gives its icon. The index field picks the record to read. With 1 it
 * reads sellerInfo and draws a shared cached view into a bitmap. With 2 it reads siteInfo's type
 * string and returns a prebuilt icon from BitmapCache. With any other value it returns null.
 * setIndex and the matching setSellerInfo or setSiteInfo must be called before
 * getBitmapDescriptor, because the chosen record is read without a null check.
 */
package com.garnevia.sslapp.Bean;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.clusterUtil.BitmapCache;
import com.garnevia.sslapp.clusterUtil.clustering.ClusterItem;

public class MapItem implements ClusterItem {
    /**
     * May be null if setLatLng is never called; getPosition passes it on unchanged.
     */
    private LatLng latLng;
    /**
     * Selects which record the icon is built from. It defaults to 0, which gives a null
     * descriptor.
     */
    private int index;
    private SiteInfo siteInfo;
    private MapInfo.Result sellerInfo;

    @Override
    public LatLng getPosition() {
        // Both branches of the conditional yield latLng, so this returns the same value as
        // getLatLng, null included.
        return latLng == null ? null : latLng ;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        // Stays null when index is neither 1 nor 2, and also when index is 1 but
        // BitmapCache.seller has not been set.
        BitmapDescriptor descriptor = null;
        if(index == 1){//商家标记
            // BitmapCache.seller is one shared view. Its image and label are overwritten for each
            // item just before fromView turns the root view into a bitmap. The view must therefore
            // be filled before fromView is called, and items must be drawn one at a time.
            if(BitmapCache.seller != null){
                // Type 1, 2 and 3 each get their own icon plus the score. Type 4 gets its icon and
                // the caption only. Any other value uses the type 1 icon and text.
                int type = sellerInfo.getType();
                if(type == 1){//美食
                    BitmapCache.seller.markerImage.setImageResource(R.mipmap.icon_feast);
                    String score = "";
                    // The score is shown unless it equals the placeholder "暂无". For caption "A"
                    // and score "4.5" the label is "A 4.5". With the placeholder it is "A " with a
                    // trailing space. getScore must not return null, or equals throws.
                    if(!sellerInfo.getScore().equals("暂无")){
                        score = sellerInfo.getScore();
                    }
                    // String concatenation renders a null caption as the text "null", so the label
                    // is never empty here.
                    String markerText = sellerInfo.getCaption() + " " + score;
                    BitmapCache.seller.markerName.setText(markerText != null ? markerText : "");
                    descriptor =  BitmapDescriptorFactory.fromView(BitmapCache.seller.getRoot());
                }else if(type == 2){//民宿
                    BitmapCache.seller.markerImage.setImageResource(R.mipmap.icon_stay);
                    String score = "";
                    if(!sellerInfo.getScore().equals("暂无")){
                        score = sellerInfo.getScore();
                    }
                    String markerText = sellerInfo.getCaption() + " " + score;
                    BitmapCache.seller.markerName.setText(markerText != null ? markerText : "");
                    descriptor =  BitmapDescriptorFactory.fromView(BitmapCache.seller.getRoot());
                }else if(type == 3) {//采摘园
                    BitmapCache.seller.markerImage.setImageResource(R.mipmap.icon_caizhaiyuan);
                    String score = "";
                    if(!sellerInfo.getScore().equals("暂无")){
                        score = sellerInfo.getScore();
                    }
                    String markerText = sellerInfo.getCaption() + " " + score;
                    BitmapCache.seller.markerName.setText(markerText != null ? markerText : "");
                    descriptor =  BitmapDescriptorFactory.fromView(BitmapCache.seller.getRoot());
                } else if (type == 4) {//景点
                    BitmapCache.seller.markerImage.setImageResource(R.mipmap.icon_spot);
                    // The caption alone, with no score appended. Here the null check does
                    // substitute an empty label for a null caption.
                    String markerText = sellerInfo.getCaption() ;
                    BitmapCache.seller.markerName.setText(markerText != null ? markerText : "");
                    descriptor =  BitmapDescriptorFactory.fromView(BitmapCache.seller.getRoot());
                }else {//未知 默认为美食
                    BitmapCache.seller.markerImage.setImageResource(R.mipmap.icon_feast);
                    String score = "";
                    if(!sellerInfo.getScore().equals("暂无")){
                        score = sellerInfo.getScore();
                    }
                    String markerText = sellerInfo.getCaption() + " " + score;
                    BitmapCache.seller.markerName.setText(markerText != null ? markerText : "");
                    descriptor =  BitmapDescriptorFactory.fromView(BitmapCache.seller.getRoot());
                }
            }
        }else if(index == 2){//便民设施
            // The site type is matched exactly and is case-sensitive, so a value such as "ATM"
            // falls through to BitmapCache.other. A null type makes equals throw.
            String type =  siteInfo.getType();
            if(type.equals("spot")){//景点
                descriptor = BitmapCache.attractions;
            }else if(type.equals("folkVillage")){//民俗
                descriptor = BitmapCache.icon_village;
            }else if(type.equals("bestCamera")){//摄影
                descriptor = BitmapCache.icon_shooting;
            }else if(type.equals("toilet")){//厕所
                descriptor = BitmapCache.icon_wc;
            }else if(type.equals("parking")){//停车场
                descriptor = BitmapCache.icon_parking;
            }else if(type.equals("station")){//接驳巴士
                descriptor = BitmapCache.busstation;
            }else if(type.equals("bank")){//银行
                descriptor = BitmapCache.bank;
            }else if(type.equals("gasStation")){//加油站
                descriptor = BitmapCache.gas;
            }else if(type.equals("drugstore")){//药店
                descriptor = BitmapCache.icon_pharmacy;
            }else if(type.equals("other")){//其他
                descriptor = BitmapCache.other;
            }else if(type.equals("hospital")){//医院
                descriptor = BitmapCache.hospital;
            } else if (type.equals("atm")) { //ATM
                descriptor = BitmapCache.atm;
            }else if(type.equals("shopping")){//购物
                descriptor = BitmapCache.shopping;
            }else if(type.equals("ktv")){//KTV
                descriptor = BitmapCache.ktv;
            }else{//未知类型
                descriptor = BitmapCache.other;
            }
        }
        // For index 2 the result is a shared cached instance. For index 1 each call builds a new
        // descriptor from the current state of the shared view.
        return descriptor;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public SiteInfo getSiteInfo() {
        return siteInfo;
    }

    public void setSiteInfo(SiteInfo siteInfo) {
        this.siteInfo = siteInfo;
    }

    public MapInfo.Result getSellerInfo() {
        return sellerInfo;
    }

    public void setSellerInfo(MapInfo.Result sellerInfo) {
        this.sellerInfo = sellerInfo;
    }
}
