package com.WelvoNex.UserCenter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bravadex.WelvoNex.AppHomeActivity;
import com.bravadex.WelvoNex.AppRun;
import com.bravadex.WelvoNex.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SmokeTest extends AppRun {
	@Test
	public void smoke() throws Exception {
		AppHomeActivity home = launch(AppHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppHomeActivity.class));
		home.findViewById(R.id.user_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		SnsUserMainActivity tab = (SnsUserMainActivity) home.getLocalActivityManager().getActivity("userbox");
		System.out.println("TAB: " + screenText(tab.getWindow().getDecorView()));
		long t0 = System.currentTimeMillis();
		pass(3000);
		System.out.println("CLOCK: " + (System.currentTimeMillis() - t0));
	}
}
