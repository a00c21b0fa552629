package com.brinevik.framwork;

public abstract class ActionBase<C, R> implements IAction<C, R> {
	private final int actionId;

	public ActionBase(int actionId) {
		this.actionId = actionId;
	}

	@Override
	public int getActionId() {
		return actionId;
	}
}
