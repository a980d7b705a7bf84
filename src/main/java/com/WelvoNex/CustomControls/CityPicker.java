/*
 * Builds a three-wheel province, city and district picker from a raw text resource, which the
 * constructor reads fully into nested ordered maps. Each line splits on runs of spaces: field 0 is
 * the province, field 1 the city, field 2 the city code and the rest the districts. Choosing a
 * province refills the city wheel, which in turn refills the district wheel; choosing a city
 * refills only the districts. After any wheel stops, the registered listener receives all three
 * selected names plus the code of the selected city.
 */
package com.WelvoNex.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.WelvoNex.BLL.ScrollerNumberPicker;
import com.bravadex.WelvoNex.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * 省、市、区县三个滚轮。数据在 res/raw/city.txt，每行：省 市 城市编码 区县...
 */
public class CityPicker extends LinearLayout {

	public interface OnSelectingListener {
		void selected(boolean selected, String province_name, String city_name, String couny_name, String city_code);
	}

	// 省 → 市 → {城市编码, 区县...}
	private final LinkedHashMap<String, LinkedHashMap<String, String[]>> mData = new LinkedHashMap<String, LinkedHashMap<String, String[]>>();
	private final ScrollerNumberPicker mProvince, mCity, mCouny;
	private OnSelectingListener mListener;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.city), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line needs at least a province and a city field. For example, "P C 0101 D1
				// D2" gives f = [P, C, 0101, D1, D2].
				String[] f = line.trim().split(" +");
				if (!mData.containsKey(f[0])) {
					mData.put(f[0], new LinkedHashMap<String, String[]>());
				}
				// A repeated province and city pair replaces the earlier array, but keySet order
				// still follows first appearance because the maps are LinkedHashMap.
				mData.get(f[0]).put(f[1], Arrays.copyOfRange(f, 2, f.length));
			}
			reader.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		mProvince = addWheel(context);
		mCity = addWheel(context);
		mCouny = addWheel(context);
		// The province wheel must have its data before fillCity, because fillCity reads that
		// wheel's current selection to pick the city map.
		mProvince.setData(new ArrayList<String>(mData.keySet()));
		fillCity();
		mProvince.setOnSelectListener(new Wheel() {
			public void endSelect(int id, String text) {
				fillCity();
				notifySelected();
			}
		});
		mCity.setOnSelectListener(new Wheel() {
			public void endSelect(int id, String text) {
				fillCouny();
				notifySelected();
			}
		});
		mCouny.setOnSelectListener(new Wheel() {
			public void endSelect(int id, String text) {
				notifySelected();
			}
		});
	}

	public void setOnSelectingListener(OnSelectingListener listener) {
		mListener = listener;
	}

	private ScrollerNumberPicker addWheel(Context context) {
		ScrollerNumberPicker wheel = new ScrollerNumberPicker(context, null);
		// Zero width with weight 1 gives each of the three wheels an equal share of the row, in
		// the order they are added.
		addView(wheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return wheel;
	}

	private String[] city() {
		return mData.get(mProvince.getSelectedText()).get(mCity.getSelectedText());
	}

	private void fillCity() {
		mCity.setData(new ArrayList<String>(mData.get(mProvince.getSelectedText()).keySet()));
		fillCouny();
	}

	private void fillCouny() {
		String[] city = city();
		// Element 0 of the city array is the city code, so the districts start at index 1; for the
		// sample line the wheel gets D1 and D2.
		mCouny.setData(new ArrayList<String>(Arrays.asList(city).subList(1, city.length)));
	}

	private void notifySelected() {
		if (mListener != null) {
			// Always reports true; city()[0] supplies the code of the currently selected city.
			mListener.selected(true, mProvince.getSelectedText(), mCity.getSelectedText(), mCouny.getSelectedText(),
					city()[0]);
		}
	}

	/** 只关心停下后的选中项 */
	private abstract static class Wheel implements ScrollerNumberPicker.OnSelectListener {
		public void selecting(int id, String text) {
		}
	}
}
