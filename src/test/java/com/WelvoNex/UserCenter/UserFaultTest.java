package com.WelvoNex.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bravadex.WelvoNex.R;

import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Faults in the rules these jobs rest on: sex kept, empty age, empty points log, address re-saved as shown. */
public class UserFaultTest extends UserTab {

	@Test
	public void savedFemaleProfileStaysFemale() throws Exception {
		SnsUserMainActivity tab = signIn("tb1001");
		tap(tab.findViewById(R.id.ll_myIntro));
		Activity update = follow();
		assertTrue(waitFor(() -> "小美".equals(text(update, R.id.register_user_nicename)), 5000));
		assertEquals("女", text(update, R.id.edit_sex_data));
		tap(update.findViewById(R.id.btnSave));
		assertTrue(toasted("更新个人信息成功！"));
		assertEquals("1", backend.users.user(1).getString("sex"));
	}

	@Test
	public void emptyAgeOpensTheAgePicker() throws Exception {
		backend.users.user(2).put("age", "");
		SnsUserMainActivity tab = signIn("tb1002");
		tap(tab.findViewById(R.id.ll_myIntro));
		Activity update = follow();
		assertTrue(waitFor(() -> "阿杰".equals(text(update, R.id.register_user_nicename)), 5000));
		assertEquals("", text(update, R.id.edit_sage_data));
		tap(update.findViewById(R.id.rel_user_age));
		assertTrue(popup().isShowing());
		assertEquals("年龄", ((TextView) popup().getContentView().findViewById(R.id.txtPageIndex)).getText().toString());
		tap(popup().getContentView().findViewById(R.id.ibSubmit));
		assertEquals("18", text(update, R.id.edit_sage_data));
	}

	@Test
	public void emptyPointsLogSaysSoAndStopsTheSpinner() throws Exception {
		backend.users.user(2).put("log", new JSONArray());
		SnsUserMainActivity tab = signIn("tb1002");
		tap(tab.findViewById(R.id.RL_shebi_enter));
		Activity log = follow();
		assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
		assertEquals(View.VISIBLE, log.findViewById(R.id.LL_have_none).getVisibility());
		assertTrue(screenText(log.getWindow().getDecorView()).contains("还没有奢币记录"));
	}

	@Test
	public void reSavedAddressKeepsProvinceAndCity() throws Exception {
		List<Map<String, String>> sent = new CopyOnWriteArrayList<Map<String, String>>();
		Field f = Backend.class.getDeclaredField("routes");
		f.setAccessible(true);
		@SuppressWarnings("unchecked")
		Backend.Handler server = ((Map<String, Backend.Handler>) f.get(backend)).get("user/appapi/edit_address");
		backend.route("user", "appapi", "edit_address", r -> {
			sent.add(new HashMap<String, String>(r.form));
			return server.handle(r);
		});
		SnsUserMainActivity tab = signIn("tb1001");
		tap(tab.findViewById(R.id.RL_my_Receipt_address));
		Activity address = follow();
		assertTrue(waitFor(() -> "北京 - 北京市".equals(text(address, R.id.edit_area_data)), 5000));
		tap(address.findViewById(R.id.btnSave));
		assertTrue(waitFor(address::isFinishing, 10000));
		assertEquals("北京|北京市", sent.get(0).get("province") + "|" + sent.get(0).get("city"));
		assertFalse(sent.size() > 1);
	}
}
