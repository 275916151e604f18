// Stand-in for the Umeng share SDK's UMImage: an image to share, by URL (no platform app takes it here).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }
}
