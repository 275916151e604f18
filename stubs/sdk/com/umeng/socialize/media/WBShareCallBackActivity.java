// Stand-in for the Umeng share SDK's WBShareCallBackActivity: the activity Sina Weibo returns to (an empty screen).
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
