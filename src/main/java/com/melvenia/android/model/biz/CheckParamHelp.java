/*
 * Parses request strings to numbers with -1 as the failure value and checks that values are
 * usable: an int must be zero or more, and a string must be non-null and non-empty. The checkParam
 * overloads build on each other and stop at the first argument that fails.
 */
package com.melvenia.android.model.biz;

/**
 * 检查页面或DCP交互中传值的合法性
 */
public class CheckParamHelp {
    
	/**
     * 检测传入参数的合法性
     * @param chapterId
     * @return
     */
    public static int parseInt(String chapterId) {
        // -1 is also the failure value, so a real "-1" cannot be told apart from null, "", "abc"
        // or an out-of-range "3000000000".
        int intTemp = -1;
        if (checkString(chapterId)) {
            try {
                // Surrounding whitespace is not trimmed, so " 5" fails the parse and returns -1.
                int _intTemp = Integer.parseInt(chapterId);
                intTemp = _intTemp;
            } catch (Exception e) {
            }
        }
        return intTemp;
    }

    /**
     * 检测传入参数的合法性
     * @param chapterId
     * @return
     */
    public static long parseLong(String chapterId) {
        // Same rules over the long range, so "3000000000" parses here while parseInt rejects it.
        long longTemp = -1L;
        if (checkString(chapterId)) {
            try {
                long _longTemp = Long.parseLong(chapterId);
                longTemp = _longTemp;
            } catch (Exception e) {
            }
        }
        return longTemp;
    }

    /**
     * 检测传入参数的合法性
     * @param chapterId
     * @return
     */
    public static double parseDouble(String chapterId) {
        // Returns -1.0 on failure; Double.parseDouble ignores surrounding whitespace and accepts
        // forms such as "1e3", which gives 1000.0.
        double longTemp = -1.0F;
        if (checkString(chapterId)) {
            try {
                double _doubleTemp = Double.parseDouble(chapterId);
                longTemp = _doubleTemp;
            } catch (Exception e) {
            }
        }
        return longTemp;
    }

    /**
     * 验证Integer是否有效.
     * @param param
     * @return
     */
    public static boolean checkInt(int param) {
        // Zero is valid and any negative is invalid, so the -1 that parseInt returns on failure
        // fails this check.
        return param < 0 ? false : true;
    }

    /**
     * 验证String是否有效.
     * @param param
     * @return
     */
    public static boolean checkString(String param) {
        // Only null and "" are rejected; a whitespace-only string such as " " passes.
        return param == null || "".equals(param) ? false : true;
    }

    /**
     * 验证int和String是否都有效.
     * @param param1
     * @param param2
     * @return
     */
    public static boolean checkParam(int param1, String param2) {
        // The string is only checked when the int passes; the first failure decides the result.
        boolean canDo = checkInt(param1);
        if (canDo) {
            canDo = checkString(param2);
        }
        return canDo;
    }

    /**
     * 验证三个int参数是否都有效.
     * @param param1,param2,param3
     * @return
     */
    public static boolean checkParam(int param1, int param2, int param3) {
        boolean canDo = checkInt(param1);
        if (canDo) {
            // Checks the first int, then hands the other two to checkParm.
            canDo = checkParm(param2, param3);
        }
        return canDo;
    }

    /**
     * 验证四个参数是否都有效.
     * @param param1,param2,param3,param4
     * @return
     */
    public static boolean checkParam(int param1, String param2,int param3, int param4) {
        // The int and the string are checked first, then the two trailing ints.
        boolean canDo = checkParam(param1,param2);
        if (canDo) {
            canDo = checkParm(param3, param4);
        }
        return canDo;
    }

    /**
     * 验证三个参数是否都有效.
     * @param param1,param2,param3
     * @return
     */
    public static boolean checkParam(String param1, int param2, int param3) {
        // Checks the string first, then both ints.
        boolean canDo = checkString(param1);
        if (canDo) {
            canDo = checkParm(param2, param3);
        }
        return canDo;
    }

    /**
     * 验证两个int参数是否都有效.
     * @param param3,param4
     * @return
     */
    public static boolean checkParm(int param3, int param4) {
        // Both ints must be zero or more.
        boolean canDo = checkInt(param3);
        if (canDo) {
            canDo = checkInt(param4);
        }
        return canDo;
    }
    
    /**
     * 验证三个参数是否都有效.
     * @param param1,param2,param3
     * @return
     */
    public static boolean checkParam(int param1, String param2, String param3) {
        // Adds a second string check to the int and string pair.
        boolean canDo = checkParam(param1, param2);
        if (canDo) {
            canDo = checkString(param3);
        }
        return canDo;
    }

    /**
     * 验证四个参数是否都有效.
     * @param param1,param2,param3,param4
     * @return
     */
    public static boolean checkParam(int param1, String param2, String param3,
            int param4) {
        // Order is int, string, string, int; each step runs only if every earlier one passed.
        boolean canDo = checkParam(param1, param2);
        if (canDo) {
           canDo =  checkString(param3);
        }
       if (canDo) {
	           canDo =  checkInt(param4);
        }
        return canDo;
    }

    /**
     * 验证四个参数是否都有效.
     * @param param1,param2,param3,param4
     * @return
     */
    public static boolean checkParam(int param1, String param2, String param3,
            String param4) {
        // Reuses the int, string, string overload, then checks the fourth string.
        boolean canDo = checkParam(param1, param2, param3);
        if (canDo) {
            canDo = checkString(param4);
        }
        return canDo;
    }

}
