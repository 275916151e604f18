// Replacement for the percent-support-extends PercentLinearLayout: the layout class the bindings cast to. It lays out
// as a plain LinearLayout (the layouts set no percent attributes).
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {
    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
