/*
 * Checks profile editing and the delivery address screen against the backend's stored user
 * records. Each test opens a screen from the signed-in tab and waits for its fields to fill. It
 * then changes them with UserTab's helpers (type, region, avatar), saves, and reads
 * backend.users.user(n) to see what reached the server. The sign-ins with "tb1001" and "tb1002"
 * are checked against users 1 and 2.
 */
package com.WelvoNex.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.RadioButton;

import com.bravadex.WelvoNex.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Edit profile, contract application, avatar; delivery address, and its required fields. */
public class UserProfileTest extends UserTab {

	@Test
	public void editProfileApplyForContractChangeAvatar() throws Exception {
		SnsUserMainActivity tab = signIn("tb1001");
		tap(tab.findViewById(R.id.ll_myIntro));
		Activity update = follow();
		// The fields fill asynchronously after the profile loads, so the nickname is polled before
		// the other fields are read directly.
		assertTrue(waitFor(() -> "小美".equals(text(update, R.id.register_user_nicename)), 5000));
		assertEquals("25", text(update, R.id.edit_sage_data));
		assertEquals("北京-北京市", text(update, R.id.edit_region));
		assertTrue(((RadioButton) update.findViewById(R.id.radioFemale)).isChecked());
		type(update, R.id.register_user_nicename, "小美美");
		tap(update.findViewById(R.id.btnSave));
		assertTrue(toasted("更新个人信息成功！"));
		// u is read once, and the contract and face asserts below rely on the backend changing
		// this same object.
		JSONObject u = backend.users.user(1);
		assertEquals("小美美", u.getString("nickname"));
		Button apply = (Button) update.findViewById(R.id.btnApplicationAuthor);
		assertEquals("签约成为买手", apply.getText().toString());
		// The button text reflects the contract state. It reads "签约成为买手" before the submit and
		// "签约待审核" after it, and iscontract becomes "1" on the server.
		tap(apply);
		assertTrue(toasted("成功提交审核"));
		assertEquals("1", u.getString("iscontract"));
		assertEquals("签约待审核", apply.getText().toString());
		// The old face path is kept so the check can tell that the upload stored a new upload/
		// path.
		String face = u.getString("face");
		// Here txtNotice opens the avatar chooser. avatar then answers the gallery pick and the
		// crop with a 320×320 bitmap.
		avatar(update, update.findViewById(R.id.txtNotice));
		assertTrue(toasted("更新头像成功！"));
		assertTrue(u.getString("face").startsWith("upload/") && !u.getString("face").equals(face));
	}

	@Test
	public void deliveryAddressLoadAndSave() throws Exception {
		SnsUserMainActivity tab = signIn("tb1001");
		tap(tab.findViewById(R.id.RL_my_Receipt_address));
		Activity address = follow();
		assertEquals(UserAddressActivity.class, address.getClass());
		// The loaded area reads "北京 - 北京市" with spaces, but after the picker it reads "上海-上海市"
		// without them.
		assertTrue(waitFor(() -> "王小美".equals(text(address, R.id.edit_shipping_data)), 5000));
		assertEquals("13800000001", text(address, R.id.edit_phone_data));
		assertEquals("北京 - 北京市", text(address, R.id.edit_area_data));
		region(address.findViewById(R.id.rel_user_area));
		assertEquals("上海-上海市", text(address, R.id.edit_area_data));
		type(address, R.id.edit_address_data, "浦东新区世纪大道2号");
		tap(address.findViewById(R.id.btnSave));
		// The screen finishes only once the save is answered, so the toast is read after that.
		assertTrue(waitFor(address::isFinishing, 10000));
		assertEquals("收货地址保存成功", toast());
		JSONObject a = backend.users.user(1).getJSONObject("address");
		// Joining the five stored fields with | checks them in one assertion and shows all of them
		// if it fails.
		assertEquals("王小美|13800000001|上海|上海市|浦东新区世纪大道2号", a.getString("realname") + "|" + a.getString("tel") + "|"
				+ a.getString("province") + "|" + a.getString("city") + "|" + a.getString("addressinfo"));
	}

	@Test
	public void addressWithoutPhoneIsNotSaved() throws Exception {
		SnsUserMainActivity tab = signIn("tb1002");
		tap(tab.findViewById(R.id.RL_my_Receipt_address));
		Activity address = follow();
		// Waits for the loading dialog to close, so the load is over before any field is typed.
		assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
		type(address, R.id.edit_shipping_data, "阿杰");
		region(address.findViewById(R.id.rel_user_area));
		type(address, R.id.edit_address_data, "静安区南京西路3号");
		// The name, area and street are set, but the phone is left empty. The save is refused with
		// a toast, the screen stays open and user 2 gets no address.
		tap(address.findViewById(R.id.btnSave));
		assertEquals("请填写联系电话！", toast());
		assertFalse(address.isFinishing());
		assertFalse(backend.users.user(2).has("address"));
	}
}
