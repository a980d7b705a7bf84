// Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage): the picture of a share, from a bitmap,
// a url or a resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

	public final Bitmap bitmap;
	public final String url;
	public final int resId;

	public UMImage(Context context, Bitmap bitmap) {
		this(bitmap, null, 0);
	}

	public UMImage(Context context, String url) {
		this(null, url, 0);
	}

	public UMImage(Context context, int resId) {
		this(null, null, resId);
	}

	private UMImage(Bitmap bitmap, String url, int resId) {
		this.bitmap = bitmap;
		this.url = url;
		this.resId = resId;
	}
}
