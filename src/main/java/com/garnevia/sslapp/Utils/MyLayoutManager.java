/*
 * A LinearLayoutManager with the superclass defaults, giving a vertical top-to-bottom list.
 */
package com.garnevia.sslapp.Utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 推荐线路列表的布局管理器：纵向列表
 */
public class MyLayoutManager extends LinearLayoutManager {
    public MyLayoutManager(Context context) {
        super(context);
    }
}
