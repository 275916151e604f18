/*
 * Holds title bar state for a data-bound layout: a title, a visibility, a text value and a
 * save-button visibility that starts as View.GONE. returnBack finishes the owning activity.
 * SaveParams passes the current value to the listener set through setOnClick, or shows a toast
 * asking for a nickname when the value is empty.
 */
package com.garnevia.sslapp;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.garnevia.tryappcore.utils.ToastUtils;

public class Titlebar {
    private Activity activity;
    private String title;
    /**
     * Defaults to 0, which equals View.VISIBLE.
     */
    private int visibility;
    private String value;
    private  MyOnClicker clicker;
    private int SaveButtonVisible=View.GONE;

    public Titlebar(Activity activity) {
        this.activity =activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVisible(int visibility) {
        this.visibility = visibility;
    }

    public int getVisible() {
        return visibility;
    }

    public int getSaveButtonVisible() {
        return SaveButtonVisible;
    }

    public void setSaveButtonVisible(int saveButtonVisible) {
        SaveButtonVisible = saveButtonVisible;
    }

    public void returnBack(View v){
        activity.finish();
    }
    /**
     * setOnClick must have been called before a non-empty value is saved, because clicker is
     * otherwise null.
     */
    public void SaveParams(View view){
        String value=getValue();
        if(TextUtils.isEmpty(value)){
            ToastUtils.showToast(activity,"请输入昵称");
        }else {
            clicker.sendValue(value);
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setOnClick(MyOnClicker myclick){
       this.clicker = myclick ;
    }
    public MyOnClicker getOnClick(){
        return clicker;
    }
    /**
     * Receives only non-empty values, since SaveParams filters out empty ones first.
     */
    public interface MyOnClicker{
        void sendValue(String text);
    }

}
