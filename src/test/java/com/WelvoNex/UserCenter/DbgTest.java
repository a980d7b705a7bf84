package com.WelvoNex.UserCenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.bravadex.WelvoNex.R;

import org.junit.Test;

public class DbgTest extends UserTab {
	@Test
	public void dbg() throws Exception {
		SnsUserMainActivity tab = tab();
		tap(tab.findViewById(R.id.RL_redeem_Shebi));
		Activity mall = follow();
		waitFor(() -> rows(mall) >= 4, 10000);
		ListView list = ((PullDownViewPagerListView) mall.findViewById(R.id.sreach_list)).mListView;
		System.out.println("DBG rows=" + rows(mall) + " count=" + list.getCount() + " h=" + list.getHeight() + " child=" + list.getChildCount() + " first=" + list.getFirstVisiblePosition() + " last=" + list.getLastVisiblePosition());
		System.out.println("DBG screen " + screenText(mall.getWindow().getDecorView()));
		scrollDown(mall);
		waitFor(() -> false, 3000);
		System.out.println("DBG rows=" + rows(mall) + " count=" + list.getCount() + " h=" + list.getHeight() + " child=" + list.getChildCount() + " first=" + list.getFirstVisiblePosition() + " last=" + list.getLastVisiblePosition());
		System.out.println("DBG screen " + screenText(mall.getWindow().getDecorView()));
	}
}
