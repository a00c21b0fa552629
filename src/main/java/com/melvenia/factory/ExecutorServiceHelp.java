package com.melvenia.factory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池：普通后台任务与界面逻辑（BaseLogic）各用一个
 */
public class ExecutorServiceHelp {
	private static final ExecutorService sNormal = Executors.newFixedThreadPool(3);
	private static final ExecutorService sBaseLogic = Executors.newFixedThreadPool(3);

	public static void normalEexecute(Runnable runnable) {
		sNormal.execute(runnable);
	}

	public static void baseLogicEexecute(Runnable runnable) {
		sBaseLogic.execute(runnable);
	}
}
