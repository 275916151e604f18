/*
 * Holds the data to show as either a list of MapInfo.Result entries or a list of SiteInfo entries.
 * Each setter nulls the other list, so at most one is non-null after a set, and dontNull turns
 * that state into 0, 1 or 2 for the caller.
 */
package com.garnevia.sslapp.Utils;

import com.garnevia.sslapp.Bean.MapInfo;
import com.garnevia.sslapp.Bean.SiteInfo;

import java.util.ArrayList;

public class MapShowSelect {
    /*
     *   展示的数据
     * */
    private ArrayList<MapInfo.Result> theOne;
    private ArrayList<SiteInfo> theTwo;

    public ArrayList<MapInfo.Result> getTheOne(){
        return theOne;
    }

    public void setTheOne(ArrayList<MapInfo.Result> theOne) {
        this.theOne = theOne;
        // Clearing theTwo here keeps dontNull from ever seeing both kinds at once; passing null
        // leaves both lists empty, and dontNull then returns 0.
        theTwo=null;
    }

    public ArrayList<SiteInfo> getTheTwo(){
        return theTwo;
    }

    public void setTheTwo(ArrayList<SiteInfo> theTwo) {
        this.theTwo = theTwo;
        theOne=null;
    }

    /*
    *  检查对象是否有数据
    * */
    public int dontNull(){
        // Returns 0 when both lists are null, 2 when only theTwo is set and 1 otherwise.
        int result=0;
        if(theOne==null){
            result=theTwo==null?0:2;
        }else {
            int oneMissing=theOne==null?1:0;
            int twoMissing=theTwo==null?1:0;
            if((oneMissing & twoMissing)==1){

            }else {
                result=1;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "MapShowSelect{" +
                "theOne=" + theOne +
                ", theTwo=" + theTwo +
                '}';
    }
}
