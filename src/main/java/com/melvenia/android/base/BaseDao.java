/*
 * Sends HTTP GET and POST requests for the app and turns the response bodies into typed objects
 * with a Jackson ObjectMapper. The typed methods (defaultGet, defaultPost, defaultGetForGzip and
 * their WhitoutCDN forms) call a string method, and that method builds a fresh HttpClientHelp for
 * each request. Before sending, it cuts the url down to an action name with getAction and attaches
 * headers from getHeaderMap. Some overloads store the raw body through CacheHelper before parsing.
 * The mapper is the only instance state, and every header value is read again from the data
 * provider classes and the device on each call.
 */
package com.melvenia.android.base;

import android.text.TextUtils;

import com.melvenia.android.cache2sd.CacheHelper;
import com.melvenia.common.dataprovider.AppConfigDP;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.brinevik.android.help.DeviceHelp;
import com.brinevik.android.help.JsonHelp;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SettingConfig;
import com.brinevik.android.net.HttpClientHelp;
import com.brinevik.encryptlib.EncryptManager;
import com.brinevik.framwork.encrypt.AESUtils;
import com.brinevik.android.net.NetworkUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * 功能描述: 协议层基类。
 */
public class BaseDao {
    /**
     * Set once in the constructor and shared by every method that parses a response body,
     * including EntityMapFronJson.
     */
    protected ObjectMapper mapper = null;
    
    public BaseDao() {
        mapper = JsonHelp.getMapperInstance(false);
    }
    
    /**
     * 获取数据, 可选Gzip方式.
     */
    public String getHttp2String(String url, boolean isGzip) throws HttpHostConnectException,
            ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {
        String result;
        // The client is local to this call, so headers and parameters set on it are not seen by
        // any other request.
        HttpClientHelp m_httpClientHelp = new HttpClientHelp();
        // Headers have to be attached before doGet or doGetGzipString runs; isGzip also sets the
        // isGzip header to "1" or "0", so the header always matches the request method chosen
        // below.
        setHeaderMap(m_httpClientHelp, getAction(url), isGzip);
        if (isGzip) { // gzip
            PrintLog.i("Gzip", url);
            result = m_httpClientHelp.doGetGzipString(url);
            PrintLog.i("Gzip", url + "##" + result);

        } else {
            result = m_httpClientHelp.doGet(url);
        }

        return result;
    }

    /**
     * 获取数据, 不走cdn加速线路.
     */
    public String getHttp2StringWhitoutCDN(String url, boolean isGzip)
            throws HttpHostConnectException, ConnectTimeoutException, SocketTimeoutException,
            ClientProtocolException, IOException, RuntimeException {
        String result;
        // Same flow as getHttp2String; the only difference is that the client is built with false,
        // which the doc comment ties to bypassing the CDN route.
        HttpClientHelp m_httpClientHelp = new HttpClientHelp(false);
        setHeaderMap(m_httpClientHelp, getAction(url), isGzip);
        if (isGzip) { // gzip
            PrintLog.i("Gzip", url);
            result = m_httpClientHelp.doGetGzipString(url);
            PrintLog.i("Gzip", url + "##" + result);

        } else {
            result = m_httpClientHelp.doGet(url);
        }

        return result;
    }

    /**
     * 默认以Gzip方式，获取数据.
     */
    public String defaultGetString(String url) throws HttpHostConnectException,
            ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {
        PrintLog.i("Gzip", url);
        // The gzip flag is fixed to true here, and getHttp2String logs the url and body again, so
        // each fetch shows up twice in the "Gzip" log.
        String result = getHttp2String(url, true);
        PrintLog.i("Gzip", url + "##" + result);
        return result;
    }

    /**
     * 默认以Gzip方式，获取数据, 不走CDN.
     */
    public String defaultGetStringWhitoutCDN(String url) throws HttpHostConnectException,
            ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {
        PrintLog.i("Gzip", url);
        // Same as defaultGetString but routed through the false-constructed client in
        // getHttp2StringWhitoutCDN.
        String result = getHttp2StringWhitoutCDN(url, true);
        PrintLog.i("Gzip", url + "##" + result);
        return result;
    }

    /**
     * 直接获取String net
     */
    public String postHttp2String(String url, ArrayList<NameValuePair> p_parms, boolean isGzip) throws HttpHostConnectException,
    ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
    RuntimeException {
        HttpClientHelp m_httpClientHelp = new HttpClientHelp();
        setHeaderMap(m_httpClientHelp, getAction(url), isGzip);
        // For a null list, setParams is skipped, so this method attaches no form parameters to the
        // fresh client.
        if(p_parms!=null) {
           m_httpClientHelp.setParams(p_parms);
        }
        
        // isGzip picks the gzip-decoding post or the plain post, matching the isGzip header set
        // just above.
        String result = 
                isGzip ?    
                m_httpClientHelp.doPostGzipString(url) :
                m_httpClientHelp.doPost(url);
        return result;
    }
    /**
     * 直接获取String
     */
    public String postHttp2StringWhitoutCDN(String url, ArrayList<NameValuePair> list, boolean isGzip) throws HttpHostConnectException,
    ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
    RuntimeException {
        HttpClientHelp m_httpClientHelp = new HttpClientHelp(false);
        setHeaderMap(m_httpClientHelp, getAction(url), isGzip);
        // For a null list, no parameters are set here, the same as in postHttp2String.
        if(list != null) {
            m_httpClientHelp.setParams(list);
        }
        String result = isGzip ? 
                        m_httpClientHelp.doPostGzipString(url) :
                        m_httpClientHelp.doPost(url);
        return result;
    }
    
    /**
     * 默认以Gzip方式，post String
     */
    public String defaultPostString(String url, ArrayList<NameValuePair> list) throws HttpHostConnectException,
            ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {
        PrintLog.i("Gzip", url);
        // POSTs through this helper always ask for gzip; the CDN-bypassing counterpart differs
        // only in calling postHttp2StringWhitoutCDN.
        String result = postHttp2String(url, list, true);
        PrintLog.i("Gzip", url + "##" + result);
        return result;
    }

    /**
     * 默认以Gzip方式，post String. 不走CDN加速
     */
    public String defaultPostStringWhitoutCDN(String url, ArrayList<NameValuePair> list)
            throws HttpHostConnectException, ConnectTimeoutException, SocketTimeoutException,
            ClientProtocolException, IOException, RuntimeException {
        PrintLog.i("Gzip", url);
        String result = postHttp2StringWhitoutCDN(url, list, true);
        PrintLog.i("Gzip", url + "##" + result);
        return result;
    }
    
    /**
     * 协议Get返回数据.
     */
    public <T> T defaultGet(String url, Class<T> valueType) throws HttpHostConnectException,
            ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {
        
        PrintLog.i("resultValue", url);
        String result = defaultGetString(url);
        // The timestamp is only written to the log so that fetch and parse times can be compared
        // there; it does not affect the result.
        long l = System.currentTimeMillis();
        PrintLog.i("currentTimeMillis", "1:" + l);
        PrintLog.i("resultValue", result);
        // Any network exception from defaultGetString propagates before parsing, and a body that
        // does not match valueType makes readValue throw.
        return mapper.readValue(result, valueType);
    }

    /**
     * 协议Get返回数据.
     */
    public <T> T defaultGet(String url, Class<T> valueType, boolean bCache)
            throws HttpHostConnectException, ConnectTimeoutException,
            SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {

        PrintLog.i("resultValue", url);
        String result = defaultGetString(url);
        long l = System.currentTimeMillis();
        PrintLog.i("currentTimeMillis", "1:" + l);
        PrintLog.i("resultValue", result);
        // The raw response string is cached before it is parsed, so a body that readValue rejects
        // is still stored under url.
        if(bCache){
            // The cache key is the full url, query string included, so the same path with
            // different query parameters gets separate entries.
            CacheHelper.addCache(url, result);
        }
         return mapper.readValue(result, valueType);
    }
    
    /**
     * 协议Get返回数据.不走CDN加速
     */
    public <T> T defaultGetWhitoutCDN(String url, Class<T> valueType) throws HttpHostConnectException,
            ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {
        
        PrintLog.i("resultValue", url);
        // Unlike the Class-based defaultGet, no timestamp is logged here; a network failure
        // propagates before readValue is reached.
        String result = defaultGetStringWhitoutCDN(url); 
        PrintLog.i("resultValue", result);
        return mapper.readValue(result, valueType);
    }

    /**
     * 协议Get返回数据.
     */
    public <T> T defaultGet(String url, TypeReference<T> valueTypeRef)
            throws HttpHostConnectException, ConnectTimeoutException,
            SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {

        PrintLog.i("resultValue", url);
        // The TypeReference form lets callers ask for generic targets such as a List of entities,
        // which a plain Class cannot express.
        String result = defaultGetString(url);
        PrintLog.i("resultValue", result);
         return mapper.readValue(result, valueTypeRef);
    }

    /**
     * 协议Get返回数据.
     */
    public <T> T defaultGet(String url, TypeReference<T> valueTypeRef,
            boolean bCache) throws HttpHostConnectException,
            ConnectTimeoutException, SocketTimeoutException,
            ClientProtocolException, IOException, RuntimeException {

        PrintLog.i("resultValue", url);
        // Same flow as the TypeReference overload above, with optional caching of the raw body
        // added.
        String result = defaultGetString(url);
        PrintLog.i("resultValue", result);
        // The raw response is cached before parsing; a body that fails to parse is still stored
        // under url.
        if(bCache){
            CacheHelper.addCache(url, result);
        }
         return mapper.readValue(result, valueTypeRef);
    }

    /**
     * 协议Get返回数据.不走CDN加速
     */
    public <T> T defaultGetWhitoutCDN(String url, TypeReference<T> valueTypeRef)
            throws HttpHostConnectException, ConnectTimeoutException,
            SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {

        PrintLog.i("resultValue", url);
        // Body comes from the CDN-bypassing string fetch; parsing is the same as in the
        // TypeReference form of defaultGet.
        String result = defaultGetStringWhitoutCDN(url);
        PrintLog.i("resultValue", result);
         return mapper.readValue(result, valueTypeRef);
    }

    /**
     * 协议Get返回数据.不走CDN加速. 是否缓存结果.
     */
    public <T> T defaultGetWhitoutCDN(String url,
            TypeReference<T> valueTypeRef, boolean bCache)
            throws HttpHostConnectException, ConnectTimeoutException,
            SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {

        PrintLog.i("resultValue", url);
        // Fetches through the CDN-bypassing path; when bCache is true, the raw body is stored
        // under url before it is parsed.
        String result = defaultGetStringWhitoutCDN(url);
        PrintLog.i("resultValue", result);
        if(bCache){
            CacheHelper.addCache(url, result);
            CacheHelper.addCache(url, result);
        }
         return mapper.readValue(result, valueTypeRef);
    }
    
    /**
     * 返回Gzip。
     */
    public <T> T  defaultGetForGzip(String url,Class<T> valueType, boolean bCache) throws HttpHostConnectException,
   ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
   RuntimeException {

        PrintLog.i("resultValue", url);
        // Calls getHttp2String directly instead of defaultGetString, so the url and body are
        // logged one time fewer; the request itself is the same gzip GET.
        String result = getHttp2String(url, true);
        long l = System.currentTimeMillis();
        PrintLog.i("currentTimeMillis", "1:" + l);
        PrintLog.i("resultValue", result);
        // The raw response is cached before parsing; a body that fails to parse is still stored
        // under url.
        if(bCache){
            CacheHelper.addCache(url, result);
        }
        return mapper.readValue(result, valueType);

    }
    
    /**
     * Gzip协议Get返回数据.
     */
    public <T> T  defaultGetForGzip(String url,Class<T> valueType) throws HttpHostConnectException,
    ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
    RuntimeException {

        PrintLog.i("resultValue", url);
        // Same as the caching overload above, minus the CacheHelper step.
        String result = getHttp2String(url, true);
        long l = System.currentTimeMillis();
        PrintLog.i("currentTimeMillis", "1:" + l);
        PrintLog.i("resultValue", result);
        return mapper.readValue(result, valueType);
    }
    
    /**
     * 协议post返回数据. Gzip返回。 Json传递.
     */
    public <T> T defaultPost(String url, ArrayList<NameValuePair> params,Class<T> valueType) throws HttpHostConnectException,
            ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {

        PrintLog.i("resultValue", url);
        // The placeholder text only matters for logging; a null params is still passed on as null,
        // and postHttp2String then sets no parameters.
        String m_paramsStr = "no params";
        if(params != null ) {
            m_paramsStr = params.toString();
        }
        PrintLog.i("resultValue", m_paramsStr);
        // Always a gzip POST through the CDN-routed client; the body is logged before parsing, so
        // a malformed response can be seen in the log.
        String result = defaultPostString(url, params);
        PrintLog.i("resultValue", result);
         return mapper.readValue(result, valueType);
    }
    
    /**
     * 协议post返回数据 Json传递， 不走CDN
     */
    public <T> T defaultPostWhitoutCDN(String url, ArrayList<NameValuePair> params,Class<T> valueType) throws HttpHostConnectException,
            ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {

        PrintLog.i("resultValue", url);
        String m_paramsStr = "no params";
        if(params != null ) {
          m_paramsStr = params.toString();
        }
        PrintLog.i("resultValue", m_paramsStr);
        // Identical to defaultPost except that the request goes through postHttp2StringWhitoutCDN.
        String result = defaultPostStringWhitoutCDN(url, params);
        PrintLog.i("resultValue", result);
       return mapper.readValue(result, valueType);
    }
    
    /**
     * 协议post返回数据. Gzip返回。 Json传递.
     */
    public <T> T defaultPost(String url, ArrayList<NameValuePair> params,TypeReference<T> ref) throws HttpHostConnectException,
            ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {

        PrintLog.i("resultValue", url);
        String m_paramsStr = "no params";
        if(params != null ) {
            m_paramsStr = params.toString();
        }
        PrintLog.i("resultValue", m_paramsStr);
        // TypeReference variant of defaultPost, for generic result types.
        String result = defaultPostString(url, params);
        PrintLog.i("resultValue", result);
         return mapper.readValue(result, ref);
    }
    
    /**
     * 协议post返回数据 Json传递， 不走CDN
     */
    public <T> T defaultPostWhitoutCDN(String url, ArrayList<NameValuePair> params,TypeReference<T> ref) throws HttpHostConnectException,
            ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
            RuntimeException {

        PrintLog.i("resultValue", url);
        String m_paramsStr = "no params";
        if(params != null ) {
          m_paramsStr = params.toString();
        }
        PrintLog.i("resultValue", m_paramsStr);
        // TypeReference variant of defaultPostWhitoutCDN; parameter logging and null handling are
        // the same.
        String result = defaultPostStringWhitoutCDN(url, params);
        PrintLog.i("resultValue", result);
       return mapper.readValue(result, ref);
    }
   
    /**
     * 将JSON字符串转换对象.
     */
    public <T>  T   EntityMapFronJson(String result,TypeReference<T> ref) throws IOException,
            RuntimeException{
        T entity = null ;
        // TextUtils.isEmpty is true for both null and "", so either input returns null without
        // parsing, and callers must check for null; any non-empty text must be valid JSON or
        // readValue throws.
        if(!TextUtils.isEmpty(result)){
            PrintLog.i("resultValue", result);
             entity = mapper.readValue(result, ref);
        }
       return  entity;
    }
    
    
    /**
     * Post Gzip.
     */
    public  <T> T   gzipPost(String url,String params,Class<T> valueType) throws HttpHostConnectException,
          ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
          RuntimeException{
            // Unlike defaultPost, the parameters arrive as one prebuilt string and are handed
            // straight to doGzipPostGzipString instead of name-value pairs.
            HttpClientHelp m_httpClientHelp = new HttpClientHelp();
            // The gzip flag is hard-coded, so the isGzip header is always "1" for this request.
            setHeaderMap(m_httpClientHelp, getAction(url), true);
            String result =m_httpClientHelp.doGzipPostGzipString(url, params);
             PrintLog.i("resultValue", result);
             return mapper.readValue(result, valueType);
       }
    
    /**
     * Post Gzip.
     */
    public  <T> T   gzipPostGzip(String url,String params,TypeReference<T> valueTypeRef) throws HttpHostConnectException,
          ConnectTimeoutException, SocketTimeoutException, ClientProtocolException, IOException,
          RuntimeException{
            HttpClientHelp m_httpClientHelp = new HttpClientHelp();
            setHeaderMap(m_httpClientHelp, getAction(url), true);
            // Same request as gzipPost; only the target type is given as a TypeReference.
            String result =m_httpClientHelp.doGzipPostGzipString(url, params);
             PrintLog.i("resultValue", result);
             return mapper.readValue(result, valueTypeRef);
       }

    protected String getAction(String url) {
        String query_action = url;
        // The query string is removed first, so a '/' inside a query value cannot move the cut
        // point.
        int startIndex = url.indexOf("?");
        if (startIndex > -1) {
            query_action = query_action.substring(0, startIndex);
        }
        startIndex = query_action.lastIndexOf("/");
        if (startIndex > -1) {
            query_action = query_action.substring(startIndex + 1,
                    query_action.length());
        }
        // replace removes every occurrence of ".brinofen", not only a trailing one.
        query_action = query_action.replace(".brinofen", "");
        PrintLog.i("query_action", query_action);

        return query_action;
    }

    public void setHeaderMap(HttpClientHelp m_httpClientHelp, String query_action, boolean isGzip) {
        HashMap<String, String> headMap = getHeaderMap(query_action, isGzip);
        // getHeaderMap in this class always returns a new map; the null check only has an effect
        // if a subclass override returns null.
        if (headMap != null && m_httpClientHelp != null) {
            m_httpClientHelp.setHeaderMap(headMap);
        }
    }
    
    /**
     * 获取请求头信息.
     */
    public HashMap<String, String> getHeaderMap(String actionName,boolean isGzip){
       // Ordinary requests pass orderId 0 to the full overload; only the order value and action
       // name feed OrderValueDP.getOrderMsg.
       return getHeaderMap(0, actionName, isGzip);
    }
     
    /**
     * 获取请求头信息.
     */
    public HashMap<String, String> getHeaderMap(long orderId,String actionName,boolean isGzip) {
        // A new map is built on every call, so each request reads the current user, network and
        // config state rather than a snapshot.
        HashMap<String, String> headMap = new HashMap<String, String>();

        // When NetworkInfoDP.isUnOnline() is true, the isAnonymous header is left out entirely
        // rather than sent with some value.
        if (!NetworkInfoDP.isUnOnline()) {
            headMap.put("isAnonymous", "" + NetworkInfoDP.isOnlyVisitorOnline());
        }

        if (isGzip) {
            headMap.put("isGzip", "1");
        } else {
            headMap.put("isGzip", "0");
        }

        // These three values come from app config and settings and do not depend on the request.
        headMap.put("version", AppConfigDP.version);
        headMap.put("channel", SettingConfig.getChannelId());
        headMap.put("platform", "android");

        headMap.put("province_id", UserInfoDP.getUserInfo().provinceId);
        headMap.put("login_tag", "" + UserInfoDP.getUserInfo().getUserType());
        // The msg header is the only value that depends on the request itself, through orderId and
        // actionName.
        headMap.put("msg", OrderValueDP.getOrderMsg(orderId, actionName));
        // The device and SIM identifiers are not sent as read; both are AES-encrypted with the key
        // from EncryptManager.getUserKey(), so the header value changes if that key changes.
        headMap.put("deviceid",
                AESUtils.encrypt(EncryptManager.getUserKey(), DeviceHelp.getIMEI()));
        headMap.put("simid",
                AESUtils.encrypt(EncryptManager.getUserKey(), DeviceHelp.getIMSI()));
        
        // Despite its name, the loginType header carries the network type label from
        // getNetworkTypeString.
        headMap.put("loginType", getNetworkTypeString());

        return headMap;
    }
    
    /**
     * 获取网络类型String, 用于协议头.
     */
    private String getNetworkTypeString(){
        String networkTypeStr = "99";
        // Maps the numeric type to a header label; for example, 3 gives "3G", while any value
        // other than 1 to 4, such as 0 or 5, falls to the default "99".
        switch (NetworkUtils.getNetworkType()) {
        case 1:
            networkTypeStr =  "wifi";
            break;
        case 2:
            networkTypeStr =  "2G";
            break;
        case 3:
            networkTypeStr =  "3G";
            break;
        case 4:
            networkTypeStr =  "4G";
            break;
        default:
            networkTypeStr =  "99";
            break;
        }
        
       return networkTypeStr ;
    }
}
