/*
 * Holds one user's profile parsed from a JSON object; each field falls back to 0 or an empty
 * string when its key gives no value. The string constructor parses saved text and leaves an empty
 * user on bad input, while the object constructor ignores a null object. ReadJson also keeps the
 * whole object's text in userJson, so it can be saved and later passed back to the string
 * constructor.
 */
package com.WelvoNex.UserCenter.Data;

import com.WelvoNex.BLL.HttpPostBLL;

import org.json.JSONObject;

/**
 * 用户信息（服务端 data.userinfo）。空用户的 userid 为0，各字段为""
 */
public class User extends HttpPostBLL {
	/**
	 * 0 marks an empty user.
	 */
	private long userid = 0;
	private String username = "";
	private String nickname = "";
	private String path = "";
	private String face = ""; // 头像地址
	private String email = "";
	private String phone = "";
	private String province = "";
	private String city = "";
	private String age = ""; // 年龄
	private String count_score = ""; // 积分（奢币）
	private String sex = ""; // 1女 2男
	private String issign = ""; // 1为今天已签到
	private String continueNum = ""; // 连续签到天数
	private String msg = ""; // 分享文字，带【邀请码：…】
	private String iscontract = ""; // 0未申请 1审核中 2签约买手
	private String about = "";
	private String userJson = ""; // 原始JSON，存入本地数据库

	public User() {
	}

	/**
	 * 从保存的JSON文本读取，文本无效时为空用户
	 */
	public User(String pJsonStr) {
		try {
			// If parsing fails, the fields keep their declared defaults.
			ReadJson(new JSONObject(pJsonStr));
		} catch (Exception e) {
		}
	}

	public User(JSONObject pJsonObject) {
		if (pJsonObject != null) {
			ReadJson(pJsonObject);
		}
	}

	private void ReadJson(JSONObject pJsonObject) {
		// Each read passes its own default, which is used when the key gives no value.
		userid = JsonObjectToLong(pJsonObject, "userid", 0L);
		username = JsonObjectToString(pJsonObject, "username", "");
		nickname = JsonObjectToString(pJsonObject, "nickname", "");
		path = JsonObjectToString(pJsonObject, "path", "");
		face = JsonObjectToString(pJsonObject, "face", "");
		email = JsonObjectToString(pJsonObject, "email", "");
		phone = JsonObjectToString(pJsonObject, "phone", "");
		province = JsonObjectToString(pJsonObject, "province", "");
		city = JsonObjectToString(pJsonObject, "city", "");
		age = JsonObjectToString(pJsonObject, "age", "");
		count_score = JsonObjectToString(pJsonObject, "count_score", "");
		sex = JsonObjectToString(pJsonObject, "sex", "");
		issign = JsonObjectToString(pJsonObject, "issign", "");
		continueNum = JsonObjectToString(pJsonObject, "continueNum", "");
		msg = JsonObjectToString(pJsonObject, "msg", "");
		iscontract = JsonObjectToString(pJsonObject, "iscontract", "");
		about = JsonObjectToString(pJsonObject, "about", "");
		// Rebuilt from the parsed object, so key order and spacing may differ from the input text.
		userJson = pJsonObject.toString();
	}

	public long getUserid() {
		return userid;
	}

	public String getUserJson() {
		return userJson;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPath() {
		return path;
	}

	public String getFace() {
		return face;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getAge() {
		return age;
	}

	public String getCount_score() {
		return count_score;
	}

	public String getSex() {
		return sex;
	}

	public String getIssign() {
		return issign;
	}

	public String getContinueNum() {
		return continueNum;
	}

	public String getMsg() {
		return msg;
	}

	public String getIscontract() {
		return iscontract;
	}

	public String getAbout() {
		return about;
	}
}
