package com.WelvoNex.BLL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bravadex.WelvoNex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：先显示占位图，后台线程下载（内存和文件缓存），再显示到控件上
 */
public class ImageLoader {
	public int stub_id = R.drawable.image_default; // 占位图
	public int REQUIRED_SIZE = 70; // 解码后的目标大小

	MemoryCache memoryCache = new MemoryCache();
	FileCache fileCache;
	// 每个控件最后请求的地址，控件被复用时旧的结果不再显示
	private Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static ExecutorService executorService = Executors.newFixedThreadPool(5); // 所有加载器共用的下载线程
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		fileCache = new FileCache(context);
	}

	public void DisplayImage(final String url, final ImageView view) {
		views.put(view, url == null ? "" : url);
		if (url == null || url.equals("")) {
			view.setImageResource(stub_id);
			return;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			showBitmap(view, bitmap);
			return;
		}
		view.setImageResource(stub_id);
		executorService.submit(new Runnable() {
			public void run() {
				if (!url.equals(views.get(view))) {
					return;
				}
				final Bitmap nBitmap = getBitmap(url);
				if (nBitmap == null) {
					return;
				}
				memoryCache.put(url, nBitmap);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(views.get(view))) {
							showBitmap(view, nBitmap);
						}
					}
				});
			}
		});
	}

	// 圆角图片控件
	public void DisplayImagea(String url, CustomImageView imageView) {
		DisplayImage(url, imageView);
	}

	protected void showBitmap(ImageView view, Bitmap bitmap) {
		view.setImageBitmap(bitmap);
	}

	// 先读文件缓存，没有则下载到文件缓存再读
	private Bitmap getBitmap(String url) {
		File f = fileCache.getFile(url);
		Bitmap b = decodeFile(f);
		if (b != null) {
			return b;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(f);
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
			os.close();
			is.close();
			conn.disconnect();
			return decodeFile(f);
		} catch (Throwable ex) {
			f.delete();
			return null;
		}
	}

	// 按REQUIRED_SIZE缩小解码
	private Bitmap decodeFile(File f) {
		if (!f.exists()) {
			return null;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), o);
		int scale = 1;
		int width = o.outWidth, height = o.outHeight;
		while (width / 2 >= REQUIRED_SIZE && height / 2 >= REQUIRED_SIZE) {
			width /= 2;
			height /= 2;
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), o2);
	}
}
