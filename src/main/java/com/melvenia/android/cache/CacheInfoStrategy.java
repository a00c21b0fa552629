/*
 * Holds cached objects in one static LRULinkedHashMap shared by all instances. The map is created
 * lazily on the first set call; before that, every lookup treats the cache as empty.
 */
package com.melvenia.android.cache;

public class CacheInfoStrategy<T> extends ICacheStrategy<T>{

	private static LRULinkedHashMap<String, Object> linkedHashMap = null;
	
	
	@Override
	public boolean clear() {
		if(linkedHashMap!=null){
			linkedHashMap.clear();
		}
		// Returns false in every case, whether or not anything was cleared.
		return false;
	}

	@Override
	public void delete(String key) {
		try{
			if(linkedHashMap!=null&&linkedHashMap.containsKey(key)){	
			    linkedHashMap.remove(key);
			}
		}
		catch(UnsupportedOperationException e){
			e.printStackTrace();
		}
	}

	@Override
	public T getEntity(String key) {
		return (T)(linkedHashMap!=null&&linkedHashMap.containsKey(key)?linkedHashMap.get(key):null);
	}

	@Override
	public void set(String key, T value) {
		if(linkedHashMap == null)
			linkedHashMap = new LRULinkedHashMap<String, Object>(10, 30);
		if(value!=null)
			linkedHashMap.put(key, value);
	}
	
	@Override
	public boolean has(String key) {
		return linkedHashMap==null?false:linkedHashMap.containsKey(key);
	}

	
}
