/*
 * Shows the member card number saved under the preference key "VipNum", or empty text when nothing
 * is saved, sets the screen title and hides tv_keep; the return button finishes the activity.
 */
package com.garnevia.sslapp.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.sslapp.Base.DefaultBaseActivity;
import com.garnevia.sslapp.R;
import com.garnevia.sslapp.Utils.SharedPreferencesUtils;

public class VIPCardActivity extends DefaultBaseActivity implements View.OnClickListener {

    private TextView CardNum,tv_title,tv_keep;
    private LinearLayout btn_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_card);
        CardNum = (TextView) findViewById(R.id.CardNum);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_return = (LinearLayout) findViewById(R.id.btn_return);
        tv_keep = (TextView) findViewById(R.id.tv_keep);
        tv_keep.setVisibility(View.INVISIBLE);
        btn_return.setOnClickListener(this);
        tv_title.setText("会员卡");
        // The number is read once in onCreate, so a value saved while this screen is open shows
        // only after the screen is created again.
        String VipNum = (String) SharedPreferencesUtils.getParam(this,"VipNum","");
        CardNum.setText(VipNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_return:
                finish();
                break;
        }
    }
}
