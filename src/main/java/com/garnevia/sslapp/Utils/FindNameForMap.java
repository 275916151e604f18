package com.garnevia.sslapp.Utils;

import com.garnevia.sslapp.Bean.MapInfo;

import java.util.List;

/**
 * 按名称在点位集合中查找
 */
public class FindNameForMap {
    /**
     * Index of the first result whose caption equals caption, or -1.
     */
    public int FindName(List<MapInfo.Result> list, String caption) {
        for (int i = 0; i < list.size(); i++) {
            if (caption != null && caption.equals(list.get(i).getCaption())) {
                return i;
            }
        }
        return -1;
    }
}
