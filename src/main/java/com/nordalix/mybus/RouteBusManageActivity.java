/*
 * Shows the bus routes with their registered and running bus counts, filtered by the text in the
 * route box. onCreate builds a UserAccount request for routeQueryUrl with this activity as its
 * BusDataListener. It posts RefreshTask, whose background step starts that request on a new
 * thread, and shows a cancellable loading dialog. Results arrive through dispatch or exception,
 * which store code and data under the activity's lock. They then post updateRunnable to the
 * handler, or hold the result until onResume when the screen is not resumed.
 */
package com.nordalix.mybus;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nordalix.mybus.net.UserAccount;
import com.nordalix.mybus.defines.AppConfig;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.BusDataListener;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.defines.ParamEntry;
import com.nordalix.mybus.defines.Route;
import com.nordalix.mybus.defines.RouteList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteBusManageActivity extends BaseActivity implements BusDataListener{

	
	/* 	线路列表  */
	ListView listView;
	EditText routeInput;
	
	/**
	 * code and data hold the latest callback result for updateRunnable to read; exception leaves
	 * data null.
	 */
	int code;

	byte[] data;	
	
	DialogHelper.DialogBuilder loadingDialog = null;
	
	private UserAccount requestTask = null;
	/**
	 * Starts true and becomes false only in onResume. A result that arrives while paused is stored
	 * in code and data, and onResume posts it later.
	 */
	private boolean paused = true;
	private boolean resultPending = false;
	/**
	 * Built with no Looper argument, so it posts to the thread that constructs the activity.
	 */
	private Handler handler = new Handler();
	private RefreshTask refreshTask = null;
	RouteList routeData = null;
	
	Runnable updateRunnable = new RouteDetailLoadRunnable(this);
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.routebus_details);
		
		if (!AppConfig.isInitialized(RouteBusManageActivity.this)) {
			return;
		}
		
        listView = (ListView) findViewById(R.id.textLV);
        bindItemClick();
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	   
		routeInput = (EditText) findViewById(R.id.edittext_input_route);
		routeInput.addTextChangedListener(new RouteInputWatcher(this));

		ParamEntry param = new ParamEntry();

		requestTask = new UserAccount(AppConfig.routeQueryUrl, 150, param, this);

		refreshTask = new RefreshTask();
		// Posted rather than run directly, so RefreshTask.run calls execute on a later pass of the
		// handler's loop.
		handler.post(refreshTask);
		
		showLoadingDialog();
	}
	
	final void showRouteList(String routeFilter) {
		
		List<Map<String, Object>> items = searchRoutes(routeFilter);

		// 生成适配器的Item和动态数组对应的元素
		SimpleAdapter listItemAdapter = new SimpleAdapter(
				this,
				items,// 数据源
				R.layout.text_text_text_item,
				new String[] { "RouteName", "RegBusCount", "RunBusCount" },

				new int[] { R.id.TextView1, R.id.TextView2, R.id.TextView3 });
		listView.setAdapter(listItemAdapter);
	}

	/**
	 * Returns one row per route whose name contains the trimmed filter. An empty filter matches
	 * every route, and a null or empty route list gives no rows. Example: " 12 " becomes "12" and
	 * matches "112" and "120".
	 */
	private List<Map<String, Object>> searchRoutes(String routeFilter){
		routeFilter = routeFilter.trim();
		// 生成动态数组，加入数据
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		if (routeData != null && routeData.getRoutes().size() > 0) {
			
			Route route;
			for (int i = 0; i < routeData.getRoutes().size(); ++i) {
				route = routeData.getRoutes().elementAt(i);
				if (routeFilter.equals("") || route.getName().contains(routeFilter)) {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("RouteName", route.getName());
					item.put("RegBusCount", String.valueOf(route.getRegBusCount()));
					item.put("RunBusCount", String.valueOf(route.getRunBusCount()));
		
					// RouteBusStatus is not among the adapter's from-keys, so it is never
					// displayed; it only carries the Route object in the row map.
					item.put("RouteBusStatus", route);
					items.add(item);
				}
			}
		}
		
		return items;
	}

	
	private void bindItemClick(){

		listView.setOnItemClickListener(new RouteItemClickListener(this));
		
	}
	
	private void showLoadingDialog(){
		loadingDialog = new DialogHelper.DialogBuilder(this)
			.setMessage(getResources().getString(R.string.is_reading_data))
			.setNegativeButton(R.string.cancel, new LoadingCancelListener(this))
			.setCanceledOnTouchOutside(false).show();
	}
	
	/**
	 * doInBackground only starts another plain Thread for requestTask and returns at once; an
	 * AsyncTask instance can be executed only once.
	 */
	class RefreshTask extends AsyncTask<Object, Object, Object> implements
			Runnable {

		@Override
		protected Object doInBackground(Object... params) {
			new Thread(requestTask).start();
			return null;
		}

		@Override
		public void run() {
			execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The hand-off uses the same lock as dispatch and exception, so a result cannot be both
		// posted here and left pending.
		synchronized (this) {
			paused = false;
			if (resultPending) {
				resultPending = false;
				handler.post(updateRunnable);
			}
		}
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		paused = true;
	}
	
	
	/**
	 * Called from the request's side; the result is posted at once when resumed, otherwise
	 * resultPending makes onResume post it.
	 */
	@Override
	public void dispatch(int code, byte[] data) {
		synchronized (this) {
			this.code = code;
			this.data = data;
			if (paused == false) {
				handler.post(updateRunnable);
			} else {
				resultPending = true;
			}
		}
	}

	@Override
	public void exception(int code) {
		synchronized (this) {
			this.code = code;
			this.data = null;
			if (paused == false) {
				handler.post(updateRunnable);
			} else {
				resultPending = true;
			}
		}
	}	
	
}
