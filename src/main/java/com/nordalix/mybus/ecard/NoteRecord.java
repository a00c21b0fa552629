package com.nordalix.mybus.ecard;

/**
 * 卡中的一笔交易记录（十六进制）：金额（分）、交易类型（02 充值，06 消费）、日期 yyyyMMdd、时间 HHmmss。
 */
class NoteRecord {
	private final String amount, type, date, time;

	/** 读记录的应答：序号 2、透支限额 3、金额 4、类型 1、终端 6、日期 4、时间 3 字节 */
	NoteRecord(String record) {
		amount = record.substring(10, 18);
		type = record.substring(18, 20);
		date = record.substring(32, 40);
		time = record.substring(40, 46);
	}

	String getAmount() { return amount; }
	String getType() { return type; }
	String getDate() { return date; }
	String getTime() { return time; }
}
