/*
 * Static store for the logged-in user: the UserInfo bean, two avatar drawables, the coin (manbi)
 * and point (jifen) counts and their exchange rate. setUserInfo decodes the encrypted user_time
 * into a time stamp, user id and extra string on the bean before storing it, the same split
 * OrderValueDP.setDecryptValue makes into its own fields. getUserInfo never returns null, because
 * it creates an empty bean on demand. updateUserInfo, however, writes to the stored field
 * directly. logout clears this store and related state in other classes, sends a broadcast and
 * pauses downloads.
 */
package com.melvenia.common.dataprovider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.model.bean.login.UserInfo;
import com.melvenia.android.proxy.login.LoginProxyAction;
import com.melvenia.common.FileManager;
import com.melvenia.common.enums.UserStatusEnum;
import com.melvenia.common.util.DecimalUtil;
import com.brinevik.android.help.BitMapHelp;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.utils.FileHelper;
import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.encrypt.AESUtils;
import com.brinevik.framwork.encrypt.QD;

import java.io.UnsupportedEncodingException;

public class UserInfoDP {

    private static UserInfo userInfo = null;

    // 用户头像文件
    private static Drawable mDrawable = null;

    private static Drawable mHeadDrawable = null;

    // 满币数量
    private static float mManbiCount = 0f;

    // 积分数量
    private static long mJiFenCount = 0;

    // 积分与流量关系
    private static long mIntegrationRate = 0;

    // 是否有新任务
    private static boolean mHaveNewTask = false;

    /**
     * Null clears both drawables. Otherwise mHeadDrawable is a separate instance made from the
     * same constant state, so bounds or state set on one do not change the other.
     */
    public static void setUserDrawable(Drawable drawable) {
        if (drawable == null) {
            mDrawable = null;
            mHeadDrawable = null;
        } else {
            mDrawable = drawable;
            mHeadDrawable = drawable.getConstantState().newDrawable();

        }
    }

    public static Drawable getUserDrawable() {
        // Returns the rounded form of mDrawable, while getUserHeadDrawable returns the unrounded
        // copy.
        return BitMapHelp.getRoundDrawable(mDrawable);
    }
    public static Drawable getUserHeadDrawable() {
        return mHeadDrawable;
    }

    public static void clear() {
        // Drops only the bean; the avatar, coin and point fields keep their values.
        userInfo = null;
    }

    public static void setUserInfo(UserInfo userInfo) {
        try {
            // A null bean still reaches the assignment below, which clears the user as clear()
            // does.
            if (userInfo != null) {
                String user_time = userInfo.getUser_time();
                if (user_time != null && !"".equals(user_time)) {
                    QD qd = new QD();

                    String str = qd.decrypt(user_time);

                    String[] strArray = str.split("##");
                    // Anything other than exactly three "##"-separated parts leaves the decoded
                    // fields unset. A non-numeric first part throws NumberFormatException before
                    // the bean is stored.
                    if (strArray != null && strArray.length == 3) {
                        userInfo.timeStamp = Long.parseLong(strArray[0]);
                        userInfo.userId = strArray[1];
                        userInfo.str = strArray[2];
                    }

                }
            }

            UserInfoDP.userInfo = userInfo;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public static void updateUserInfo(String nickName, String sex,
            String signature, String user_thum_url) {
        // This writes straight to the field, so a bean must already be set by setUserInfo or
        // getUserInfo; with none it throws NullPointerException.
        userInfo.nick_name = nickName;
        userInfo.sex = sex;
        userInfo.signature = signature;
        userInfo.user_thum_url = user_thum_url;
    }

    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * Converting virtualValue coins costs rate × virtualValue points: with rate 100 and value 3,
     * points drop by 300 and coins rise by 3.
     */
    public static void updateJiFenAndManBi(int virtualValue) {
        mJiFenCount -= mIntegrationRate * virtualValue;
        mManbiCount += virtualValue;
    }

    /**
     * 设置积分与流量兑换比例
     * 
     * @param rate
     */
    public static void setIntegrationRate(long rate) {
        mIntegrationRate = rate;
    }

    /**
     * 获取积分与流量兑换比例
     */
    public static long getIntegrationRate() {
        return mIntegrationRate;
    }

    public static void setManBi(float mValue) {
        mManbiCount = mValue;
        try {
            // Rounds by passing the value through get2decimal's string form. If that fails, the
            // unrounded value stays, because it was assigned first.
            mManbiCount = Float.parseFloat(DecimalUtil.get2decimal(String.valueOf(mManbiCount)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static float getManBi() {
        return mManbiCount;
    }

    public static String getManBiStr() {
        // Zero and negative counts both show as "0.0". A positive count uses float's default text,
        // so 12.5 gives "12.5".
        if (mManbiCount <= 0) {
            return "0.0";
        } else {
            return mManbiCount + "";
        }
    }

    public static void updateManBi(int mValue) {
        // Unlike setManBi, this addition applies no rounding.
        mManbiCount += mValue;
    }

    public static void setJiFen(long mValue) {
        mJiFenCount = mValue;
    }

    public static long getJiFen() {
        return mJiFenCount;
    }

    public static Drawable getUserImageDrawable(String mobileNumber) {
        Drawable drawable = null;
        // Uses the in-memory avatar first; otherwise it loads <userIconPath><mobileNumber>.png
        // without caching it. Returns null when neither source yields an image.
        if (mDrawable != null) {
            drawable = mDrawable;
        } else {
            Bitmap bitmap = FileHelper.getDrawableFromFile(
                    FileManager.userIconPath + mobileNumber + ".png");
            if (bitmap != null) {
                drawable = new BitmapDrawable(bitmap);
            }
        }
        return drawable;
    }

    public static String getEncryptedPhone() {
        UserInfo userInfo = getUserInfo();
        // userInfo cannot be null here, because getUserInfo creates one. Null is returned only
        // when there is no mobile number.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.mobileNum)) {
            return AESUtils.encrypt(EncryptManager.getUserKey(),userInfo.mobileNum);
        }

        return null;
    }

    // 退出登录
    public static void logout(Context context) {
        UserInfoDP.clear();
        // With the id emptied, OrderValueDP.getOrderMsg falls back to its default id.
        OrderValueDP.setUserId("");
        NetworkInfoDP.setUserStatusEnum(UserStatusEnum.None);
        SharedPreferencesHelp.setPassword("");
        LoginProxyAction.getInstance().setIsLogout(true);

        Intent exitIntent = new Intent();
        // Logout reuses the ACTION_LOGIN_SUCCESS action rather than a separate action.
        exitIntent.setAction("com.brinevik.cmdm.ACTION_LOGIN_SUCCESS");
        context.sendBroadcast(exitIntent);

        SharedPreferencesHelp.setIsAutoLogin(false);

        // 暂停所有下载
        DownloadHelp.getInstance().pauseAllDownload();
        // Clears both avatar drawables; the coin and point counts are not reset by logout.
        setUserDrawable(null);
    }
}
