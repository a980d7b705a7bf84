package com.WelvoNex.BuyShop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.BaseAdapter;
import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.BLL.Util;
import com.bravadex.WelvoNex.AppRun;
import com.bravadex.WelvoNex.R;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DbgSearchTest extends AppRun {
	@Test
	public void dbg() throws Exception {
		Activity a = null; try { a = Robolectric.buildActivity(BrandMallProductSearchList.class).setup().get(); } catch (Throwable t) { System.out.println("DBG setup " + t); for (StackTraceElement e : t.getStackTrace()) System.out.println("DBG  at " + e); return; }
		ListView l = ((PullDownViewPagerListView) a.findViewById(R.id.sreach_list)).mListView;
		try {
			waitFor(() -> { pass(100); return false; }, 3000);
		} catch (Throwable t) {
			System.out.println("DBG " + t);
			for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().contains("WelvoNex")) System.out.println("DBG  at " + e);
		}
	}
}
