/*
 * Static helpers over the local database through SqlDataBaseHelp, mostly using informationlist as
 * a key/value store. Each call opens its own helper and closes it in finally. The logged-in user's
 * JSON is kept under the key "loginUserInfo". UpdateUserInfo writes it, and GetUserInfo parses it
 * and passes the User to SnsUserInfoBLL. DeleteUserInfo removes that row and clears userinfodb.
 */
package com.WelvoNex.SqlDb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.WelvoNex.UserCenter.Data.User;
import com.WelvoNex.UserCenter.SnsUserInfoBLL;

// 操作本地数据库里面的数据
public class DataBaseBLL {

	// 判断InformationData是否已经存在
	public static Boolean InfomationDataIsExists(Context pContext, String pKey) {
		// True when at least one row has the key. Any exception, including closing a null cursor,
		// returns false.
		Boolean nIsExists = false;
		SqlDataBaseHelp db = new SqlDataBaseHelp(pContext);
		try {
			String table = "informationlist"; // 数据库表名
			Cursor cursor = db.query(table, new String[] { "keyName" },
					" keyName=? ", new String[] { pKey }, "");
			if (cursor != null && cursor.getCount() > 0) {
				nIsExists = true;
			}
			cursor.close();
		} catch (Exception e) {
			return nIsExists;
		} finally {
			db.close();
		}
		return nIsExists;
	}

	// 添加或者修改InformationData
	public static Boolean AddInfomationData(Context pContext, String pKey,
			String pValue) {
		Boolean nResult = false;
		SqlDataBaseHelp db = new SqlDataBaseHelp(pContext);
		ContentValues tempV = new ContentValues();
		tempV.put("keyValue", pValue);
		try {
			// This existence check opens its own helper. Update changes every row with the key,
			// and insert adds one. The result is true whenever no exception is thrown, whatever
			// update or insert reports.
			if (InfomationDataIsExists(pContext, pKey)) {
				db.update("informationlist", tempV, "keyName=?",
						new String[] { pKey });
			} else {
				tempV.put("keyName", pKey);
				db.insert("informationlist", tempV);
			}
			nResult = true;
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			db.close();
		}
		return nResult;
	}

	// 获取InformationData数据
	public static String getInformationData(String strKey, Context context) {
		// Returns "" when the query throws. Otherwise it returns whatever SqlDataBaseHelp.query
		// gives.
		String strValues = "";
		SqlDataBaseHelp sqlDB = new SqlDataBaseHelp(context);
		try {
			strValues = sqlDB.query("informationlist",
					new String[] { "keyValue" }, "keyName=?",
					new String[] { strKey });
		} catch (Exception e) {
		} finally {
			sqlDB.close();
		}
		return strValues;
	}

	// 读取指定表中的数据
	public static String getAppConfigData(String strTable, String strKey,
			Context context) {
		// Works on any table that has keyName and keyValue columns, with the table name passed in
		// by the caller.
		String strValues = "";
		SqlDataBaseHelp sqlDB = new SqlDataBaseHelp(context);

		try {
			strValues = sqlDB.query(strTable, new String[] { "keyValue" },
					"keyName=?", new String[] { strKey });
		} catch (Exception e) {
		} finally {
			sqlDB.close();
		}
		return strValues;
	}

	// 读取已登录用户信息
	public static Boolean GetUserInfo(Context pContext) {
		User nUser = new User();
		if (InfomationDataIsExists(pContext, "loginUserInfo")) {
			String nUserJson = getAppConfigData("informationlist",
					"loginUserInfo", pContext);
			nUser = new User(nUserJson);
			SnsUserInfoBLL.SetUserObject(pContext, nUser);
		}
		// Succeeds only if the parsed User has a userid above 0. If the key is absent, the
		// no-argument User decides the result.
		return (nUser.getUserid() <= 0 ? false : true);
	}

	// 用户登录更新用户信息用户信息
	public static Boolean UpdateUserInfo(Context pContext, String pUserJson) {
		return AddInfomationData(pContext, "loginUserInfo", pUserJson);
	}

	// 用户注销删除用户信息
	public static Boolean DeleteUserInfo(Context pContext) {
		Boolean nResult = false;
		SqlDataBaseHelp db = new SqlDataBaseHelp(pContext);
		try {
			// Clears userinfodb, then removes the stored login JSON, both through the same helper.
			db.delete("userinfodb", "", null);
			db.delete("informationlist", "keyName=?",
					new String[] { "loginUserInfo" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return nResult;
	}

}
