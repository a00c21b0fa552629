package com.melvenia.android.proxy.log;

import com.brinevik.android.help.PrintLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 操作日志：最近一次操作的目标为 频道#页面#操作对象，统计事件把它作为栏目上报
 */
public class LogUtil {
	private static String sLastTarget = "";

	public static String getsLastTarget() {
		return sLastTarget;
	}

	static void log(Class<?> page, int channelId, Object action) {
		StringBuilder target = new StringBuilder().append(channelId);
		LogPage logPage = page.getAnnotation(LogPage.class);
		if (logPage != null) {
			target.append('#').append(logPage.SecondPage());
		}
		String move = "";
		try {
			for (Field field : action.getClass().getDeclaredFields()) {
				if (field.isAnnotationPresent(OperatorLogKey.class)) {
					field.setAccessible(true);
					target.append('#').append(field.get(action));
				}
			}
			for (Method method : action.getClass().getDeclaredMethods()) {
				LogMoveAction moveAction = method.getAnnotation(LogMoveAction.class);
				if (moveAction != null) {
					move = moveAction.moveAction().name();
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		sLastTarget = target.toString();
		PrintLog.i("OperatorLog", sLastTarget + " " + move);
	}
}
