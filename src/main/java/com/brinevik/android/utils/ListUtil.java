package com.brinevik.android.utils;

import java.util.List;

public class ListUtil {
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	public static int getSize(List<?> list) {
		return list == null ? 0 : list.size();
	}

	/** 越界或列表为 null 时返回 null */
	public static <T> T getItemSafely(List<T> list, int index) {
		return list == null || index < 0 || index >= list.size() ? null : list.get(index);
	}

	/** 按 pageSize 分页后第 page 页（从 0 起）的个数 */
	public static int sizeOfSubList(List<?> list, int pageSize, int page) {
		return Math.max(0, Math.min(pageSize, getSize(list) - pageSize * page));
	}
}
