/*
 * Writes images into a formats folder on external storage. saveBitmap stores a bitmap there as
 * JPEG, getPath turns a picked Uri into a file path by copying content Uris into that folder, and
 * deleteDir empties and removes the folder.
 */
package com.WelvoNex.PicSelect;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片临时文件：都存在SD卡的 formats 目录下
 */
public class FileUtils {
	/**
	 * Computed once, when the class loads.
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

	// 保存图片，返回文件路径
	public static String saveBitmap(Bitmap bm, String picName) throws IOException {
		File dir = new File(SDPATH);
		dir.mkdirs();
		// Saving under the same picName again overwrites that file.
		File f = new File(dir, picName + ".JPEG");
		FileOutputStream out = new FileOutputStream(f);
		bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.flush();
		out.close();
		return f.getAbsolutePath();
	}

	// 删除临时目录
	public static void deleteDir() {
		File dir = new File(SDPATH);
		// Only top-level entries are deleted, and the final delete of the folder succeeds only if
		// the folder ends up empty.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		dir.delete();
	}

	/**
	 * 相册返回的 Uri 转成文件路径：file 直接取路径，content 复制到临时目录；失败返回""
	 */
	public static String getPath(Context context, Uri uri) {
		// A file Uri already names a path, so nothing is copied.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		try {
			File dir = new File(SDPATH);
			dir.mkdirs();
			// Each copy is named after the current time in milliseconds.
			File f = new File(dir, System.currentTimeMillis() + ".jpg");
			InputStream in = context.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(f);
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
			return f.getAbsolutePath();
		} catch (Exception e) {
			// Any exception while copying returns an empty string rather than a path.
			return "";
		}
	}
}
