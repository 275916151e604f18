/*
 * Process-wide static lists shared by every screen. AlbumActivity clears tempSelectBitmapHB on
 * each pick, so a caller must consume or copy it before the next pick.
 */
package com.garnevia.sslapp.upImageUtils;

import java.util.ArrayList;

/**
 * 相册多选的结果: AlbumActivity把选中的图片放进tempSelectBitmapHB,调用方再逐张上传
 */
public class Bimp {
    public static boolean HBture = false;
    public static ArrayList<ImageItem> tempSelectBitmapHB = new ArrayList<>();
    public static ArrayList<ImageItem> tempSelectBitmapInfo = new ArrayList<>();

    /** 一张选中的图片 */
    public static class ImageItem {
        public String imagePath;

        public ImageItem(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
