/*
 * Loads the image URL from the "imgUrl" extra into one full-screen ImageView, decoded at the
 * screen width, and closes when the image is tapped.
 */
package com.WelvoNex.ImageViewMore;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.WelvoNex.BLL.Helper;
import com.WelvoNex.BLL.ImageLoader;
import com.WelvoNex.BLL.Util;
import com.bravadex.WelvoNex.BaseActivity;
import com.bravadex.WelvoNex.R;

/**
 * 全屏查看一张图片（extra imgUrl），点击图片关闭
 */
public class PictureViewActivity extends BaseActivity {

	ImageLoader imageLoader;
	ImageView image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_view_activity);
		image = (ImageView) findViewById(R.id.image);
		imageLoader = new ImageLoader(getApplication());
		// 按屏幕宽度压缩，全屏查看时保持清晰
		imageLoader.REQUIRED_SIZE = Helper.GetPMWidth(this);
		imageLoader.DisplayImage(Util.getIntentExtraToString(this, "imgUrl"), image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing returns to whichever screen started this viewer.
				PictureViewActivity.this.finish();
			}
		});
	}
}
