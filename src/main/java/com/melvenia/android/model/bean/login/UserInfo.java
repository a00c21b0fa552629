package com.melvenia.android.model.bean.login;

import android.text.TextUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 登录用户：用户类型 1 手机用户，2 邮箱用户，14 虚拟用户，0 未登录
 */
public class UserInfo {
	@JsonProperty("province_id")
	public String provinceId = "";
	@JsonProperty("user_id")
	public String userId = "";
	@JsonProperty("mobile_num")
	public String mobileNum = "";
	@JsonProperty("email")
	public String email = "";
	@JsonProperty("binding_mobile")
	public String bindingMobile = "";
	public String nick_name = "";
	public String sex = "";
	public String signature = "";
	public String user_thum_url = "";
	@JsonProperty("user_type")
	private int userType;
	@JsonProperty("user_time")
	private String userTime;
	/** user_time 解出的服务器时间与附加串 */
	@JsonIgnore
	public long timeStamp;
	@JsonIgnore
	public String str = "";

	public int getUserType() {
		return userType;
	}

	public String getUser_time() {
		return userTime;
	}

	@JsonIgnore
	public boolean isUserLogin() {
		return userType != 0;
	}

	@JsonIgnore
	public boolean isPhoneUser() {
		return userType == 1;
	}

	@JsonIgnore
	public boolean isEmailUser() {
		return userType == 2;
	}

	@JsonIgnore
	public boolean isVirtualUser() {
		return userType == 14;
	}

	@JsonIgnore
	public boolean isEmailUserWithOutBinding() {
		return isEmailUser() && TextUtils.isEmpty(bindingMobile);
	}

	/** 能以手机号付费的登录：手机用户或绑定了手机的邮箱用户 */
	@JsonIgnore
	public boolean isEffectiveLogin() {
		return isPhoneUser() || (isEmailUser() && !isEmailUserWithOutBinding());
	}

	/** 付费用的手机号 */
	@JsonIgnore
	public String getPayMobile() {
		return isPhoneUser() ? mobileNum : isEmailUser() ? bindingMobile : "";
	}
}
