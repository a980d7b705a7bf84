/*
 * Keeps a static list of chosen bitmaps and decodes image files at reduced size. Each decode reads
 * only the bounds first, then picks a sample size.
 */
package com.WelvoNex.PicSelect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片缓存与缩小解码
 */
public class Bimp {
	public static List<Bitmap> bmp = new ArrayList<Bitmap>(); // 已选图片

	// 清除已选图片
	public static void clearBimp() {
		for (Bitmap b : bmp) {
			// Each bitmap is recycled before the list is cleared, so any view still showing one
			// must drop it first.
			b.recycle();
		}
		bmp.clear();
	}

	/**
	 * 按路径解码，宽高每次减半直到都不超过1000像素
	 */
	public static Bitmap revitionImageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int i = 0;
		// For a 4000x3000 file, i stops at 2 because 4000>>2 is 1000, so a sample size of 4
		// decodes to about 1000x750.
		while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
			i++;
		}
		options.inSampleSize = 1 << i;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 按屏幕大小（480x800）缩小解码，用于裁剪
	 */
	public static Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		// Integer division: a 1500x2000 image gives max(3, 2) = 3, and an image smaller than
		// 480x800 gives 0, which is raised to 1.
		int be = Math.max(options.outWidth / 480, options.outHeight / 800);
		options.inSampleSize = be < 1 ? 1 : be;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(srcPath, options);
	}
}
