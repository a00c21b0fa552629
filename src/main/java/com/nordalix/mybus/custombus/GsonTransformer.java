/*
 * Turns raw response bytes into model objects for AQuery. The bytes are read as UTF-8, passed to
 * CustombusDES.decrypt, and the plaintext is parsed by Gson with a "yyyy-MM-dd HH:mm:ss" date
 * format. If decryption throws, the undecrypted text is parsed instead.
 */
package com.nordalix.mybus.custombus;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;

/**
 * 特殊接口的数据Gson转换器
 * 
 */
public class GsonTransformer implements Transformer {

	private Gson gson = new GsonBuilder().setDateFormat(
			"yyyy-MM-dd HH:mm:ss").create();
	private CustombusDES des = new CustombusDES(CommomFunctionsForCustombus.desKey);

	public <T> T transform(String url, Class<T> type, String encoding,
			byte data[], AjaxStatus status) {
		// Algorithm converting data to String object
		String source = "";
		try {
			// If UTF-8 were reported unsupported, source would stay empty and Gson would receive
			// an empty string.
			source = new String(data, "utf-8");
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		String result;
		try {
			result = CustombusDES.decrypt(source);
		} catch (Exception e1) {
			e1.printStackTrace();
			result = source;
		}
		// An empty decryption result falls back to parsing the original text, the same as a failed
		// decryption.
		if (!"".equals(result)) {
			return gson.fromJson(result, type);
		} else {
			// finally convert String object to result Model object
			return gson.fromJson(source, type);
		}
	}
}
