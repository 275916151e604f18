// Replacement for the percent-support-extends PercentRelativeLayout: the layout class the bindings cast to. It lays
// out as a plain RelativeLayout (the layouts set no percent attributes).
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
