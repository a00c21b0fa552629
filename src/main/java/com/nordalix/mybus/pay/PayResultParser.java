package com.nordalix.mybus.pay;

/**
 * 支付宝的支付结果 resultStatus={..};memo={..};result={..}：状态码（9000 成功，6001 取消，4000 失败，6002 网络出错）及说明。
 */
public class PayResultParser {
	private final String result;
	private String resultStatus;
	private String memo;

	public PayResultParser(String result) {
		this.result = result;
	}

	public void parse() {
		resultStatus = value("resultStatus");
		memo = value("memo");
	}

	private String value(String name) {
		int start = result.indexOf(name + "={");
		if (start < 0)
			return null;
		start += name.length() + 2;
		return result.substring(start, result.indexOf("}", start));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultMessage() {
		return memo;
	}
}
