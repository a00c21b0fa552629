/*
 * Static string helpers: null-tolerant equality and emptiness checks, resource lookups through the
 * HdmManager instance, and a length count that gives ASCII characters half weight.
 */
package com.brinevik.android.help;

import com.brinevik.android.sdk.HdmManager;

public class StringHelp {
	    public static boolean equals(String mString1, String mString2){
	    	// A null first argument returns false even when the second is also null.
	    	if(mString1!=null){
	    		return mString1.equals(mString2);
	    	}
	    	return false;
	    }
	    
        public static String getResourcesString(int resId, Object... formatArgs){
                return HdmManager.getInstance().getString(resId, formatArgs);
        }
        
        public static String getResourcesString(int resId){
            return HdmManager.getInstance().getResources().getString(resId);
        }
        
        /**
         * Check string is empty or not
         * @param str 
         * @return true if empty, false if not
         */
        public static boolean isEmpty(String str){
                // Only null or zero length counts as empty; a string of spaces is not empty.
                return str == null || str.length() <= 0;
       }
        
        public static boolean isNotEmpty(String str){
                return !isEmpty(str);
       }
	    
	    public static String defaultIfEmpty(String str, String defaultStr) {
	            return isEmpty(str) ? defaultStr : str;
	    }
	    
	    /**
	     * 计算微博字数
	     * @param c
	     * @return 中文字数
	     */
	    public static long calculateWeiboLength(CharSequence c) {
	    	double len = 0;
	    	for (int i = 0; i < c.length(); i++) {
	    		int tmp = (int) c.charAt(i);
	    		// Characters 1 to 126 count as half, and every other character (including 0 and
	    		// 127) counts as one; for example "ab中" gives 0.5 + 0.5 + 1 = 2.
	    		if (tmp > 0 && tmp < 127) {
	    			len += 0.5;
	    		} else {
	    			len++;
	    		}
	    	}
	    	// Math.round rounds halves up, so a single "a" (0.5) reports 1.
	    	return Math.round(len);
	    } 
}
