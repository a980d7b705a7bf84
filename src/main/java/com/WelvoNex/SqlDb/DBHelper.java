/*
 * Creates and upgrades the app's SQLite database. On first creation it builds three tables. It
 * then seeds informationlist with three asset files, each stored as one key/value row. On upgrade
 * it runs one step for each version above the old one, all inside a single transaction.
 */
package com.WelvoNex.SqlDb;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Kept only so execSQLFromFile can open files from the app's assets.
	 */
	private Context mContext;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建数据库表
		db.execSQL("CREATE TABLE IF NOT EXISTS appConfig(id INTEGER PRIMARY KEY AUTOINCREMENT, keyName TEXT,keyValue TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS informationlist(id INTEGER PRIMARY KEY AUTOINCREMENT, keyName TEXT,keyValue TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS userinfodb(id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "Userid TEXT,Username TEXT,Nickname TEXT,Path TEXT,Face TEXT,Email TEXT,Phone TEXT,Province TEXT,"
				+ "City TEXT,Age TEXT,Count_score text,Sex text,userJson text)");

		// 初始化数据
		try {
			execSQLFromFile(db, "tempdata/homelistdata.txt", "HomeData");// 执行本地数据文件
		} catch (Exception ex) {
			ex.toString();
		}
		try {
			execSQLFromFile(db, "tempdata/grouplist.txt", "GroupListData");// 执行本地数据文件
		} catch (Exception ex) {
		}
		try {
			execSQLFromFile(db, "tempdata/mflocweather.txt", "wLocWeather");// 执行本地数据文件
		} catch (Exception ex) {
		}
	}

	private void execSQLFromFile(SQLiteDatabase db, String pFileName,
			String strName) throws IOException {
		InputStream myInput;
		myInput = mContext.getAssets().open(pFileName);
		InputStreamReader reader = new InputStreamReader(myInput);
		BufferedReader breader = new BufferedReader(reader);
		String strData = "";
		// Reading stops at end of file or at the first empty line. Lines are joined with no
		// separator, so the lines "a" and "b" give "ab".
		while (true) {
			String str = breader.readLine();
			if (str == null || str.equals(""))
				break;
			strData += str;
		}
		// Stores the whole file as one row, keyed by strName, which DataBaseBLL.getInformationData
		// can later read.
		db.execSQL("insert into informationlist(keyName,keyValue) values(?,?)",
				new Object[] { strName, strData });
		myInput.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 按版本逐步升级数据库
		try {
			db.beginTransaction();

			// Runs every step between the versions in order, so going from 1 to 3 runs case 2 and
			// then case 3.
			for (int i = oldVersion + 1; i <= newVersion; i++) {
				switch (i) {
				case 2:
					String cmd = "CREATE TABLE IF NOT EXISTS userinfodb(id INTEGER PRIMARY KEY AUTOINCREMENT, MemId TEXT,Accounts TEXT,NickName TEXT,Tel TEXT,Skin TEXT,Age TEXT,Sex TEXT,LoginType TEXT,Email TEXT,UserImage TEXT);";
					db.execSQL(cmd);
					break;
				case 3:
					// Case 3 rebuilds userinfodb to add columns. It copies the rows to a temporary
					// backup, drops and recreates the table, and copies them back with '' in each
					// new column. The NULL id makes SQLite assign fresh ids.
					String cmd3 = "CREATE TEMPORARY TABLE userinfodb_backup(id INTEGER PRIMARY KEY AUTOINCREMENT, MemId TEXT,Accounts TEXT,NickName TEXT,Tel TEXT,Skin TEXT,Age TEXT,Sex TEXT,LoginType TEXT,Email TEXT,UserImage TEXT);";
					db.execSQL(cmd3);
					db.execSQL("INSERT INTO userinfodb_backup SELECT NULL,MemId,Accounts,NickName,Tel,Skin,Age,Sex,LoginType,Email,UserImage FROM userinfodb;");
					db.execSQL("DROP TABLE userinfodb;");
					db.execSQL("CREATE TABLE userinfodb(id INTEGER PRIMARY KEY AUTOINCREMENT, MemId TEXT,Accounts TEXT,NickName TEXT,Tel TEXT,Skin TEXT,Age TEXT,Sex TEXT,LoginType TEXT,Email TEXT,UserImage TEXT,Identification text,isUserDoOauth text,c_snsListCount text,c_cmsListCount text,c_produceListCount text,c_weiboListCount text,introduction text,address text,contact text,experience text,reputation text);");
					db.execSQL("INSERT INTO userinfodb SELECT NULL,MemId,Accounts,NickName,Tel,Skin,Age,Sex,LoginType,Email,UserImage,'','','','','','','','','','','' FROM userinfodb_backup;");
					db.execSQL("DROP TABLE userinfodb_backup;");
					
					break;
				default:
					break;
				}
			}
			// Reached only if every step ran. An exception skips it, so endTransaction rolls back
			// all the steps together.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
}
