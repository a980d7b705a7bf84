package com.WelvoNex.BLL;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 瀑布流用的图片加载：isAutoImage 时控件宽为 defaultWidth，高按图片比例
 */
public class ImageLoaderDynamicPic extends ImageLoader {
	public int defaultWidth = 0;
	public boolean isAutoImage = false;

	public ImageLoaderDynamicPic(Context context) {
		super(context);
	}

	@Override
	protected void showBitmap(ImageView view, Bitmap bitmap) {
		if (isAutoImage && defaultWidth > 0 && bitmap.getWidth() > 0) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			int height = defaultWidth * bitmap.getHeight() / bitmap.getWidth();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(defaultWidth, height);
			} else {
				lp.width = defaultWidth;
				lp.height = height;
			}
			view.setLayoutParams(lp);
		}
		super.showBitmap(view, bitmap);
	}
}
