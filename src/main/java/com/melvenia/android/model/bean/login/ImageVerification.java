package com.melvenia.android.model.bean.login;

import com.melvenia.android.base.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 购买前的图片验证码：need_verify 为 1 时须输入图中的验证码，code_md5 为验证码的 MD5
 */
public class ImageVerification extends BaseBean {
	@JsonProperty("need_verify")
	public int needVerify = 1;
	@JsonProperty("image_url")
	public String imageUrl = "";
	@JsonProperty("code_md5")
	public String codeMd5 = "";
}
