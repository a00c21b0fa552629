/*
 * Runs a full-screen comic player screen that connects a ComicPlayerView, built from the launching
 * intent's extras, to PluginBll and to actions registered under numeric ids. The two login-wrapped
 * actions take a string array from a ViewActionParam and run it asynchronously in the logic under
 * their own id. The response then returns to the view under that same id. The other actions close
 * the screen, or open the opus detail page and then close it. Creation, touches and destruction
 * are forwarded to the view, and PlayerResources is released on destroy.
 */
package com.brinevik.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager.LayoutParams;

import com.android.zkyc.core.PlayerResources;
import com.android.zkyc.log.DebugLog;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginActionProxyFactory;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.help.PrintLog;
import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.AutoCheckInAction;
import com.brinevik.framwork.BaseActivity;
import com.brinevik.framwork.BaseLogic;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.plugin.model.logic.PluginBll;
import com.brinevik.plugin.view.ComicPlayerView;

public class ComicPlayerActivity extends BaseActivity {
    static {
        try {
            System.loadLibrary("webp");
        }catch(UnsatisfiedLinkError e){

        }
	}

	@Override
	protected BaseView getBaseView() {
		Bundle bundle = getIntent().getExtras();
		return new ComicPlayerView(getContext(), this, this, bundle);
	}

	@Override
	protected BaseLogic getBaseLogic() {
		return new PluginBll(this);
	}

	@Override
	protected void setUpViewAction() {
		super.setUpViewAction();
		// Ids 101 and 102 are wrapped by the login proxy factory. Ids 109 and 110 get
		// ActionDefault, 108 opens the detail page and 98 closes this screen.
		this.register(LoginActionProxyFactory.createLoginAction(getContext(),
				this, new AutoCheckInLoginAction(101)));
		this.register(LoginActionProxyFactory.createLoginAction(getContext(),
				this, new AutoCheckInLoginAltAction(102)));
		this.register(new ActionDefault(
				109));
		this.register(new ActionDefault(
				110));
		
		this.register(new OpenOpusDetailAction(108));
		
		this.register(new FinishActivityAction(98));

	}
	

	@Override
	protected void onBeforeBaseCreate(Bundle savedInstanceState) {
		// The full-screen flag is set before the base class's pre-create step runs.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		super.onBeforeBaseCreate(savedInstanceState);
	}

	@Override
	protected void onAfterBaseCreate(Bundle savedInstanceState) {
		// The view finishes its own setup before the base class's after-create step.
		if (baseView != null) {
			((ComicPlayerView) baseView).handleAfterBaseCreate();
		}
		super.onAfterBaseCreate(savedInstanceState);
	}

	/**
	 * 自动登陆
	 */
	private class AutoCheckInLoginAction extends
			AutoCheckInAction<Object, BaseBean> {

		public AutoCheckInLoginAction(int actionid) {
			super(actionid);
		}

		@Override
		public void action(Object param) {
			super.action(param);
			// Execution stops here, after the base action has run, when the param is null or holds
			// no strings. Otherwise the strings go to the logic under this action's id.
			if (param == null) {
				return;
			}
			ViewActionParam actionParam = (ViewActionParam) param;
			String[] strings = (String[]) actionParam.getParam();
			if (strings == null || strings.length <= 0) {
				return;
			}
			baseLogic.excuteAsync(getActionId(), strings);
		}

		@Override
		public void actionBack(ResponseBean<BaseBean> responseBean) {
			// The result is routed back to the view under the same id that started the request.
			baseView.response(getActionId(), responseBean);
		}

	}
	
	/**
	 * 自动登陆
	 */
	private class AutoCheckInLoginAltAction extends
			AutoCheckInAction<Object, BaseBean> {

		public AutoCheckInLoginAltAction(int actionid) {
			super(actionid);
		}

		@Override
		public void action(Object param) {
			// Follows the same steps as AutoCheckInLoginAction.action; only the id it is
			// registered under differs.
			super.action(param);
			if (param == null) {
				return;
			}
			ViewActionParam actionParam = (ViewActionParam) param;
			String[] strings = (String[]) actionParam.getParam();
			if (strings == null || strings.length <= 0) {
				return;
			}
			baseLogic.excuteAsync(getActionId(), strings);
		}

		@Override
		public void actionBack(ResponseBean<BaseBean> responseBean) {
			baseView.response(getActionId(), responseBean);
		}

	}
	
	/**
	 * 结束Activity
	 */
	private class FinishActivityAction extends ActionBase<Object,Object>{

		@Override
		public void action(Object param) {
			// The param is cast to a string array, but finishActivity ignores it and just finishes
			// the screen.
			finishActivity((String[])param);
		}

		@Override
		public void actionBack(ResponseBean<Object> responseBean) {
			
		}
		
		public FinishActivityAction(int actionid) {
			super(actionid);
		}
		
		public void finishActivity(String[] params){
			finish();
		}
		
	}
	
	
	private class OpenOpusDetailAction extends ActionBase<Object, Object> {
		
		@Override
		public void action(Object param) {
			String[] params = (String[]) param;
			openOpusDetail(params);
		}
		
		@Override
		public void actionBack(ResponseBean<Object> responseBean) {}
		
		public OpenOpusDetailAction(int actionid) {
			super(actionid);
		}
		
		public void openOpusDetail(String[] params) {
			if (params == null || params.length <= 0) {
				return;
			}
			// Entries are read as channel id, opus id and opus name, in that order, and passed as
			// extras under those keys.
			String channelId = params[0];
			String opusId = params[1];
			String opusName = params[2];
			
			Intent intent = new Intent(getContext(), OpusDetailActivity.class);
			intent.putExtra("channelId", channelId);
			intent.putExtra("opusId", opusId);
			intent.putExtra("opusName", opusName);
			startActivity(intent);
			// This screen finishes right after starting the detail page, so it is not left beneath
			// it.
			finish();
		}
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	// Activity's event
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press is reported as handled without calling super, so Activity's default key
		// handling never runs.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (baseView != null) {
			// While the view exists, its handler alone decides whether the touch is consumed.
			return ((ComicPlayerView) baseView).handleTouchScreen(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		// The view is cleaned up before the shared player resources are released and the base
		// destroy runs.
		if (baseView != null) {
			((ComicPlayerView) baseView).handleDestroy();
		}
		
		PlayerResources.release();
		super.onDestroy();
	}

	@Override
	protected String getActivityName() {
		return "comic_player";
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only logs; the view is not told about the configuration change here.
		PrintLog.d("ComicPlayer", "onConfigurationChanged running");
		DebugLog.log("onConfigurationChanged");
	}
}
