package com.brinevik.framwork;

import android.util.SparseArray;

/**
 * BaseActivity 与 BaseFragmentActivity 共用的动作表：按 id 分发动作与结果
 */
final class ActionHost {
	private final SparseArray<IAction> mActions = new SparseArray<IAction>();

	void register(IAction action) {
		mActions.put(action.getActionId(), action);
	}

	@SuppressWarnings("unchecked")
	void action(int id, Object param) {
		IAction action = mActions.get(id);
		if (action != null) {
			action.action(param);
		}
	}

	@SuppressWarnings("unchecked")
	void actionBack(int id, ResponseBean<?> responseBean) {
		IAction action = mActions.get(id);
		if (action != null) {
			action.actionBack(responseBean);
		}
	}

	/** 默认动作：params 为 String[]，交给 BaseLogic 异步执行，结果交给 BaseView */
	abstract static class Default extends ActionBase<Object, Object> {
		Default(int actionId) {
			super(actionId);
		}

		abstract BaseLogic logic();

		abstract BaseView view();

		@Override
		public void action(Object param) {
			if (logic() != null) {
				logic().excuteAsync(getActionId(), (String[]) param);
			}
		}

		@Override
		public void actionBack(ResponseBean<Object> responseBean) {
			if (view() != null) {
				view().response(getActionId(), responseBean);
			}
		}
	}
}
