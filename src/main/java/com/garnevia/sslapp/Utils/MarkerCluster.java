/*
 * Loads MapInfo.Result and SiteInfo records into a ClusterManager as MapItem entries and positions
 * the camera. The constructor registers the manager for map status changes and marker clicks,
 * hands it the two click listeners, and registers this object for the map-loaded callback.
 * showInfo replaces all items and picks a centre: the item nearest the user's location when that
 * location is inside a fixed area, or else the middle of the in-area items. It then animates to
 * zoom 12.
 */
package com.garnevia.sslapp.Utils;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.garnevia.sslapp.Bean.MapInfo;
import com.garnevia.sslapp.Bean.MapItem;
import com.garnevia.sslapp.Bean.SelectMapInfo;
import com.garnevia.sslapp.Bean.SiteInfo;
import com.garnevia.sslapp.clusterUtil.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;

//聚合点操作图层
public class MarkerCluster implements BaiduMap.OnMapLoadedCallback {
    private Activity mActivity;
    private BaiduMap baiduMap;
    //聚合管理器
    private ClusterManager clusterManager;
    //点击聚合点的监听
    private ClusterManager.OnClusterClickListener<MapItem> clusterClickListener;

    private ClusterManager.OnClusterItemClickListener<MapItem> itemClickListener;
    public MarkerCluster(BaiduMap baiduMap, Activity mActivity, ClusterManager.OnClusterClickListener<MapItem> clusterClickListener,ClusterManager.OnClusterItemClickListener<MapItem> itemClickListener ){
        this.baiduMap=baiduMap;
        this.mActivity=mActivity;
        this.clusterClickListener=clusterClickListener;
        this.itemClickListener=itemClickListener;
        init();
    }
    //初始化
    private void init(){
        // The manager becomes the map's status-change and marker-click listener, so map moves and
        // marker taps go to it; this object takes the map-loaded callback.
        clusterManager = new ClusterManager<MapItem>(mActivity,baiduMap);
        //设置地图监听，当地图状态发生改变时，进行点聚合运算
        baiduMap.setOnMapStatusChangeListener(clusterManager);
        //设置maker点击时间
        baiduMap.setOnMarkerClickListener(clusterManager);
        baiduMap.setOnMapLoadedCallback(this);
        //设置聚合的点击
        clusterManager.setOnClusterClickListener(clusterClickListener);
        //单点 点击事件
        clusterManager.setOnClusterItemClickListener(itemClickListener);
    }
    //显示数据到地图上
    public void showInfo(SelectMapInfo selectMapInfo){
        // Items are cleared first so each call replaces the previous set rather than adding to it.
        clusterManager.clearItems();
        // The result list is copied before addAll, so the goods results are appended to the copy
        // and selectMapInfo's lists are left as they are.
        List<MapInfo.Result> sellerInfoList =new ArrayList<>(selectMapInfo.getResult());
        sellerInfoList.addAll(selectMapInfo.getGoodsResult());
        final List<SiteInfo> siteInfoList =selectMapInfo.getPlaceResult();
        List<MapItem> items = new ArrayList<MapItem>();
        for(MapInfo.Result seller:sellerInfoList){
            try {
                MapItem item =new MapItem();
                // Index 1 marks items built from MapInfo.Result; site items below get 2.
                item.setIndex(1);
                item.setSellerInfo(seller);
                // A seller whose coordinates fail to parse is logged and skipped; the site loop
                // below catches any Exception instead.
                LatLng latLng = new LatLng(Double.valueOf(seller.getLatitude()),Double.valueOf(seller.getLongitude()));
                item.setLatLng(latLng);
                items.add(item);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        for(SiteInfo site:siteInfoList){
            try {
                MapItem item =new MapItem();
                item.setIndex(2);
                item.setSiteInfo(site);
                LatLng latLng = new LatLng(Double.valueOf(site.getLatitude()),Double.valueOf(site.getLongitude()));
                item.setLatLng(latLng);
                items.add(item);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        clusterManager.addItems(items);
        LatLng northeast = new LatLng(26.093394, 104.974958);
        LatLng southwest = new LatLng(25.217949, 103.880319);
        LatLngBounds filter = new LatLngBounds.Builder()
                .include(northeast).include(southwest).build();
        //定位当前的位置
        BDLocation location = LocationUtils.getInstance().getLatlng();
        LatLng myLocation=null;
        // If building the position throws, the exception is logged and myLocation stays null,
        // which sends the code to FindCenter.
        try {
            myLocation = new LatLng(location.getLatitude(),location.getLongitude());
        }catch (Exception e){
            e.printStackTrace();
        }
        // targetOld is only logged.
        LatLng targetOld = baiduMap.getMapStatus().target;
        LatLng center=null;
        //在服务范围内,用离当前位置最近的点做中心点
        if(myLocation!=null && filter.contains(myLocation)){
            double distance=0;
            LatLng target=null;
            // A linear scan finds the item nearest to myLocation; with distances 500, 120 and 300
            // the second item becomes target.
            for(int i=0;i<items.size();i++){
                MapItem mapItem = items.get(i);
                //计算两点之间的距离
                double itemDistance = DistanceUtil.getDistance(myLocation, mapItem.getLatLng());
                if(i==0){
                    distance=itemDistance;
                    target=mapItem.getLatLng();
                }else {
                    if(itemDistance<distance){
                        distance=itemDistance;
                        target=mapItem.getLatLng();
                    }
                }
            }
            // With no items there is no nearest point, so the centre is found as outside the area.
            center = target!=null ? target : FindCenter(items, filter);
        }else {
            //在外面就用所有的点计算在中心点
            center = FindCenter(items, filter);
        }
        LogUtil.e("targetOld="+targetOld+",center="+center);
        // The camera animates to center at zoom 12, then MustCluster is called on the manager.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(center , 12));
        clusterManager.MustCluster();
    }

    @Override
    public void onMapLoaded() {
        // Once the map has loaded, it zooms to 14.1 around its current target without moving it.
        LatLng target = baiduMap.getMapStatus().target;
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(target, 14.1f));
    }
    //计算点的范围
    public static LatLng FindCenter(List<MapItem> itemList,LatLngBounds filter){
        // Only items inside filter count, and the fixed coordinate is always added; with no items
        // inside, the centre is that coordinate, 25.715874, 104.478374.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for(MapItem item:itemList){
            if(filter.contains(item.getLatLng())){
                builder.include(item.getLatLng());
            }
        }
        //雷剿坪的坐标是 ： lat=25.715874,lon=104.478374
        builder.include(new LatLng(25.715874, 104.478374));
        LatLngBounds bounds = builder.build();
        return bounds.getCenter();
    }
    /*
    *   清空显示
    * */
    public void Clear(){
        // Any exception from clearItems is logged and ignored.
        try {
            clusterManager.clearItems();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
