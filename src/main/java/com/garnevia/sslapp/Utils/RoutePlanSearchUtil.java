package com.garnevia.sslapp.Utils;

/**
 * 路线规划（步行导航）。Nothing in the app creates one: MapFragmentModel only holds the type and ends a plan on
 * closing navigation.
 */
public class RoutePlanSearchUtil {
    /**
     * 结束路线规划
     */
    public void DonePlan() {
    }
}
