/*
 * Static shortcuts over CacheInfoStrategy. Each call makes a new strategy object, but the
 * strategy's map is static, so every call reads and writes one shared store.
 */
package com.melvenia.android.cache;

public class CacheHelp {

	
	//仅用于判断本地是否存在该缓存
	public static boolean hasCache(String key){
		CacheInfoStrategy stra = new CacheInfoStrategy();
		return stra.has(key);
	}
	
	public static <T> T getCache(String key){
		CacheInfoStrategy stra = new CacheInfoStrategy();
		return (T) (stra.has(key)?stra.getEntity(key):null);
	}
	
	public static <T> T getCache(String key,T obj){
		CacheInfoStrategy stra = new CacheInfoStrategy();
		boolean isHas = stra.has(key);
		T t = (T)(isHas?stra.getEntity(key):null);
		
		// The fallback is returned whenever no value is stored under the key.
		return t!=null?t:obj;
	}
	
	
	public static <T> void setCache(String key,T t){
		// Null values are never stored, so a null from getCache always means the key is absent.
		if(t!=null){
			CacheInfoStrategy stra = new CacheInfoStrategy();
			stra.set(key, t);
		}
	}
	
	public static void  delCache(String key){
		CacheInfoStrategy stra = new CacheInfoStrategy();
		stra.delete(key);
	}
	
	
	
}
