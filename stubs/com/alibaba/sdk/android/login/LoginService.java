// Stand-in for the Alibaba (Baichuan) SDK (com.alibaba.sdk.android.login.LoginService), the Taobao sign-in:
// showLogin signs in at once as the account written in stubs/alibabasdk.properties (userId, nick, avatarUrl;
// path relative to the working dir) and fails when no account is set; logout ends the session.
// Test hook: LoginService.setAccount(userId, nick, avatarUrl) sets another account (userId null: none).
package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.session.model.User;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class LoginService {

	public static final String FILE = "stubs/alibabasdk.properties";
	private static User account;
	private static boolean accountRead;
	private Session session = new Session(null);
	private SessionListener sessionListener;

	public static synchronized void setAccount(String userId, String nick, String avatarUrl) {
		account = null;
		if (userId != null) {
			account = new User();
			account.id = userId;
			account.nick = nick;
			account.avatarUrl = avatarUrl;
		}
		accountRead = true;
	}

	private static synchronized User getAccount() {
		if (!accountRead) {
			Properties p = new Properties();
			try (Reader in = new InputStreamReader(new FileInputStream(FILE), "UTF-8")) {
				p.load(in);
			} catch (Exception e) {
			}
			setAccount(p.getProperty("userId"), p.getProperty("nick", ""), p.getProperty("avatarUrl", ""));
		}
		return account;
	}

	public void setSessionListener(SessionListener listener) {
		sessionListener = listener;
	}

	public Session getSession() {
		return session;
	}

	public Boolean isLogin() {
		return session.isLogin();
	}

	public void showLogin(Activity activity, LoginCallback callback) {
		User user = getAccount();
		if (user == null) {
			callback.onFailure(10003, "未登录");
			return;
		}
		setSession(new Session(user));
		callback.onSuccess(session);
	}

	public void logout(Activity activity, LogoutCallback callback) {
		setSession(new Session(null));
		callback.onSuccess();
	}

	private void setSession(Session s) {
		session = s;
		if (sessionListener != null)
			sessionListener.onStateChanged(s);
	}
}
