/*
 * Keeps the selected texts for a group of RadioButtons and mirrors them as checked states. OnClick
 * toggles a text: a selected text is removed, any other text replaces the whole selection, and 美食
 * always brings 全部 along. RefreshView unchecks every button, then checks each one whose trimmed
 * text equals a selected entry.
 */
package com.garnevia.sslapp.Utils;

import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/*
*   处理 多选问题
* */
public class MoreSelectUtil {
    private List<RadioButton> allViews;
    private List<String> selectList;
    private List<String> cheDan=new ArrayList<>();

    public MoreSelectUtil(List<RadioButton> radioButtonList){
        this.allViews=radioButtonList;
        selectList=new ArrayList<String>();
        cheDan.add("烙糕子宴");
        cheDan.add("驴打滚宴");
        cheDan.add("饸饹宴");
        cheDan.add("素食宴");
        cheDan.add("嘎嘎宴");
        cheDan.add("农家饭");
        cheDan.add("春饼宴");
    }

    //通过点击view的text画  画面
    public void OnClick(String text){
        // Empty text is ignored. Clicking 美食 when nothing is selected gives [美食, 全部], checking
        // both buttons; clicking it again removes both.
        if(!StringUtils.TextIsEmpty(text)){
            if(selectList.contains(text)){
                selectList.remove(text);
                if(text.equals("美食")){
                    selectList.remove("全部");
                }
            }else {
                //单选：清空后只保留当前项
                selectList.clear();
                selectList.add(text);
                if(text.equals("美食")){
                    selectList.add("全部");
                }
            }
            RefreshView(selectList);
        }
    }

    /*
    *  刷选界面
    * */
    private void RefreshView(List<String> selectList){
        for(RadioButton button:allViews){
            button.setChecked(false);
        }
        //判断显示设置
        for(String selected:selectList){
            //查找对应的
            for (RadioButton view:allViews){
                String text= view.getText().toString().trim();
                if(!StringUtils.TextIsEmpty(text) && text.equals(selected)){
                    view.setChecked(true);
                }
            }
        }
    }
    /*
    *  根据展示原来的展示view     不去发送监听
    * */
    public void LastSelectView(List<String> selectList){
        // The given list is kept, not copied, so later clicks change the caller's list.
        this.selectList = selectList;
        RefreshView(selectList);
    }


    private void removeSelectItem(List<String> remove){
        for(String item:remove){
            selectList.remove(item);
        }
    }

    public List<String> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<String> selectList) {
        this.selectList = selectList;
    }
    /**
     * Empties the selection and unchecks every button.
     */
    public void Clear(){
        selectList.clear();
        RefreshView(selectList);
    }
}
