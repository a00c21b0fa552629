/*
 * The contract for the local ticket store: look up one record, list records by upload state,
 * insert one, and mark every pending record as uploaded; DBExecuteTickets implements it.
 */
package com.nordalix.mybus.custombus;

import java.util.List;
import java.util.Map;

public interface DBTicktesInterFace {
	/**
	 * 查询指定的记录
	 */
	public Map<String, String> mapTicket(String[] selectealsArgs , boolean Upload);
	/**
	 * 查询全部
	 */
	public List<Map<String, String>> listTickets(
			String[] selectealsArgs,boolean filter,boolean filterAll);
	/**
	 * 添加指定的记录
	 */
	public boolean addTicket(Object[] insertArgs);
	/**
	 * 将未上传的记录标记为已上传
	 */
	public boolean setUpload();
}
