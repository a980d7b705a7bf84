/*
 * Constants that name the local database directory, its file and its schema version.
 */
package com.WelvoNex.SqlDb;

public class Configuration {
	public static final String DB_PATH = "aimrpandamen"; // 数据库文件路径
	public static final String DB_NAME = "pandamen_mr.db"; // 数据库文件名称
	public static final int DB_VERSION = 3; // 数据库版本号
}
