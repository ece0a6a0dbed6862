/*
 * Maps string keys to values held by soft references, which the garbage collector may clear under
 * memory pressure.
 */
package com.privaria.easyGame.utils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class SoftReferenceCache {
	private Hashtable<String, SoftReference> cache = null;
	private ReferenceQueue referenceQueue = null;

	public SoftReferenceCache() {
		cache = new Hashtable<String, SoftReference>();
		referenceQueue = new ReferenceQueue();
	}

	public Object getCached(String key) {
		// Null when the key is absent or when its value has already been collected.
		return cache.containsKey(key) ? cache.get(key).get() : null;
	}

	public boolean putCached(String key, Object value) {
		boolean ret = false;
		// An existing key is never replaced, even after its value was collected, so the call
		// returns false and getCached keeps returning null for that key.
		if (cache.containsKey(key)) {
			ret = false;
		} else {
			SoftReference softRef = new SoftReference(value, referenceQueue);
			cache.put(key, softRef);
			ret = true;
		}

		return ret;
	}

}
