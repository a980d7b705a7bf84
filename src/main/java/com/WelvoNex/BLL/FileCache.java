package com.WelvoNex.BLL;

import android.content.Context;

import java.io.File;

/**
 * 图片文件缓存：应用缓存目录（优先外部存储）下的 images 目录
 */
public class FileCache {
	private File cacheDir;

	public FileCache(Context context) {
		File nRoot = context.getExternalCacheDir();
		cacheDir = new File(nRoot != null ? nRoot : context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	// 清除缓存
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			f.delete();
		}
	}
}
