package com.nordalix.mybus.ecard;

/**
 * 圈存初始化（INITIALIZE FOR LOAD）的应答：余额、联机交易序号、密钥版本、算法标识、伪随机数、MAC1，均为十六进制。
 */
class LoadInfo {
	private final String reply;

	LoadInfo(String reply) {
		this.reply = reply;
	}

	String getSequence() { return reply.substring(8, 12); }
	String getKeyVersion() { return reply.substring(12, 14); }
	String getAlgorithmId() { return reply.substring(14, 16); }
	String getRandom() { return reply.substring(16, 24); }
	String getMac1() { return reply.substring(24, 32); }
}
