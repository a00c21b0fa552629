package com.nordalix.mybus.ecard;

/**
 * 本机卡（SIM 卡中的公交卡）的信息：公共信息文件的各段、卡号、售卡标志、应用启用及有效日期、余额。
 */
class CardInfo {
	private String record0To4, record4To8, record8To12, record14To16, record32To34, record34To36, record36To44,
			record44To56, record56To60;
	private String cardNo = "", sellFlag = "", appData84To92 = "", appData92To100 = "", balance = "";

	void setRecord0To4(String value) { record0To4 = value; }
	void setRecord4To8(String value) { record4To8 = value; }
	void setRecord8To12(String value) { record8To12 = value; }
	void setRecord14To16(String value) { record14To16 = value; }
	void setRecord32To34(String value) { record32To34 = value; }
	void setRecord34To36(String value) { record34To36 = value; }
	void setRecord36To44(String value) { record36To44 = value; }
	void setRecord44To56(String value) { record44To56 = value; }
	void setRecord56To60(String value) { record56To60 = value; }

	String getCardNo() { return cardNo; }
	void setCardNo(String value) { cardNo = value; }
	String getSellFlag() { return sellFlag; }
	void setSellFlag(String value) { sellFlag = value; }
	void setAppData84To92(String value) { appData84To92 = value; }
	void setAppData92To100(String value) { appData92To100 = value; }

	/** 应用有效日期（yyyyMMdd），即应用数据的 92 至 100 位 */
	String getValidDate() { return appData92To100; }

	/** 余额，十六进制的分 */
	String getBalance() { return balance; }
	void setBalance(String value) { balance = value; }
}
