/*
 * Keeps server settings in static fields and uses them to sign URLs. setConfig stores the clock
 * offset, the decrypted token and the validity period. needGetNewToken reports when these must be
 * fetched again. getRedirectUrl needs setConfig to have run first, because it signs with token and
 * difTime. getRedirectUrlFull asks SettingConfigBiz for the settings before signing.
 */
package com.melvenia.common.dataprovider;

import android.net.Uri;
import android.text.TextUtils;

import com.melvenia.android.model.bean.fileserver.SettingConfigBean;
import com.melvenia.android.model.biz.SettingConfigBiz;
import com.brinevik.ad.AdConfig;
import com.brinevik.android.help.PrintLog;
import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.encrypt.AESUtils;
import com.brinevik.framwork.encrypt.Base64;
import com.brinevik.framwork.encrypt.MD5;

public class SettingConfigDP {
    private static long difTime;
    private static long invalidTime;
    // 本地收到时间
    private static long lastTime;
    private static String token;

    public static void setConfig(SettingConfigBean bean){
        // Receipt time is set 5 seconds early, so isExpired turns true 5 seconds sooner. The same
        // value feeds the offset: server 100,000 and local 60,000 give lastTime 55,000 and difTime
        // 45,000.
        lastTime = System.currentTimeMillis()-5000;
        difTime = bean.time-lastTime;
        token = AESUtils.decrypt(EncryptManager.getUserKey(),bean.token);
        invalidTime = bean.invalidTime;
        if (!TextUtils.isEmpty(bean.adServiceKey)){
            AdConfig.setServiceKey(bean.adServiceKey);
        }
    }

    public static boolean needGetNewToken(){
        return TextUtils.isEmpty(token) || isExpired();
    }

    public static boolean isExpired(){

        // Checks only the local clock against receipt time, with invalidTime in the same
        // millisecond units as currentTimeMillis.
        return System.currentTimeMillis() > lastTime+invalidTime;
    }

    public static long getT() {
        return difTime;
    }

    public static String getToken() {
        return token;
    }
    
    public static long getInvalidTime(){
    	return invalidTime;
    }
    /**
     * 获取带签名的链接
     */
    public static String getRedirectUrl(String url){
        String path = Uri.parse(url).getPath();
        // Expiry is the estimated server time plus the validity period, cut to whole seconds by
        // integer division: 12,345 ms becomes 12.
        long l = System.currentTimeMillis()+difTime+invalidTime;
        l = l/1000;
        // The signature covers only the URL path, without host or query, joined with the token and
        // the expiry in seconds.
        String s = MD5.getInstance().getMD532(token+path+l);

        byte[] md5bytes = MD5.hex2byte(s);
        String resultValue = Base64.encode(md5bytes);

        // Converts standard Base64 to the URL-safe alphabet and drops padding, so the value can
        // sit in a query string.
        resultValue = resultValue.replace("+","-");
        resultValue = resultValue.replace("/","_");
        resultValue = resultValue.replace("=","");

        StringBuilder result = new StringBuilder();
        result.append(url);
        // This always opens the query with '?', so url is expected to have no query of its own.
        result.append("?st="+resultValue);
        result.append("&e="+l);

        PrintLog.e("resultValue", "url="+result.toString());
        return result.toString();
    }


    public static String getRedirectUrlFull(String url){
        if (TextUtils.isEmpty(url))
            return null;

        SettingConfigBiz settingConfigBiz = new SettingConfigBiz();


        // When the settings cannot be obtained, no signed URL is built and null is returned.
        if ( settingConfigBiz.getSettingConfig(false)){
            return getRedirectUrl(url);
        }
        return null;
    }
}
