package com.melvenia.android.proxy.log;

import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ResponseBean;

/**
 * 给动作套上操作日志：动作执行之后，把页面、频道与操作对象记入 LogUtil
 */
public class OperatorLogActionFactory {
	public static <C, R> IAction<C, R> createAction(final IAction<C, R> action, final Class<?> page, final int channelId) {
		return new IAction<C, R>() {
			@Override
			public int getActionId() {
				return action.getActionId();
			}

			@Override
			public void action(C c) {
				action.action(c);
				LogUtil.log(page, channelId, action);
			}

			@Override
			public void actionBack(ResponseBean<R> responseBean) {
				action.actionBack(responseBean);
			}
		};
	}
}
