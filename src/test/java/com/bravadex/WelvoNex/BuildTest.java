package com.bravadex.WelvoNex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class BuildTest {
	@Test
	public void resourcesKeepTheNumbersOfR() {
		assertEquals("WelvoNex", RuntimeEnvironment.getApplication().getString(R.string.app_name));
		assertEquals("ic_launcher", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(R.drawable.ic_launcher));
	}
}
