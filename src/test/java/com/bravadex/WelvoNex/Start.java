package com.bravadex.WelvoNex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B -q test -Dtest=Start): the replacement backend, then the app as Android starts it
 * (MyApplication from the manifest, SplashActivity from the launcher intent), through the first-run guide to
 * AppHomeActivity and its home tab; prints what the screen shows and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppRun {

	@Test
	public void start() throws Exception {
		System.out.println("backend: " + backend.url());
		Activity a = launchApp();
		while (!(a instanceof AppHomeActivity)) {
			System.out.println(a.getClass().getSimpleName() + ": " + screenText(a.getWindow().getDecorView()));
			ViewPager guide = (ViewPager) a.findViewById(R.id.viewpager);
			if (guide != null) {
				for (int page = 1; page < guide.getAdapter().getCount(); page++) {
					guide.setCurrentItem(page);
					shadowOf(Looper.getMainLooper()).idle();
				}
				System.out.println(a.getClass().getSimpleName() + ": " + screenText(a.getWindow().getDecorView()));
				a.findViewById(R.id.iv_start_one).performClick();
			}
			waitFor(() -> { pass(1000); return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null; }, 20000);
			a = follow();
		}
		// The home tab's threads load its lists and pictures from the backend meanwhile.
		waitFor(() -> false, 5000);
		System.out.println(a.getClass().getSimpleName() + ": " + screenText(a.getWindow().getDecorView()));
		System.out.println("picture: " + picture(a, "start").getAbsolutePath());
	}
}
