package com.nordalix.mybus.defines;

import java.util.List;
import java.util.Map;

/**
 * 列表弹出框选择完成后回传各项（"itemselected" 为 "1" 的是选中项）。
 */
public interface HistorySelectCallback {
	void setSelectedListArray(List<Map<String, Object>> list);
}
