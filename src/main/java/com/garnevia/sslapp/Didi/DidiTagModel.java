/*
 * Backs the tag-select views: it holds the chosen feature label and its position among the radio
 * buttons. handleEvent maps a clicked button id to a position and a label, setTag checks only the
 * button at that position, and sendData stores the label and notifies bound views.
 * DiDiFragmentModel reads the label through getData for audio posts. closeSendTextDialog hides the
 * keyboard and finishes the host activity.
 */
package com.garnevia.sslapp.Didi;

import android.app.Activity;
import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garnevia.sslapp.R;
import com.garnevia.sslapp.databinding.DidiTagSelectBinding;

import java.util.ArrayList;
import java.util.List;

public class DidiTagModel extends BaseObservable {
    private Activity mActivity;
    private EditText Input;

    private DidiTagSelectBinding didiTag;

    private RadioButton rb_didi_tag01;
    private RadioButton rb_didi_tag02;
    private RadioButton rb_didi_tag03;
    private RadioButton rb_didi_tag04;
    private RadioButton rb_didi_tag05;
    private RadioButton rb_didi_tag06;
    private RadioButton rb_didi_tag07;
    private RadioButton rb_didi_tag08;

    /**第一个是全部， ---> 0**/
    private int tag;

    private List<RadioButton> buttons;

    /**
     * Default label, the same one sent for rb_didi_tag08.
     */
    private String feature= "全部";

    /**
     * Leaves the views and button list unset, so only the feature getters and setters are usable
     * on such an instance.
     */
    public DidiTagModel(){};

    public DidiTagModel(Activity activity, DidiTagSelectBinding didiTag) {
        this.mActivity = activity;
        this.didiTag = didiTag;
        initView();
    }

    private void initView(){
        rb_didi_tag01 = didiTag.rbDidiTag01;
        rb_didi_tag02 = didiTag.rbDidiTag02;
        rb_didi_tag03 = didiTag.rbDidiTag03;
        rb_didi_tag04 = didiTag.rbDidiTag04;
        rb_didi_tag05 = didiTag.rbDidiTag05;
        rb_didi_tag06 = didiTag.rbDidiTag06;
        rb_didi_tag07 = didiTag.rbDidiTag07;
        rb_didi_tag08 = didiTag.rbDidiTag08;

        // The order puts rb_didi_tag08 at position 0 so positions 1 to 7 line up with tag01 to
        // tag07; e.g. setTag(3) checks rb_didi_tag03.
        buttons = new ArrayList<>();
        buttons.add(rb_didi_tag08);
        buttons.add(rb_didi_tag01);
        buttons.add(rb_didi_tag02);
        buttons.add(rb_didi_tag03);
        buttons.add(rb_didi_tag04);
        buttons.add(rb_didi_tag05);
        buttons.add(rb_didi_tag06);
        buttons.add(rb_didi_tag07);
    }

    public void handleEvent(View view){
        // Ids not listed here leave the tag and feature unchanged.
        switch (view.getId()){
            case R.id.rb_didi_tag01:
                setTag(1);
                sendData("春饼宴");
                break;
            case R.id.rb_didi_tag02:
                setTag(2);
                sendData("烙糕子宴");
                break;
            case R.id.rb_didi_tag03:
                setTag(3);
                sendData("驴打滚宴");
                break;
            case R.id.rb_didi_tag04:
                setTag(4);
                sendData("馄饨宴");
                break;
            case R.id.rb_didi_tag05:
                setTag(5);
                sendData("素食宴");
                break;
            case R.id.rb_didi_tag06:
                setTag(6);
                sendData("嘎嘎宴");
                break;
            case R.id.rb_didi_tag07:
                setTag(7);
                sendData("农家饭");
                break;
            case R.id.rb_didi_tag08:
                setTag(0);
                sendData("全部");
                break;
        }

    }

    /** 设置tag类型 **/
    public void sendData(String feature){
        this.feature = feature;
        // setFeature stores and notifies, so views bound to getFeature refresh.
        setFeature(feature);
    }
    public String getData(){
        return this.feature;
    }

    public void setFeature(String feature){
        this.feature=feature;
        notifyPropertyChanged(3);
    }

    @Bindable
    public String getFeature(){
        return feature;
    }

    /** 根据radio的选中状态设置view的状态 **/
    public void setTag(int i) {
        // A position out of range, e.g. 9, unchecks every button and leaves tag unchanged.
        for(int j=0;j<buttons.size();j++) {
            if(j==i) {
                this.tag = i;
                buttons.get(j).setChecked(true);
            }else {
                buttons.get(j).setChecked(false);
            }
        }
    }

    /** 获取view的状态，根据reqdio选中状态判断之前radio中那个被选中 **/
    public int getTag(){
        return this.tag;
    }



    public void closeSendTextDialog(View view){ //关闭dialog
        // The keyboard is hidden first, while the window token is still valid, then the activity
        // is finished.
        hideInputMethod();
        mActivity.finish();
    }

    protected void hideInputMethod(){
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(didiTag.getRoot().getWindowToken(), 0);
        }
    }

}
