/*
 * A selection popup built from an inflated layout: two rows show the given texts and share the
 * caller's click listener, and a third row closes the popup. Constructing it dims the host
 * activity at once by setting its window alpha to 0.5. Any dismissal restores alpha 1 through the
 * dismiss listener. The two option rows do not dismiss the popup themselves, so the caller's
 * listener has to.
 */
package com.garnevia.sslapp.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnevia.sslapp.R;

public class SelectPopWindow extends PopupWindow {


    private View mView;

    public SelectPopWindow(final Activity context, View.OnClickListener itemsOnClick, String select01,String select02) {
        super(context);
        initView(context, select01,select02,itemsOnClick);
    }

    private void initView(final Activity context, String select01,String select02,View.OnClickListener itemsOnClick) {
        mView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_popwindow, null);
        LinearLayout ll_select01 = (LinearLayout) mView.findViewById(R.id.ll_select01);
        LinearLayout ll_select02 = (LinearLayout) mView.findViewById(R.id.ll_select02);
        LinearLayout ll_select03 = (LinearLayout) mView.findViewById(R.id.ll_select03);
        TextView tv_select01 = (TextView) mView.findViewById(R.id.tv_select01);
        tv_select01.setText(select01);
        TextView tv_select02 = (TextView) mView.findViewById(R.id.tv_select02);
        tv_select02.setText(select02);
        // The third row only closes the popup; the dismiss listener below then restores the alpha
        // as well.
        ll_select03.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SelectPopWindow.this.dismiss();
                backgroundAlpha(context, 1f);
            }
        });
        ll_select01.setOnClickListener(itemsOnClick);
        ll_select02.setOnClickListener(itemsOnClick);
        this.setContentView(mView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a background drawable set can be dismissed by the back key and by
        // outside touches. The fully transparent drawable leaves the layout's own look unchanged.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.select_anim);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Dimming happens here at construction, not when the popup is shown.
        backgroundAlpha(context, 0.5f);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window. FLAG_DIM_BEHIND is added on every call,
     * including the restore to 1f.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
