package com.melvenia.message;

/**
 * 消息路由：HdmManager.init 时初始化
 */
public class MessageRoute {
	public static void init() {
	}
}
