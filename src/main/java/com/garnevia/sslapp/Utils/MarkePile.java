package com.garnevia.sslapp.Utils;

import com.baidu.mapapi.model.LatLng;

//存储 点聚合
public class MarkePile {
    /*
    *   点聚集的位置
    * */
    private LatLng position;
    //聚合点的图标资源
    private int iconResource;

}
