/*
 * Service that runs TicketUploadTask on a Timer every ten minutes, with the first run after ten
 * minutes, until the service is destroyed. upLoadTickets posts an order list with the shared
 * server date. Its callback calls DBExecuteTickets.setUpload on status 1 and otherwise resends
 * ticktsBuffer when it has content. Every request goes through ajax, which encrypts parameter
 * names and values with CustombusDES before passing them to AQuery.
 */
package com.nordalix.mybus.custombus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.androidquery.AQuery;
import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时上传票据
 */
public class TimingService extends Service {

	
	/**
	 * 10 * 60 * 1000 = 600,000 ms, used as both the first delay and the period.
	 */
	public static final long UPLODE_DELAY = 10 * 60 * 1000 ;//定时上传


	protected  AQuery aq;
	protected  Map<String, Object> params;
	
	private CustombusDES desCipher =new CustombusDES(CommomFunctionsForCustombus.desKey);
	

	private Timer upLoadTickets;
	private TimerTask upLoadTask;
	
	

	static int count = 0 ;
	
	StringBuffer ticktsBuffer;
	DBExecuteTickets executeTickets;
	
	List<Map<String, String>> datas;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service can only be started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		aq=new AQuery(this);
		// These AQuery settings are static, so the Gson transformer and the 10,000 ms timeout
		// apply to every AQuery request in the process.
		AbstractAjaxCallback.setTransformer(new GsonTransformer());
		AbstractAjaxCallback.setTimeout(10000);
		executeTickets=new DBExecuteTickets(this);
		datas=new ArrayList<Map<String,String>>();
		initUpLoadTask();
	
	}

	private void initUpLoadTask(){
		upLoadTickets=new Timer();
		upLoadTask=new TicketUploadTask(this);
		upLoadTickets.schedule(upLoadTask, UPLODE_DELAY, UPLODE_DELAY);
	}

	public void upLoadTickets(String orderList){
		String url=CommomFunctionsForCustombus.SERVICE_ADDRESS;
		paramInit();
		params.put("cmd", CommomFunctionsForCustombus.VALIDATETICKETACTION);
		params.put("orderList",orderList);
		params.put("date",CommomFunctionsForCustombus.SERVER_DATE);
		ajax(url, params, GeneralParam_Custombus.class, this, "upLoadTicketsCallBack");
	}
	
	public void restartUpLoad(){
		if (ticktsBuffer!=null&&ticktsBuffer.length()!=0) {
			upLoadTickets(ticktsBuffer.toString());
		}
	}

	/**
	 * Any result other than status 1, including a null entity, resends immediately while
	 * ticktsBuffer holds content, and again on each further failure.
	 */
	public void upLoadTicketsCallBack(String url, GeneralParam_Custombus entity, AjaxStatus status) {
		if (entity!=null) {
			if (entity.getStatus()==1) {
				System.out.println("上传成功");
				executeTickets.setUpload();
			}else {
				restartUpLoad();
			}
		}else {
			restartUpLoad();
		}
	}

	

	@Override
	public void onDestroy() {
		if (upLoadTickets != null) {
			// Cancelling the Timer stops further upload runs once the service ends.
			upLoadTickets.cancel();
		}
		super.onDestroy();
	}

	protected void ajax(String url,Map<String, ?> params,Class<?> type,Object callback,String callbackMethod){
		Set<String> keys=params.keySet();

		final Map<String, Object> entriesMap = new HashMap<String, Object>();

		for (String key : keys) {
			String encryptedKey=CustombusDES.encrypt(key);
			
			if(params.get(key) instanceof  File){
				// 文件参数保持原始键名，不加密
				entriesMap.put(key, params.get(key));
			}else {
				
				// A null value is sent as an encrypted empty string.
				entriesMap.put(encryptedKey, CustombusDES.encrypt((params.get(key)==null?"":params.get(key)).toString()));
			}
		}
		aq.ajax(url,entriesMap, type, callback, callbackMethod);

	}

	protected void paramInit(){
		// Each call creates a fresh map, so it must run before parameters are put for a request.
		params=new TicketDataMap(this);
	}
}
