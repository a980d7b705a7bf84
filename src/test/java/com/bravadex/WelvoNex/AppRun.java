package com.bravadex.WelvoNex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.WelvoNex.BLL.HttpPostBLL;
import com.alibaba.sdk.android.login.LoginService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import backend.Backend;

/**
 * The host for the app under Robolectric: the replacement backend on a free port of this machine,
 * HttpPostBLL.fDomain pointed at it, and the platform flag that lets an ActivityGroup start its
 * children on SDK 35 (BUILD-NOTES.md). Activities are launched and followed as Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppRun {
	protected static Backend backend;

	@BeforeClass
	public static void startBackend() throws Exception {
		backend = Backend.start(0);
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	@Before
	public void host() throws Exception {
		HttpPostBLL.fDomain = backend.url();
		// Native graphics look up their java.nio classes once, here on this thread, before the app's
		// image threads decode pictures (a first look-up from one of those threads aborts the JVM).
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
		java.lang.reflect.Field f = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
		f.setAccessible(true);
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags =
				new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(new com.android.sdksandbox.flags.FeatureFlagsImpl());
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		f.set(null, flags);
		// Robolectric's ShadowActivity answers getParent() from its own field, which stays null for an activity
		// an ActivityGroup hosts (AppHomeActivity's tabs): each such child's shadow gets the group the platform gave it.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				AppRun.class.getClassLoader(), new Class<?>[] { Application.ActivityLifecycleCallbacks.class }, (p, m, args) -> {
					if (m.getName().equals("onActivityPreCreated") && ((Activity) args[0]).isChild()) {
						java.lang.reflect.Field parent = Activity.class.getDeclaredField("mParent");
						parent.setAccessible(true);
						shadowOf((Activity) args[0]).setParent((Activity) parent.get(args[0]));
					}
					return null;
				}));
	}

	/** The sign-in stand-in goes back to the account of stubs/alibabasdk.properties after each test. */
	@After
	public void defaultAccount() throws Exception {
		Properties p = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(LoginService.FILE), "UTF-8")) {
			p.load(in);
		}
		LoginService.setAccount(p.getProperty("userId"), p.getProperty("nick", ""), p.getProperty("avatarUrl", ""));
	}

	/** The backend's handler of a call ("app/ac/ts"), to put it back after a test has replaced it. */
	@SuppressWarnings("unchecked")
	protected static Backend.Handler route(String key) throws Exception {
		java.lang.reflect.Field f = Backend.class.getDeclaredField("routes");
		f.setAccessible(true);
		return ((Map<String, Backend.Handler>) f.get(backend)).get(key);
	}

	/** Starts an activity with the intent, through its whole start (create, start, resume, visible). */
	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		if (intent == null)
			intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The launcher's start: MAIN/LAUNCHER intent to the activity the manifest names. */
	protected static Activity launchApp() throws Exception {
		Intent i = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		return launch(cls, i);
	}

	/** The next activity the app asked to start, or null. */
	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity the app asked for last, as Android would. */
	protected static Activity follow() throws Exception {
		Intent i = nextStarted();
		if (i == null)
			return null;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
		return launch(cls, i);
	}

	/** Runs the main looper and lets the app's threads work until the condition holds (at most ms). */
	protected static boolean waitFor(BooleanSupplier cond, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return cond.getAsBoolean();
	}

	/**
	 * Waits, without running the main looper, until the screen's handler holds message what (a worker's
	 * answer), then lays the list out once, as a frame may before the screen has handled that answer.
	 */
	protected static void layOutBeforeHandled(Handler handler, int what, View list) throws Exception {
		for (int i = 0; i < 500 && !handler.hasMessages(what); i++)
			Thread.sleep(20);
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
	}

	/** Moves the main looper's clock on, as time passes on a phone. */
	protected static void pass(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The texts a user sees on the screen, in order. */
	protected static String screenText(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v == null || v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText()).append(" | ");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}

	/** Writes a picture of the activity's screen to target/<name>.png. */
	protected static File picture(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		File f = new File("target/" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
