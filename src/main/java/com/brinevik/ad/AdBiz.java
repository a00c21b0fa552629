/*
 * Client for the ad server: queryAdList fetches the ads for a content item, and submitAdStart and
 * submitAdFinish report when an ad starts and how its play ended. Each call collects form
 * parameters with addParam, has addToken put a signed token header on a fresh HttpClientHelp,
 * posts, and maps the JSON reply to AdResponse with the shared ObjectMapper. Failures are printed;
 * the query then returns an empty AdResponse and the two reports return null.
 */
package com.brinevik.ad;

import android.util.Pair;

import com.melvenia.common.dataprovider.UserInfoDP;
import com.brinevik.ad.entity.AdContent;
import com.brinevik.ad.entity.AdItem;
import com.brinevik.ad.entity.AdResponse;
import com.brinevik.ad.entity.AdUser;
import com.brinevik.ad.security.CmCpEncrypt3DesUtil;
import com.brinevik.android.help.DateUtil;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.net.HttpClientHelp;
import com.brinevik.framwork.encrypt.pbe.SHA1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBiz {

    /**
     * 广告服务器：系统属性 ad.server 可以改变它
     */
    private static final String SERVER = "http://" + System.getProperty("ad.server", "203.0.113.51:10110");

    /**
     * 解析json用
     */
    private ObjectMapper mObjectMapper;

    public AdBiz() {
        mObjectMapper = new ObjectMapper();
        // Reply fields that AdResponse does not declare are ignored instead of making readValue
        // throw.
        mObjectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Sends the 3DES-encrypted pay mobile, the content ID and price, and fixed platform and
     * request types. An IOException or JSONException gives a new empty AdResponse rather than
     * null.
     */
    public AdResponse queryAdList(String contentID, int price) {

        try {
            String url = SERVER + "/advert/interfaces/queryAdvertList.jo";
            PrintLog.e("resultValue", "url=" + url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // 用户参数
            AdUser user = new AdUser();
            String phoneNum = UserInfoDP.getUserInfo().getPayMobile();
            user.account = CmCpEncrypt3DesUtil.encrypt(AdConfig.ServiceKey, phoneNum);
            // The parameter value is whatever AdUser.toString returns, as with the content object
            // below.
            addParam(nameValuePairs, "user", user);

            // 内容参数
            AdContent content = new AdContent();
            content.contentId = contentID;
            content.price = price;
            addParam(nameValuePairs, "content", content);

            // 平台参数
            addParam(nameValuePairs, "platformType", "03");

            // 申请类型
            addParam(nameValuePairs, "type", "03");

            HttpClientHelp httpClientHelp = new HttpClientHelp(false);
            addToken(httpClientHelp);
            httpClientHelp.setParams(nameValuePairs);
            String resultValue = httpClientHelp.doPost(url);

            PrintLog.e("resultValue", nameValuePairs.toString() + "\n" + resultValue);
            return mObjectMapper.readValue(resultValue, AdResponse.class);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AdResponse();
    }

    /**
     * Any exception, including a failed parse, yields null, so callers must check for null before
     * calling isSuccess.
     */
    public AdResponse submitAdStart(String sequence, String adID) {

        try {
            String url = SERVER + "/advert/interfaces/notifyToPlay.jo";

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            addParam(nameValuePairs, "sequence", sequence);
            addParam(nameValuePairs, "advertID", adID);

            HttpClientHelp httpClientHelp = new HttpClientHelp(false);
            addToken(httpClientHelp);
            httpClientHelp.setParams(nameValuePairs);
            String resultValue = httpClientHelp.doPost(url);

            PrintLog.e("resultValue", nameValuePairs.toString() + "\n" + resultValue);
            return mObjectMapper.readValue(resultValue, AdResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public AdResponse submitAdFinish(String sequence, String adID, String playFlag, int duration) {

        try {
            String url = SERVER + "/advert/interfaces/notifyPlayFinish.jo";

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            addParam(nameValuePairs, "sequence", sequence);
            addParam(nameValuePairs, "advertID", adID);

            JSONObject jsonObject = new JSONObject();
            // playResult becomes a JSON string holding code and duration, e.g. code 01 with
            // duration 15 for a full 15-second play.
            jsonObject.put("code", playFlag);
            jsonObject.put("duration", duration);

            addParam(nameValuePairs, "playResult", jsonObject.toString());

            HttpClientHelp httpClientHelp = new HttpClientHelp(false);
            addToken(httpClientHelp);
            httpClientHelp.setParams(nameValuePairs);
            String resultValue = httpClientHelp.doPost(url);

            PrintLog.e("resultValue", nameValuePairs.toString() + "\n" + resultValue);
            return mObjectMapper.readValue(resultValue, AdResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 增加token到报头
     * 
     * @param httpClientHelp
     * @throws org.json.JSONException
     */
    private static void addToken(HttpClientHelp httpClientHelp) throws JSONException {
        // The token password is the SHA1 digest of "2$", the service key, "$", the phone, "$" and
        // currentTime; the same currentTime string is also put in the token, so the two always
        // match.
        String phoneNum = UserInfoDP.getUserInfo().getPayMobile();
        String currentTime = DateUtil.getStringToday24H();
        JSONObject jsonToken = new JSONObject();
        jsonToken.put("userID", "2");
        jsonToken.put("password", new SHA1().getDigestOfString(new StringBuilder("2").append("$")
                .append(AdConfig.ServiceKey)
                .append("$").append(phoneNum).append("$").append(currentTime).toString().getBytes()));
        jsonToken.put("currentTime", currentTime);
        HashMap<String, String> headMap = new HashMap<String, String>();
        headMap.put("token", jsonToken.toString());
        // Every request carries this same fixed requestSeq header.
        headMap.put("requestSeq", "fdafawef11231d2f12ds");
        httpClientHelp.setHeaderMap(headMap);
    }

    /**
     * 添加请求参数
     * 
     * @param nameValuePairs
     * @param key
     * @param value
     */
    private static void addParam(List<NameValuePair> nameValuePairs, String key, Object value) {
        // A null value throws NullPointerException here; the report methods catch it and return
        // null, while queryAdList, catching only IOException and JSONException, lets it propagate.
        nameValuePairs.add(new BasicNameValuePair(key, value.toString()));
    }

    public Pair<Boolean, String> downloadAd(AdItem ad) {

        // Returns true paired with the ad's accessUrl without any network call; a null ad throws
        // NullPointerException.
        return new Pair<Boolean, String>(true, ad.accessUrl);
    }
}
