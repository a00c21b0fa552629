package com.melvenia.android.proxy.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brinevik.framwork.ActionBase;
import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.model.bean.login.UserInfo;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.business.purchase.OnLoginListener;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.melvenia.common.enums.UserStatusEnum;
import com.melvenia.factory.ExecutorServiceHelp;

import org.codehaus.jackson.type.TypeReference;

/**
 * 登录代理：需要登录的动作先经过它。未登录时以宿主交给 SDK 的手机号自动登录，登录成功后执行动作；
 * 没有手机号、用户已主动退出或登录失败时，动作收到带原因的失败结果
 */
public class LoginProxyAction {
	private static final LoginProxyAction INSTANCE = new LoginProxyAction();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mIsLogout;
	private String mPhoneNumber;

	public static LoginProxyAction getInstance() {
		return INSTANCE;
	}

	/** 用户主动退出登录后不再自动登录 */
	public void setIsLogout(boolean isLogout) {
		mIsLogout = isLogout;
	}

	/** 宿主登录用户的手机号（HdmManager.start 的 login_phone） */
	public void setPhoneNumber(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}

	/**
	 * 登录后执行 action 的动作：param 不为空时 action 收到它，否则收到调用时的参数
	 */
	public IAction getAction(final Context context, final IAction action, ICallBack callBack,
			final ViewActionParam param, boolean isRecord) {
		return new IAction<Object, Object>() {
			@Override
			public int getActionId() {
				return action.getActionId();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void action(final Object c) {
				checkIn(context, new Runnable() {
					@Override
					public void run() {
						action.action(param != null ? param : c);
					}
				}, action);
			}

			@SuppressWarnings("unchecked")
			@Override
			public void actionBack(ResponseBean<Object> responseBean) {
				action.actionBack(responseBean);
			}
		};
	}

	/** 登录后告诉 listener */
	public IAction getAction(final Context context, final OnLoginListener listener, ICallBack callBack,
			ViewActionParam param, boolean isRecord) {
		return getAction(context, new ActionBase<Object, Object>(0) {
			@Override
			public void action(Object c) {
				listener.onLoginSuccess(context);
			}

			@Override
			public void actionBack(ResponseBean<Object> responseBean) {
			}
		}, callBack, param, isRecord);
	}

	private void checkIn(final Context context, final Runnable onLogin, final IAction action) {
		if (UserInfoDP.getUserInfo().isUserLogin()) {
			onLogin.run();
			return;
		}
		final String phone = mPhoneNumber;
		if (mIsLogout || TextUtils.isEmpty(phone)) {
			cancel(context, action, "请先登录");
			return;
		}
		BaseStaticstics.getInstance().setLastDateForLoginEvent();
		ExecutorServiceHelp.normalEexecute(new Runnable() {
			@Override
			public void run() {
				String message;
				BaseInfoBean<UserInfo> result = null;
				try {
					result = new BaseDao().defaultPostWhitoutCDN(ParamConfig.autoLoginUrl,
							ParamConfig.autoLogin(phone), new TypeReference<BaseInfoBean<UserInfo>>() {
							});
					message = result.resMsg;
				} catch (Exception e) {
					e.printStackTrace();
					message = "登录失败，请稍后重试";
				}
				final BaseInfoBean<UserInfo> login = result;
				final String failMessage = message;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (login != null && login.isSuccess() && login.info != null) {
							onLoginSuccess(context, login.info);
							onLogin.run();
						} else {
							cancel(context, action, failMessage);
						}
					}
				});
			}
		});
	}

	private void onLoginSuccess(Context context, UserInfo userInfo) {
		UserInfoDP.setUserInfo(userInfo);
		OrderValueDP.setDecryptValue();
		NetworkInfoDP.setUserStatusEnum(UserStatusEnum.User);
		BaseStaticstics.getInstance().loginEvent(context);
		context.sendBroadcast(new Intent("com.brinevik.cmdm.ACTION_LOGIN_SUCCESS"));
	}

	@SuppressWarnings("unchecked")
	private void cancel(Context context, IAction action, String message) {
		context.sendBroadcast(new Intent("com.brinevik.cmdm.ACTION_LOGIN_CANCEL"));
		action.actionBack(new ResponseBean<Object>(1, message, null));
	}
}
