/*
 * Subclasses the Umeng share SDK's WBShareCallBackActivity without adding any behaviour.
 */
package com.garnevia.sslapp;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
