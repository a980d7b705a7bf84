/*
 * Wraps a writable SQLite database opened through DBHelper with the configured name and version.
 * query, insert, update and delete pass straight to it, and close releases this instance's helper.
 */
package com.WelvoNex.SqlDb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 本地数据库操作：每个实例打开自己的连接，close() 只关闭自己的
 */
public class SqlDataBaseHelp {
	private DBHelper dbHelper;
	private SQLiteDatabase db;

	public SqlDataBaseHelp(Context context) {
		dbHelper = new DBHelper(context, Configuration.DB_NAME, null, Configuration.DB_VERSION);
		db = dbHelper.getWritableDatabase();
	}

	// 查询，返回游标（调用者关闭）
	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
		// Group-by and having are always null here.
		return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
	}

	// 查询第一行第一列的值，没有时返回""
	public String query(String table, String[] columns, String selection, String[] selectionArgs) {
		String nValue = "";
		Cursor cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
		// Only column 0 of the first row is read; no rows and a SQL NULL both give "".
		if (cursor.moveToFirst() && !cursor.isNull(0)) {
			nValue = cursor.getString(0);
		}
		cursor.close();
		return nValue;
	}

	public long insert(String table, ContentValues values) {
		return db.insert(table, null, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public void close() {
		dbHelper.close();
	}
}
