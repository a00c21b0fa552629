package com.melvenia.android.proxy.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在动作的 action 方法上：这个操作带来的页面跳转
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LogMoveAction {
	LogMoveActionEnum moveAction();
}
