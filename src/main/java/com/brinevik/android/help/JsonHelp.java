package com.brinevik.android.help;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Jackson 的 ObjectMapper：忽略未知字段
 */
public class JsonHelp {
	private static final ObjectMapper sMapper = create();

	/**
	 * @param isNew true 时返回新的实例，否则返回共用的实例
	 */
	public static ObjectMapper getMapperInstance(boolean isNew) {
		return isNew ? create() : sMapper;
	}

	private static ObjectMapper create() {
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return mapper;
	}
}
