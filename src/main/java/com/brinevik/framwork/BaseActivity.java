package com.brinevik.framwork;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brinevik.android.help.PrintLog;
import com.brinevik.android.sdk.HdmManager;

/**
 * 界面基类：getBaseView/getBaseLogic 组成界面，setUpViewAction 注册动作
 */
public abstract class BaseActivity extends Activity implements ICallBack {
	protected BaseView baseView;
	protected BaseLogic baseLogic;
	private final ActionHost mActionHost = new ActionHost();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HdmManager.addActivity(this);
		PrintLog.i("activity", getActivityName());
		onBeforeBaseCreate(savedInstanceState);
		baseLogic = getBaseLogic();
		baseView = getBaseView();
		if (baseView != null) {
			setContentView(baseView.createView());
		}
		setUpViewAction();
		onAfterBaseCreate(savedInstanceState);
	}

	protected abstract BaseView getBaseView();

	protected abstract BaseLogic getBaseLogic();

	protected String getActivityName() {
		return getClass().getSimpleName();
	}

	protected void onBeforeBaseCreate(Bundle savedInstanceState) {
	}

	protected void onAfterBaseCreate(Bundle savedInstanceState) {
	}

	protected void setUpViewAction() {
	}

	public void register(IAction action) {
		mActionHost.register(action);
	}

	@Override
	public void viewAction(int id, Object param) {
		mActionHost.action(id, param);
	}

	@Override
	public void dataHandling(int id, Object param) {
		viewAction(id, param);
	}

	@Override
	public void dataCallBack(int id, ResponseBean<?> responseBean) {
		mActionHost.actionBack(id, responseBean);
	}

	public Context getContext() {
		return this;
	}

	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (baseView != null) {
			baseView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (baseView != null) {
			baseView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		HdmManager.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if (baseView != null && baseView.handleBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return (baseView != null && baseView.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
	}

	public class ActionDefault extends ActionHost.Default {
		public ActionDefault(int actionId) {
			super(actionId);
		}

		BaseLogic logic() {
			return baseLogic;
		}

		BaseView view() {
			return baseView;
		}
	}
}
