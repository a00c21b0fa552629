/*
 * Persists successful HTTP responses as JSON through CacheDataStrategy, keyed by an id derived
 * from the request URL. It reads them back as typed objects. Writers accept either a raw JSON
 * string or an entity. Either way the data is stored only when its BaseBean reports success.
 * Readers deserialize the stored JSON with the same mapper.
 */
package com.melvenia.android.cache2sd;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.table.CacheDataDto;
import com.melvenia.android.model.cache.dbImpl.CacheDataStrategy;
import com.brinevik.android.help.JsonHelp;
import com.brinevik.android.help.PrintLog;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * 数据缓存辅助类
 * <p>用法步骤:</p>
 * <li>添加缓存或更新缓存: {@link #addCache(String, String)}</li>
 * 
 *
 */
public class CacheHelper {

	/**
	 * 返回href对应的http网址的请求的数据缓存id
	 * @param url
	 * @return
	 */
	public static String getCacheIdOfUrl(String url){
		// The id is the URL's String.hashCode in decimal. Two different URLs with equal hashes
		// therefore share one cache row.
		return url.hashCode()+"";
	}
	
	/**
	 * 根据缓存id添加http网址请求的数据缓存至数据库
	 * @param cacheId
	 * @param data  此数据必须为json string
	 */
	public static <T> void addCacheById(String cacheId,String data){
		try{
			// Parsing only to BaseBean lets the success flag be checked without knowing the full
			// response type. Invalid JSON throws here, is printed, and nothing is stored.
			BaseBean bb = JsonHelp.getMapperInstance(false).readValue(data, BaseBean.class);
			//只缓存请求成功的数据
			if(bb!=null && bb.isSuccess()){
				CacheDataDto cache = new CacheDataDto();
				cache.setCacheId(cacheId);
				cache.setData(data);//返回的数据结果
				// The creation time is wall-clock milliseconds, set on every insert or update.
				cache.setCreateTime(System.currentTimeMillis());
				CacheDataStrategy strategy = new CacheDataStrategy();
				strategy.insertOrUpdate(cache);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 根据url添加http网址请求的数据缓存至数据库
	 * @param url
	 * @param data  此数据必须为json string
	 */
	public static <T> void addCache(String url,String data){
		// A String argument resolves to this overload rather than the generic one, because
		// (String, String) is more specific. For example, addCache(url, "{...}") stores the text
		// as it is.
		addCacheById(getCacheIdOfUrl(url), data);
	}
	
	/**
	 * 根据缓存id添加http网址请求的数据缓存至数据库
	 * @param cacheId
	 * @param data  此数据必须为实体类
	 */
	public static <T> void addCacheById(String cacheId,T data){
		try{
			// An object that is not a BaseBean throws ClassCastException here. It is caught below,
			// so nothing is cached.
			BaseBean bb = (BaseBean)data;
			//只缓存请求成功的数据
			if(bb!=null && bb.isSuccess()){
				CacheDataDto cache = new CacheDataDto();
				cache.setCacheId(cacheId);
				// The entity is serialized to JSON so that getEntity can read it back with either
				// a Class or a TypeReference.
				String data_str = JsonHelp.getMapperInstance(false).writeValueAsString(data);
				PrintLog.d("cache", data_str);
				cache.setData(data_str);//序列化后的数据结果
				cache.setCreateTime(System.currentTimeMillis());
				CacheDataStrategy strategy = new CacheDataStrategy();
				strategy.insertOrUpdate(cache);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据url添加http网址请求的数据缓存至数据库
	 * @param url
	 * @param data  此数据必须为实体类
	 */
	public static <T> void addCache(String url,T data){
		addCacheById(getCacheIdOfUrl(url), data);
	}
	
	
	/**
	 * 获取对应url的缓存的类型化实体类
	 * @param url
	 * @param cls
	 * @return
	 */
	public static <T> T getEntity(String url,Class<T> cls){
		
		T entity = null;
		String id = getCacheIdOfUrl(url);
		CacheDataStrategy strategy = new CacheDataStrategy();
		// The same URL-to-id mapping as the writers is needed, or the row is never found.
		CacheDataDto cache = strategy.getEntity(id);
		if(cache!=null){
			try {
				//重新将json反序列化
				ObjectMapper mapper = JsonHelp.getMapperInstance(false);
				entity = mapper.readValue(cache.getData(), cls);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The result is null both when no row exists and when the stored JSON fails to map to the
		// requested class.
		return entity;
	}
	
	/**
	 * 获取对应url的缓存的类型化实体类
	 * @param url
	 * @param ref
	 */
	public static <T> T getEntity(String url,TypeReference<T> ref){
		T entity = null;
		String id = getCacheIdOfUrl(url);
		CacheDataStrategy strategy = new CacheDataStrategy();
		CacheDataDto cache = strategy.getEntity(id);
		if(cache!=null){
			try {
				//重新将json反序列化
				ObjectMapper mapper = JsonHelp.getMapperInstance(false);
				// A TypeReference keeps generic element types, such as lists of beans, that a
				// plain Class argument loses.
				entity = mapper.readValue(cache.getData(), ref);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		return entity;
	}
}
