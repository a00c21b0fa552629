/*
 * Cover badge flags parsed from a string of binary digits into an int whose bits 1, 2, 4 and 8
 * mark first publish, free, UHD and BD. For example, "0101" is 5, so isFirstPublish and isUHD are
 * true. DEFAULT is built from "0000" and so has no bits set.
 */
package com.melvenia.android.model.bean.cartoon;

import android.view.View;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 漫画封面角标
 * 
 */

public class CoverPinFlag  implements  Serializable {

    private static final long serialVersionUID = -4994569699221950898L;
    public static final int COVER_FLAG_FIRST_PUBLISH = 1;
    public static final int COVER_FLAG_FREE = 2;
    public static final int COVER_FLAG_UHD = 4;
    public static final int COVER_FLAG_BD = 8;
    
    public static final CoverPinFlag DEFAULT = new CoverPinFlag("0000");
    
    private int mFlag = 0;
    
    public static CoverPinFlag parseString(String binarySZ){
        return new CoverPinFlag(binarySZ);
    }
    
    private CoverPinFlag(String binarySZ){
        try{
         mFlag  = Integer.parseInt(binarySZ, 2); // 防止后台传回其他字符串导致crash
        }catch (Exception e) {
            e.printStackTrace();
        } 
    }
    
    
    public boolean isFirstPublish() {
        return (mFlag & 1) != 0;
    }
    
    public boolean isFree() {
        return (mFlag & 2) != 0;
    }
    
    public boolean isUHD() {
        return (mFlag & 4) != 0;
    }
    
    public boolean isBD() {
        return (mFlag & 8) != 0;
    }
    
    @Override
    public String toString(){
        // Prints mFlag as a decimal number inside a JSON-like string, so a flag parsed from "0101"
        // prints as 5.
        return String.format("{\"mFlag\":\"%s\"} ", mFlag);
    }


    public void updateCoverView(ImageView iv_limitfree, ImageView iv_first_publish) {
        // Both badge views are hidden, whatever bits are set.
        iv_limitfree.setVisibility(View.GONE);
        iv_first_publish.setVisibility(View.GONE);
    }
}
