/*
 * Stores key/value strings in a SQLite file under a folder built from the external storage path,
 * and reads and writes plain-text clipboard content. Each database call opens its own connection
 * to the same file and closes it in finally. A write first asks tabbleIsExist, which opens a
 * separate connection, to decide whether the table must be created. The instance is lazily created
 * and not synchronized.
 */
package com.bradanix.game.utils.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * sd卡存储的工具
 */
public class RWUtil {

	private static RWUtil rwUtil;

	public static RWUtil getInstance(){
		if (rwUtil==null){
			rwUtil=new RWUtil();
		}
		return rwUtil;
	}

	/**
	 * 读取用户信息
	 */
	public String getUser(String key) {

		// Returns "" when the file, row or database is missing, or on any exception.
		return readSqlite(key);
	}

	/**
	 * 写入用户信息
	 *
	 * @return 写入成功或失败
	 */
	public boolean setUser(String key, String val) {

		return writeSqlite(key, val);
	}

	/**
	 * 获取剪切板信息
	 */
	public String getCD(Context con) {
		return readCD(con);
	}
	public boolean setCD(String val, Context con) {
		return writeCD(val, con);
	}

	/**
	 * 读取用户信息
	 */
	private String readSqlite(String key) {

		SQLiteDatabase db = null;
		try {

			// The external storage root and the data directory path are concatenated, and "/rrby"
			// is appended to give the folder.
			String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + Environment.getDataDirectory().toString();
			String dir = storagePath + "/rrby";
			Log.i("rrby------------->",dir);
			File dbFile = new File(dir + "/rrby.db");
			// A missing file returns early, so a read never creates the database.
			if (!dbFile.exists()) return "";
			db = SQLiteDatabase.openDatabase(dir + "/rrby.db", null, SQLiteDatabase.OPEN_READONLY);
			if (db == null) return "";
			Cursor rs = db.rawQuery("select * from user_key where key = ?", new String[]{String.valueOf(key)});
			String val = "";
			if (rs.moveToNext()) {
				// Column 1 is val, from the table layout key, val. Only the first matching row is
				// used.
				val = rs.getString(1);
			}
			rs.close();


			return val;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return "";
	}

	private Boolean writeSqlite(String key, String val) {
		SQLiteDatabase db = null;
		try {

			String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + Environment.getDataDirectory().toString();
			String dir = storagePath + "/rrby";
			Log.i("rrby1------------->",dir);

			File file = new File(dir);

			if (!file.exists()) // 判断文件不存在
			{
				// mkdirs creates every missing parent folder.
				file.mkdirs();
			}

			db = SQLiteDatabase.openOrCreateDatabase(dir + "/rrby.db", null);
			if (!tabbleIsExist("user_key")) {
				db.execSQL("create table user_key (key varchar PRIMARY KEY,val text)");
			}

			// The row count decides between insert and update, since key is the primary key. The
			// update's arguments are in val, key order. A null val or key becomes the text "null"
			// through String.valueOf.
			Cursor rs = db.rawQuery("select count(*) from user_key where key=?", new String[]{String.valueOf(key)});
			int c = 0;
			if (rs.moveToNext()) {
				c = rs.getInt(0);
			}
			rs.close();
			String sql = "insert into user_key values (?,?)";
			Object[] args = new Object[]{String.valueOf(key), String.valueOf(val)};
			if (c > 0) {
				sql = "update user_key set val = ? where key = ?";
				args = new Object[]{String.valueOf(val), String.valueOf(key)};
			}
			db.execSQL(sql, args);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return false;
	}

	/**
	 * Opens its own connection and looks up sqlite_master. A null name or any swallowed exception
	 * gives false.
	 */
	public boolean tabbleIsExist(String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		SQLiteDatabase db = null;
		try {
			String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + Environment.getDataDirectory().toString();
			String dir = storagePath + "/rrby";
			Log.i("rrby2--->",dir);

			File file = new File(dir);
			if (!file.exists()) {
				// mkdir creates only the last folder level, unlike writeSqlite.
				file.mkdir();
			}
			db = SQLiteDatabase.openOrCreateDatabase(dir + "/rrby.db", null);
			String sql = "select count(*) as c from Sqlite_master where type ='table' and name =? ";
			Cursor cursor = db.rawQuery(sql, new String[]{tableName.trim()});
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	/**
	 * 写入剪切板信息
	 */
	private boolean writeCD(String val, Context context) {
		try {
			ClipboardManager cbManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip is stored as plain text. Any exception makes this return false.
			ClipData clipData = ClipData.newPlainText("label", val);
			cbManager.setPrimaryClip(clipData);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	private String readCD(Context context) {
		ClipboardManager cbManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipDescription clipDescription = cbManager.getPrimaryClipDescription();
		String res = null;
		// null is returned when there is no clip or it isn't plain text. Only the first item's
		// text is read.
		if (clipDescription != null && clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
			ClipData cs = cbManager.getPrimaryClip();
			ClipData.Item labelIt = cs.getItemAt(0);
			res = labelIt.getText().toString();
		}
		return res;
	}
}
