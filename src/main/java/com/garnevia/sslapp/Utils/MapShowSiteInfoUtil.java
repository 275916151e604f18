/*
 * Draws SiteInfo records on a Baidu map as markers. Each showInfoOnMap call first removes the
 * overlays kept from the previous call. When zoom is below 17 it adds one count marker per group
 * that CreatePile finds. It then adds one typed icon marker per site and may move the camera to a
 * computed centre. The overlays just added are kept in two lists so ClearList can remove them
 * later.
 */
package com.garnevia.sslapp.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.garnevia.sslapp.Bean.SiteInfo;
import com.garnevia.sslapp.IMapShowInfo;
import com.garnevia.sslapp.R;

import java.util.ArrayList;
import java.util.List;

/*
*  在  地图上展示站点信息的工具类
* */
public class MapShowSiteInfoUtil implements IMapShowInfo<SiteInfo> {
    private Activity mActivity;
    private LayoutInflater mInflater;
    /*
     *   存储图层
     * */
    private List<Overlay> markerList;
    /**
     * markerList ends up holding the group count markers and pileList the per-site icon markers;
     * ClearList removes both.
     */
    private List<Overlay> pileList;
    private BaiduMap mBaiduMap;

    /*
     *   定义view
     * */
    private View pile;
    /*
     *  一些常用边的覆盖物 /*/
    BitmapDescriptor attractions = BitmapDescriptorFactory.fromResource(R.mipmap.icon_attractions);
    /**
     * Each icon descriptor is built from a mipmap resource when the object is created; each site
     * picks one by its type string.
     */
    BitmapDescriptor icon_village = BitmapDescriptorFactory.fromResource(R.mipmap.icon_village);
    BitmapDescriptor icon_shooting = BitmapDescriptorFactory.fromResource(R.mipmap.icon_shooting);
    BitmapDescriptor icon_wc = BitmapDescriptorFactory.fromResource(R.mipmap.icon_wc);
    BitmapDescriptor icon_parking = BitmapDescriptorFactory.fromResource(R.mipmap.icon_parking);
    BitmapDescriptor busstation = BitmapDescriptorFactory.fromResource(R.mipmap.icon_busstation);
    BitmapDescriptor bank = BitmapDescriptorFactory.fromResource(R.mipmap.icon_bank);
    BitmapDescriptor gas = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gas);
    BitmapDescriptor icon_pharmacy = BitmapDescriptorFactory.fromResource(R.mipmap.icon_pharmacy);
    BitmapDescriptor other = BitmapDescriptorFactory.fromResource(R.mipmap.icon_other);
    public MapShowSiteInfoUtil(Activity mActivity){
        this.mActivity=mActivity;
        // The inflater from the given Activity builds the count view used for group markers.
        mInflater=mActivity.getLayoutInflater();
    }
    @Override
    public boolean showInfoOnMap(MapView mapView,ArrayList<SiteInfo> resultList,boolean isShowCenter) {
        // An empty list returns before the map is touched, so existing overlays stay. Both exits
        // return false, so the result does not tell whether anything was drawn.
        if(resultList.size()<1){
            return false;
        }
        this.mBaiduMap=mapView.getMap();

        //默认的城市服务范围
        LatLng northeast = new LatLng(26.093394, 104.974958);
        LatLng southwest = new LatLng(25.217949, 103.880319);
        // filter is the box spanned by the two fixed corners.
        LatLngBounds filter = new LatLngBounds.Builder()
                .include(northeast).include(southwest).build();
       // 定义地图中心点位置
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Every site's position reaches builder whether or not filter contains it, and one fixed
        // coordinate is added after the loop, so center is the middle of the box spanning all
        // sites and that point.
        for(SiteInfo site:resultList){
            if(filter.contains(site.getLatlng())){
                builder.include(site.getLatlng());
            }
            //这里也添加了总的集合范围
            builder.include(site.getLatlng());
        }
        //雷剿坪的坐标是 ： lat=25.715874,lon=104.478374
        builder.include(new LatLng(25.715874, 104.478374));
        LatLngBounds bounds = builder.build();
        // center is used only when isShowCenter is true.
        LatLng center = bounds.getCenter();
        Log.e(Constans.LogTag,"showInfoOnMap,center="+center);
        // Overlays from the previous call are removed first; without this, each call would stack
        // new markers on the old ones.
        ClearList();

        //初始化 贴图
        initPileView();
        CreatePile createPile = new CreatePile();
        List<OverlayOptions> pileOptions = new ArrayList<>();
        // Groups are built only below zoom 17; at 17 or above markerList keeps the list ClearList
        // just emptied, or stays null if it was never set.
        if(mBaiduMap.getMapStatus().zoom<17){
            ArrayList<List<SiteInfo>> allPileResult = createPile.FindPileForSite(resultList, mBaiduMap.getProjection());
            int allPileSize=allPileResult.size();
            Log.e(Constans.LogTag,"聚合点数量"+allPileResult.size());
            List<OverlayOptions> all=new ArrayList<>();
            // One pile view is shared by all groups: its text is set to the group size and the
            // icon is taken from it right after, so each marker shows its own count, for example 3
            // for a group of three sites.
            for(int i=0;i<allPileSize;i++){
                List<SiteInfo> pileList = allPileResult.get(i);
                //更新数字
                TextView textView = (TextView)pile.findViewById(R.id.mapPile);
                Log.e(Constans.LogTag,"i="+i+",对应的点聚合list="+pileList.size());
                textView.setText(pileList.size()+"");
                //取第一个点作为聚合点的位置
                SiteInfo pileSite = pileList.get(0);
                // 构造MarkerOption，用于在地图上添加Marker
                MarkerOptions options = new MarkerOptions();
                // The marker sits on the group's first site, so each group from FindPileForSite
                // must hold at least one site.
                options.position(pileSite.getLatlng());
                Log.e(Constans.LogTag,"聚合点位置"+pileSite.getLatlng());
                options.icon(BitmapDescriptorFactory.fromView(pile));
                options.draggable(false);
                // Title pile marks group markers, while site markers below get title other; the
                // extra bundle is empty.
                options.title("pile");
                Bundle bundle = new Bundle();
                options.extraInfo(bundle);
                all.add(options);
            }
            markerList= mBaiduMap.addOverlays(all);
        }
        // 添加覆盖物
        ArrayList<OverlayOptions> list = new ArrayList<>();
        int size = resultList.size();
        for(int i=0;i<size;i++){
            //取得景点信息
            SiteInfo siteInfo=resultList.get(i);
            // A site with a null type throws NullPointerException at the equals calls below.
            String type = siteInfo.getType();
            BitmapDescriptor markerIcon;
            // Types that match none of the names, as well as other, get the other icon.
            if(type.equals("spot")){
                //景点
                markerIcon=attractions;
            }else if(type.equals("folkVillage")){
                //旅游村寨
                markerIcon=icon_village;
            }else if(type.equals("bestCamera")){
                //取景地
                markerIcon=icon_shooting;
            }else if(type.equals("toilet")){
                //卫生间
                markerIcon=icon_wc;
            }else if(type.equals("parking")){
                //停车场
                markerIcon=icon_parking;
            }else if(type.equals("station")){
                //车站
                markerIcon=busstation;
            }else if(type.equals("bank")){
                //银行
                markerIcon=bank;
            }else if(type.equals("gasStation")){
                markerIcon=gas;
            }else if(type.equals("drugstore")){
                markerIcon=icon_pharmacy;
            }else if(type.equals("other")){
                markerIcon=other;
            }else {
                markerIcon=other;
            };
            MarkerOptions option = new MarkerOptions();
            // Markers are placed from getLatitude and getLongitude, while grouping and bounds
            // above use getLatlng.
            option.position(new LatLng(siteInfo.getLatitude(), siteInfo.getLongitude()));
            option.icon(markerIcon);
            option.title("other");
            // 设置更多的信息
            Bundle bundle = new Bundle();
            // The site's position in resultList is stored under the key index, with i counting
            // from 0.
            bundle.putInt("index",i);
            option.extraInfo(bundle);
            option.draggable(false);

            list.add(option);
        }
        // 将所有的覆盖物添加到地图上
        pileList = mBaiduMap.addOverlays(list);
        if(isShowCenter){
            // 改变地图状态，移动到中心点
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, 14));
        }
        return false;
    }



    /*
    *  初始化 view贴图
    * */
    private void initPileView(){
        // A fresh count view is inflated with no parent on each showInfoOnMap call.
        pile = mInflater.inflate(R.layout.view_map_pile, null);
    }

    public List<Overlay> getMarkerList() {
        return markerList;
    }

    public void setMarkerList(List<Overlay> markerList) {
        this.markerList = markerList;
    }

    public List<Overlay> getPileList() {
        return pileList;
    }

    public void setPileList(List<Overlay> pileList) {
        this.pileList = pileList;
    }

    /*
  *   清空地图上已添加的覆盖物
  * */
    public void ClearList(){
        // Each overlay is removed from the map and then the list is emptied; the lists themselves
        // stay non-null for the next call.
        if(markerList!=null){
            for (Overlay overlay:markerList){
                overlay.remove();
            }
            markerList.clear();
        }
        if(pileList!=null){
            for (Overlay overlay:pileList){
                overlay.remove();
            }
            pileList.clear();
        }
    }


}
