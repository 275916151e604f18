/*
 * Draws MapInfo.Result items on a Baidu map as markers whose icons come from an inflated view,
 * adds count-labelled cluster markers when zoomed out below 17, and can recenter the map. The
 * three marker lists persist between calls so that ClearList removes the previous overlays before
 * a redraw. The centre is computed from the results inside a fixed rectangle plus one fixed point.
 * getDownPosition converts between map and screen coordinates through the projection.
 */
package com.garnevia.sslapp.Utils;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.garnevia.sslapp.Bean.MapInfo;
import com.garnevia.sslapp.IMapShowInfo;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.ViewMarkerBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapShowInfoUtil implements IMapShowInfo<MapInfo.Result> {
    private Activity mActivity;
    private LayoutInflater mInflater;

    public MapShowInfoUtil(Activity activity) {
        this.mActivity = activity;
        mInflater = mActivity.getLayoutInflater();
    }

    /**
     * The map and the three marker lists persist between calls to showInfoOnMap; the lists stay
     * null until the first call with non-empty data.
     */
    private BaiduMap mBaiduMap;
    private List<Marker> markerList;
    private List<Marker> markerNameList;
    private List<Marker> markerPileList;

    private ViewMarkerBinding binding;
    /**
     * Icon descriptors loaded once per instance from mipmap resources; the markers drawn below
     * build their icons from views instead.
     */
    BitmapDescriptor spot=BitmapDescriptorFactory.fromResource(R.mipmap.icon_spot);
    BitmapDescriptor cai=BitmapDescriptorFactory.fromResource(R.mipmap.icon_caizhaiyuan);
    BitmapDescriptor hotel=BitmapDescriptorFactory.fromResource(R.mipmap.icon_stay);
    BitmapDescriptor defIma=BitmapDescriptorFactory.fromResource(R.mipmap.icon_feast);
    /**
     * TextView rebuilt by initTextView on each draw.
     */
    TextView view = null;


    private View pile;


    @Override
    public boolean showInfoOnMap(MapView mapView, ArrayList<MapInfo.Result> data, boolean isShowMapCenter) {
        boolean isShow = false;
        // Empty data returns false before anything is cleared, so markers from an earlier call
        // stay on the map.
        if (data.size() < 1) {
            return isShow;
        }



        mBaiduMap= mapView.getMap();

        // Only results inside this fixed rectangle affect the centre; results outside it are still
        // drawn as markers but are ignored for recentering.
        LatLng northeast = new LatLng(26.093394, 104.974958);
        LatLng southwest = new LatLng(25.217949, 103.880319);

        LatLngBounds bounds = new LatLngBounds.Builder().include(northeast).include(southwest).build();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (MapInfo.Result result : data) {
            if(bounds.contains(result.getLatlng())) {
                builder.include(result.getLatlng());
            }
        }

        // A fixed point is always included, so the builder is never empty: with no result inside
        // the rectangle the centre is this point, and with one result it is the midpoint of that
        // result and this point.
        builder.include(new LatLng(25.715874,104.478374));

        LatLngBounds centerBounds = builder.build();

        LatLng center = centerBounds.getCenter();



        // Removes the previous call's markers from the map before the lists are replaced, since
        // afterwards no list would reach those overlays.
        ClearList();
        //自定义图标

        initTextView();
        // One binding and one pile view are inflated per call and refilled for every marker before
        // fromView turns them into an icon.
        initMarkerView();
        initPileView();//聚合图标
        float zoom = mBaiduMap.getMapStatus().zoom;

        ArrayList<List<MapInfo.Result>> allPileResult = new ArrayList<>();
        // Clustering runs only below zoom 17; at 17 or more allPileResult stays empty and only
        // individual markers are drawn. FindPile groups the data using the map projection, and
        // each returned list becomes one cluster marker.
        if (zoom<17){
            CreatePile createPile = new CreatePile();
             allPileResult = createPile.FindPile(data, mBaiduMap.getProjection());
        }

        markerList = new ArrayList<>();
        markerNameList= new ArrayList<>();
        markerPileList= new ArrayList<>();

        int size = data.size();

        for (int i = 0; i < size; i++) {
            MapInfo.Result result = data.get(i);
            MarkerOptions markerOptions = new MarkerOptions();
            // The position comes from the string latitude and longitude, parsed with
            // Double.valueOf, so a null or non-numeric value throws; the centre above uses
            // getLatlng instead.
            markerOptions.position(new LatLng(Double.valueOf(result.getLatitude()), Double.valueOf(result.getLongitude())));

            // Types 1 to 3 label the marker with caption, a space and score, each null shown as
            // empty; type 4 shows the caption only; other types get no icon set here.
            if (result.getType() == 1) {
                binding.markerImage.setImageResource(R.mipmap.icon_feast);
                binding.markerName.setText((result.getCaption()==null?"":result.getCaption())+" "+(result.getScore()==null?"":result.getScore()));
                markerOptions.icon(BitmapDescriptorFactory.fromView(binding.getRoot()));
            } else if (result.getType() == 2) {
                binding.markerImage.setImageResource(R.mipmap.icon_stay);
                binding.markerName.setText((result.getCaption()==null?"":result.getCaption())+" "+(result.getScore()==null?"":result.getScore()));
                markerOptions.icon(BitmapDescriptorFactory.fromView(binding.getRoot()));
            } else if (result.getType() == 3) {
                binding.markerImage.setImageResource(R.mipmap.icon_caizhaiyuan);
                binding.markerName.setText((result.getCaption()==null?"":result.getCaption())+" "+(result.getScore()==null?"":result.getScore()));
                markerOptions.icon(BitmapDescriptorFactory.fromView(binding.getRoot()));
            } else if (result.getType() == 4) {
                binding.markerImage.setImageResource(R.mipmap.icon_spot);
                binding.markerName.setText((result.getCaption())==null?"":(result.getCaption()) );
                markerOptions.icon(BitmapDescriptorFactory.fromView(binding.getRoot()));
            }
            markerOptions.draggable(false);
            // Title "seller" and the "name" extra mark individual markers, while cluster markers
            // below use title "pile" and an empty bundle.
            markerOptions.title("seller");

            //常规传值方式
            Bundle bundle = new Bundle();
            bundle.putString("name",result.getCaption());
            markerOptions.extraInfo(bundle);

            Marker marker = (Marker)mBaiduMap.addOverlay(markerOptions);

            markerList.add(marker);


        }


        int allPileSize = allPileResult.size();
        Log.e(Constans.LogTag ,"聚合点数量" +allPileResult.size());

        // Each cluster is drawn at the position of its first member and labelled with its member
        // count, so a list of 4 results shows "4".
        for (int i = 0; i < allPileSize; i++){
            List<MapInfo.Result> pileList = allPileResult.get(i);
            TextView textView = (TextView) pile.findViewById(R.id.mapPile);
            Log.e(Constans.LogTag ,"i=" +i +",对应的点聚合list=" +pileList.size());
            textView.setText(pileList.size()+"");
            MapInfo.Result pileInfo = pileList.get(0);
            MarkerOptions MarkerPileOptions = new MarkerOptions();
            MarkerPileOptions.position(pileInfo.getLatlng());
            Log.e(Constans.LogTag ,"聚合点位置" +pileInfo.getLatlng());

            MarkerPileOptions.icon(BitmapDescriptorFactory.fromView(pile));
            MarkerPileOptions.draggable(false);
            MarkerPileOptions.title("pile");

            //常规传值方式
            Bundle bundle = new Bundle();
            MarkerPileOptions.extraInfo(bundle);
            Marker marker = (Marker)mBaiduMap.addOverlay(MarkerPileOptions);

            markerPileList.add(marker);
        }
        //将地图移动到指定点（添加的中心，以及地图展示高度）

        if(isShowMapCenter) {
            // When requested, the camera moves to the computed centre at zoom level 14; the method
            // returns true whenever data was non-empty.
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(center, 14);
            mBaiduMap.setMapStatus(update);
        }
        isShow = true;
        return isShow;
    }



    private void initTextView() {
        view  = new TextView(mActivity);
        // Wrap-content label with a background drawable, dark grey 13sp text and 5-pixel padding
        // on each side.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setBackgroundResource(R.drawable.map_text_bg);
        view.setTextColor(Color.parseColor("#333333"));
        view.setPadding(5, 5, 5, 5);
        view.setTextSize(13);


    }

    private void initMarkerView() {
        binding = DataBindingUtil.inflate(mInflater, R.layout.view_marker, null, false);

    }

    private void initPileView() {
        pile = mInflater.inflate(R.layout.view_map_pile, null);
    }

    /**
     * Converts the LatLng to screen pixels, moves 75 pixels down and converts back, giving the map
     * position just below a marker at the current zoom; returns null if either argument is null.
     */
    private LatLng getDownPosition(Projection projection,LatLng latLng) {
        if (latLng == null || projection == null) {
            return null;
        }
        //获取当前Marker坐标
        Point markerPoint = projection.toScreenLocation(latLng);
        Point downPoint = new Point(markerPoint.x, markerPoint.y + 75);

        //新增的markname坐标
       return projection.fromScreenLocation(downPoint);

    }

    public List<Marker> getMarkerList() {
        return markerList;
    }

    public void setMarkerList(List<Marker> markerList) {
        this.markerList = markerList;
    }

    public List<Marker> getMarkerNameList() {
        return markerNameList;
    }

    public void setMarkerNameList(List<Marker> markerNameList) {
        this.markerNameList = markerNameList;
    }

    public List<Marker> getMarkerPileList() {
        return markerPileList;
    }

    public void setMarkerPileList(List<Marker> markerPileList) {
        this.markerPileList = markerPileList;
    }

    /**
     * 如果地图区域修改，则清空之前的List
     */
    public void ClearList(){
        // Each marker is removed from the map before its list is emptied; a list that is still
        // null, as before the first draw, is skipped.
        if(markerList != null) {

            Iterator<Marker> iterator = markerList.iterator();

            while (iterator.hasNext()) {
                Marker marker = iterator.next();
                marker.remove();
            }
            markerList.clear();
        }
        if(markerNameList != null) {

            Iterator<Marker> iterator = markerNameList.iterator();

            while (iterator.hasNext()) {
                Marker marker = iterator.next();
                marker.remove();
            }
            markerNameList.clear();
        }

        if(markerPileList != null) {

            Iterator<Marker> iterator = markerPileList.iterator();

            while (iterator.hasNext()) {
                Marker marker = iterator.next();
                marker.remove();
            }
            markerPileList.clear();
        }
    }




}
