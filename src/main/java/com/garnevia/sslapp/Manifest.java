/*
 * Holds one custom permission name as a constant joined from two string literals.
 */
package com.garnevia.sslapp;

public final class Manifest {
  public static final class permission {
    /**
     * 自定义权限用于SDK鉴权。
     */
    public static final String pxapp = "getui.permission.GetuiService."
        + "com.garnevia.pxapp";
  }
}
