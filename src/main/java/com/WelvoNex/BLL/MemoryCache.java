package com.WelvoNex.BLL;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，按占用字节数限制在可用内存的1/8以内
 */
public class MemoryCache {
	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	public Bitmap get(String id) {
		return cache.get(id);
	}

	public void put(String id, Bitmap bitmap) {
		cache.put(id, bitmap);
	}
}
