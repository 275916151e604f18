// Replacement for the percent-support-extends PercentLinearLayout: the layout class the bindings cast to. It lays out
// as a plain LinearLayout (percent attributes are not applied).
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {
    public PercentLinearLayout(Context context) {
        super(context);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
