/*
 * Shows three inflated intro pages in a ViewPager, with a row of dot images that highlight the
 * current page. The pager adapter hands out the same three views kept in the views list, adding
 * them to the container and removing them as pages come and go. A click on the start image of the
 * last page opens the home screen, finishes the splash screen if SplashActivity.instance still
 * refers to one, and then finishes this guide.
 */
package com.WelvoNex.Guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravadex.WelvoNex.AppHomeActivity;
import com.bravadex.WelvoNex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导页：三页介绍，最后一页进入首页，并关闭仍在后面的启动画面
 */
public class GuideActivity extends Activity {

	ViewPager viewPager;
	// 页面下方的圆点
	LinearLayout ll;
	List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_main);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent so that the pager can attach each page itself.
		views.add(inflater.inflate(R.layout.guide_new_one, null));
		views.add(inflater.inflate(R.layout.guide_new_two, null));
		views.add(inflater.inflate(R.layout.guide_new_three, null));
		ll = (LinearLayout) findViewById(R.id.ll);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new GuideAdapter());
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				setDot(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Highlights the first dot at start, since onPageSelected does not fire for the initial
		// page.
		setDot(0);
		// 最后一页的按钮进入首页
		views.get(views.size() - 1).findViewById(R.id.iv_start_one).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
	}

	private void setDot(int position) {
		// Only the child whose index equals position gets the focused image. The dot count comes
		// from the layout's children, not from the page count.
		for (int i = 0; i < ll.getChildCount(); i++) {
			((ImageView) ll.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_focused_1 : R.drawable.dot_normal_1);
		}
	}

	private void goHome() {
		startActivity(new Intent(GuideActivity.this, AppHomeActivity.class));
		if (SplashActivity.instance != null) {
			SplashActivity.instance.finish();
		}
		finish();
	}

	private class GuideAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The object returned by instantiateItem is the page view itself, so matching is by
			// identity.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// destroyItem removes the view again, which lets the same view be re-added when its
			// page comes back into range.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
