/*
 * Integer codes for plugin and content types, plus a check of which codes use the new interface.
 */
package com.melvenia.common.dataprovider;

/**
 * @Description: 激活码type
 */
public class PluginTypeDP {
    public static final int NONE =-1;
    public static final int QBOOK =7;
    public static final int CARTOON_MAN_YU =32;
    public static final int CARTOON_JP =99;
    public static final int CARTOON_XINGBOOK =52;// 幸福里
    public static final int ANIMATION_RONG_CHUANG =4;
    public static final int CARTOON_ZHONG_KE =2;
    public static final int CMEPUB_ZHONG_KE =42;
    /**
     * Description: 需要走新接口
     * 
     * @return true 需要走新接口，false不需要走新接口
     */
    public static boolean useNewUrl(int type) {
        // The cases are the literal values of CARTOON_ZHONG_KE, ANIMATION_RONG_CHUANG and
        // CMEPUB_ZHONG_KE, so changing those constants does not change this result.
        switch (type) {
        case 2:
        case 4:
        case 42:
            return true;
        default:
            return false;
        }
    }
}
