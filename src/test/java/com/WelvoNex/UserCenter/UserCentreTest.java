/*
 * Checks the user centre tab as the sign-in state changes. It covers the tab signed out and signed
 * in, and a login that hands an unknown account to registration. It also covers a full
 * registration with age wheel, region, sex and avatar, then log out, and the daily sign-in with
 * its dialog. Tests sign in by account name (tb1001 is backend user 1, tb1002 is user 2) and
 * compare the tab's views with that user's record in backend.users. Activity results are passed
 * between screens by hand, with receiveResult or result.
 */
package com.WelvoNex.UserCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.WelvoNex.SqlDb.DataBaseBLL;
import com.alibaba.sdk.android.login.LoginService;
import com.bravadex.WelvoNex.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The tab in both states, log in, register, log out, daily sign-in. */
public class UserCentreTest extends UserTab {

	@Test
	public void tabSignedOutThenSignedIn() throws Exception {
		SnsUserMainActivity tab = tab();
		assertTrue(tab.findViewById(R.id.btnSnsUserMainLogin).isShown());
		assertFalse(tab.findViewById(R.id.btn_user_name).isShown());
		// INVISIBLE rather than GONE, so the block keeps its space while signed out.
		assertEquals(View.INVISIBLE, tab.findViewById(R.id.LL_willGoneAndVisible).getVisibility());
		tab = signIn("tb1002");
		JSONObject u = backend.users.user(2);
		assertEquals("阿杰", text(tab, R.id.btn_user_name));
		assertEquals(String.valueOf(u.getInt("count_score")), text(tab, R.id.TV_shebi_you_have));
		assertEquals("0", text(tab, R.id.TV_you_have_signNumber));
		assertTrue(tab.findViewById(R.id.IV_author).isShown());
		assertFalse(tab.findViewById(R.id.btnSnsUserMainLogin).isShown());
		ImageView avatar = (ImageView) tab.findViewById(R.id.ivUser_Avatar);
		// The avatar loads after the tab shows, so the test waits until it is no longer the
		// signed-out resource.
		assertTrue(waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.user_no_login_avatar, 10000));
	}

	@Test
	public void unknownAccountGoesOnToRegister() throws Exception {
		SnsUserMainActivity tab = tab();
		tap(tab.findViewById(R.id.btnSnsUserMainLogin));
		Activity login = follow();
		// The login finishes its lookup later, so the test waits until the next started activity
		// appears.
		assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null, 10000));
		Intent register = nextStarted();
		assertEquals(UserRegisterActivity.class.getName(), register.getComponent().getClassName());
		// No account is set in this test, and the one the login reports is unknown to the server.
		// Its id goes to registration as TBUserId.
		assertEquals("2088000000001", register.getStringExtra("TBUserId"));
		// The login stays open to take the registration result, and nobody is signed in yet.
		assertFalse(login.isFinishing());
		assertEquals(0, SnsUserInfoBLL.getUserid(app()));
		assertEquals("淘宝测试用户", text(launch(UserRegisterActivity.class, register), R.id.register_user_nicename));
	}

	@Test
	public void registerWithAgeRegionSexAvatar() throws Exception {
		LoginService.setAccount("tb3003", "新朋友", "");
		SnsUserMainActivity tab = tab();
		tap(tab.findViewById(R.id.btnSnsUserMainLogin));
		Activity login = follow();
		assertTrue(waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null, 10000));
		Intent toRegister = nextStarted();
		UserRegisterActivity register = launch(UserRegisterActivity.class, toRegister);
		tap(register.findViewById(R.id.rel_user_age));
		View wheels = popup().getContentView();
		assertEquals("年龄", ((TextView) wheels.findViewById(R.id.txtPageIndex)).getText().toString());
		// One turn of the wheel moves the age from the default 18 to 19.
		turn(wheels.findViewById(R.id.PageIndex));
		tap(wheels.findViewById(R.id.ibSubmit));
		assertEquals("19", text(register, R.id.edit_sage_data));
		region(register.findViewById(R.id.rel_user_region));
		assertEquals("上海-上海市", text(register, R.id.edit_region_province));
		tap(register.findViewById(R.id.radioMale));
		avatar(register, register.findViewById(R.id.ivUser_Avatar));
		tap(register.findViewById(R.id.btnRegister));
		assertTrue(waitFor(register::isFinishing, 10000));
		// The register screen's code and intent go to the login by hand; the login then finishes.
		shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		assertTrue(login.isFinishing());
		JSONObject u = backend.users.user((int) SnsUserInfoBLL.getUserid(app()));
		assertEquals("tb3003", u.getString("openid"));
		// radioMale is stored as sex "2", and the region splits at its dash into province and
		// city.
		assertEquals("新朋友|19|上海|上海市|2", u.getString("nickname") + "|" + u.getString("age") + "|" + u.getString("province")
				+ "|" + u.getString("city") + "|" + u.getString("sex"));
		// The uploaded avatar is stored under upload/.
		assertTrue(u.getString("face").startsWith("upload/"));
		assertTrue(waitFor(() -> "新朋友".equals(text(tab, R.id.btn_user_name)), 5000));
	}

	@Test
	public void logOut() throws Exception {
		SnsUserMainActivity tab = signIn("tb1001");
		tap(tab.findViewById(R.id.ll_myIntro));
		Activity update = follow();
		tap(update.findViewById(R.id.btnExitLogin));
		// Exiting asks for confirmation in a dialog, and BT_click confirms.
		Dialog sure = ShadowDialog.getLatestDialog();
		tap(sure.findViewById(R.id.BT_click));
		assertTrue(update.isFinishing());
		assertEquals(0, SnsUserInfoBLL.getUserid(app()));
		// GetUserInfo returns false: no saved user is left in the local database.
		assertFalse(DataBaseBLL.GetUserInfo(app()));
		// Result code 88 from the profile screen is what turns the tab back to its signed-out
		// look.
		result(tab, 88, update);
		assertTrue(tab.findViewById(R.id.btnSnsUserMainLogin).isShown());
		assertFalse(tab.findViewById(R.id.btn_user_name).isShown());
	}

	@Test
	public void dailySignInAndItsDialog() throws Exception {
		SnsUserMainActivity tab = signIn("tb1001");
		int before = backend.users.user(1).getInt("count_score");
		View icon = tab.findViewById(R.id.Sign_changImage);
		// The grey icon means there has been no sign-in today.
		assertEquals(R.drawable.sign_grey, shadowOf(icon.getBackground()).getCreatedFromResId());
		tap(tab.findViewById(R.id.RL_Sign));
		// The latest dialog may be a different one at first, so the wait is for the one holding
		// TV_SignNumber.
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.TV_SignNumber) != null, 10000));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您已经连续签到1次", ((TextView) d.findViewById(R.id.TV_SignNumber)).getText().toString());
		// Signing in adds 5 points; the dialog, the server and the tab all show before + 5.
		assertEquals("您当前奢币" + (before + 5), ((TextView) d.findViewById(R.id.TV_PointYouHave)).getText().toString());
		assertEquals(before + 5, backend.users.user(1).getInt("count_score"));
		assertEquals(String.valueOf(before + 5), text(tab, R.id.TV_shebi_you_have));
		assertEquals(R.drawable.sign_red, shadowOf(icon.getBackground()).getCreatedFromResId());
		tap(d.findViewById(R.id.BT_click));
		assertFalse(d.isShowing());
		// Dismissing the dialog opens the mall, passing the new count as a string in sheBiYouHave.
		Intent mall = nextStarted();
		assertEquals(UserPointToRedeemActivity.class.getName(), mall.getComponent().getClassName());
		assertEquals(String.valueOf(before + 5), mall.getStringExtra("sheBiYouHave"));
		// A second sign-in on the same day only shows a toast and adds nothing.
		tap(tab.findViewById(R.id.RL_Sign));
		assertEquals("今天已经签到过了哦", toast());
		assertEquals(before + 5, backend.users.user(1).getInt("count_score"));
	}
}
