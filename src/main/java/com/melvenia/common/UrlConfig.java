/*
 * Holds fixed addresses and a number for the client as string constants. Several page addresses
 * are built by appending a page name to BASE, so changing BASE moves all of them together. The
 * push service, portal pages, external reading page and download link are written out in full.
 */
package com.melvenia.common;

public class UrlConfig {
    public static final String BASE = "http://portal.example/ClientAndroid/";
	public static final String BASE_URL = BASE + "android.action";
	public static final String JFMB_URL = BASE + "manbi.html";
	public static final String HELP_URL = BASE + "help.html";
	public static final String PROTOCOL_URL = BASE + "protocol.html";
	public static final String HELP_GXB_URL = BASE + "helpnz.html";
	public static final String HOTSPORT_RULE_URL = BASE + "";
	public static final String BASE_PUSH = "http://203.0.113.34:1880/ClientPushws/";
    public static final String HOT_SPORT = "http://portal.example/m/p/Client_hd.jsp?ic=1";
    public static final String TEACH_YINGY = "http://portal.example/m/p/Client_jyyy.jsp";
	public static final String PBS_BAOYUE = "http://portal.example/m/p/Client_ms.jsp?ic=1";
	/**
	 * The purl value is already percent-encoded ("%2F" for "/"), so it is used as is inside this
	 * query string.
	 */
	public static final String PBS_XINGJIHUA = "http://portal.example/m/p/dmyx.jsp?purl=%2Fm%2Fp%2Findex.jsp&vt=3&f=5519&pg=2&eid=2_5519_TT_1";
	public static final String PBS_HOT = "http://portal.example/m/p/Client_hot.jsp?ic=1";
	public static final String PBS_HE = "http://portal.example/m/p/Client_hety.jsp?ic=1";
	public static final String PBS_MANSHANG = "http://portal.example/m/p/Client_mszq.jsp?ic=1";
	public static final String PBS_TOPIC = "http://portal.example/m/p/Client_zht.jsp?ic=1";
    // 任务中心
    public static final String PBS_MYTASK = "http://portal.example/m/p/mytask.jsp";

    /**
     * This is a short phone number kept as a String, not a URL.
     */
    public static final String SEND_PHONE = "10650000";
    public static final String PBS_HEYUEDU = "http://wap.cmread.com/c/p/dmjddh.jsp?vt=3#top";//和阅读

	public static final String HDM_DOWNLOAD_URL = "http://portal.example/app/hdm" ;
}
