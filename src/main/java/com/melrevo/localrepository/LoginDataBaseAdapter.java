/*
 * Wraps one writable SQLite database, opened through DataBaseHelper, with counts, inserts, deletes
 * and reloads on three tables. open() has to run before any other method, because db stays null
 * until then. The two reload methods clear a static list in Constant and refill it from a table,
 * and the screens then read that list. The exist-counts let callers skip an insert when a
 * category, post or bookmark is already stored, since the inserts themselves do no check. Text
 * values pass through value() so that a null is stored as an empty string.
 */
package com.melrevo.localrepository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.melrevo.activities.Constant;

import java.util.HashMap;

/**
 * The screens' access to the local tables of DataBaseHelper: the followed categories (CATEGORY),
 * stored posts (NEWSTABLE) and bookmarks (BOOKTABLE).
 */
public class LoginDataBaseAdapter {

	static final String DATABASE_NAME = "newsj.db";
	static final int DATABASE_VERSION = 1;

	/**
	 * Null until open(), so a query, insert or delete made before it fails on a null database.
	 */
	private SQLiteDatabase db;
	private DataBaseHelper dbHelper;

	public LoginDataBaseAdapter(Context context) {
		dbHelper = new DataBaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Callers open before each use; the helper hands back the same open database
	public LoginDataBaseAdapter open() {
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public int getcatcount() {
		// Splashscreen reads 0 here as a first start and then fetches the menu from the server.
		return (int) DatabaseUtils.queryNumEntries(db, "CATEGORY");
	}

	// Reloads Constant.categorylist from the stored categories, in the order they were saved
	public void getallids() {
		Constant.categorylist.clear();
		Cursor cursor = db.query("CATEGORY", new String[]{"CATID", "CATNAME", "CATENGNAME"}, null, null, null, null, "ID");
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			// The getString indexes 0 to 2 follow the order of the column array in the query, so
			// the two must change together.
			map.put("catid", cursor.getString(0));
			map.put("catname", cursor.getString(1));
			map.put("engname", cursor.getString(2));
			Constant.categorylist.add(map);
		}
		cursor.close();
	}

	public int getcatexist(String catid) {
		// Counts matching rows, so any result above 0 means the id is stored; Splashscreen inserts
		// only on 0.
		return (int) DatabaseUtils.queryNumEntries(db, "CATEGORY", "CATID=?", new String[]{catid});
	}

	public void insertcategory(String catid, String catname, String catengname) {
		ContentValues values = new ContentValues();
		values.put("CATID", catid);
		values.put("CATNAME", catname);
		values.put("CATENGNAME", catengname);
		// insert signals a failure by returning -1, and that result is not read, so the caller
		// gets no sign of a row that was not added.
		db.insert("CATEGORY", null, values);
	}

	public void delete_id(String catid) {
		// Removes every row with this id; delete() below matches on the name instead.
		db.delete("CATEGORY", "CATID=?", new String[]{catid});
	}

	public void delete(String catname) {
		db.delete("CATEGORY", "CATNAME=?", new String[]{catname});
	}

	public int getnewsexist(String newsid) {
		return (int) DatabaseUtils.queryNumEntries(db, "NEWSTABLE", "NEWSID=?", new String[]{newsid});
	}

	public void insertnews(int newsid, String title, String catid, String catname, String date, String deschtml,
			String desctext, String small, String medium, String large, String shareurl) {
		ContentValues values = new ContentValues();
		values.put("NEWSID", newsid);
		values.put("TITLE", value(title));
		values.put("CATID", value(catid));
		values.put("CATNAME", value(catname));
		values.put("DATE", value(date));
		values.put("DESCHTML", value(deschtml));
		values.put("DESCTEXT", value(desctext));
		values.put("SMALLIMAGE", value(small));
		values.put("MEDIUMIMAGE", value(medium));
		values.put("LARGEIMAGE", value(large));
		values.put("SHAREURL", value(shareurl));
		// Callers check getnewsexist first, since this adds a row on every call.
		db.insert("NEWSTABLE", null, values);
	}

	// Reloads Constant.Bookmark, oldest bookmark first, as rows of the news lists' keys
	public void getBookmark() {
		Constant.Bookmark.clear();
		Cursor cursor = db.query("BOOKTABLE", new String[]{"TITLE", "CATNAME", "DATE", "DESCHTML", "DESCTEXT",
				"SMALLIMAGE", "MEDIUMIMAGE", "LARGEIMAGE", "VIDEO", "ENTRYID"}, null, null, null, null, "NEWSID");
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("newstitle", cursor.getString(0));
			// Some keys carry the same value, because different news lists read different keys:
			// title under "engname", date under "newstime", video under "newsvideo".
			map.put("engname", cursor.getString(0));
			map.put("catname", cursor.getString(1));
			map.put("date", cursor.getString(2));
			map.put("newstime", cursor.getString(2));
			map.put("newsdesc", cursor.getString(3));
			map.put("newsdesctext", cursor.getString(4));
			map.put("small", cursor.getString(5));
			map.put("medium", cursor.getString(6));
			map.put("large", cursor.getString(7));
			map.put("video", cursor.getString(8));
			map.put("newsvideo", cursor.getString(8));
			map.put("newsentryid", cursor.getString(9));
			// Bookmarks store no extra images, so the key gets an empty JSON array.
			map.put("more_img", "[]");
			// The row's index in the list as it is added: the first row gets "0", the third "2".
			map.put("pos", String.valueOf(Constant.Bookmark.size()));
			map.put("ad", "0");
			Constant.Bookmark.add(map);
		}
		cursor.close();
	}

	public int getbookmarkexist(String entryid) {
		return (int) DatabaseUtils.queryNumEntries(db, "BOOKTABLE", "ENTRYID=?", new String[]{entryid});
	}

	// The eleven values go to BOOKTABLE's columns in their order
	public void insertbookmark(String title, String catid, String catname, String date, String deschtml, String desctext,
			String small, String medium, String large, String video, String entryid) {
		ContentValues values = new ContentValues();
		values.put("TITLE", value(title));
		values.put("CATID", value(catid));
		values.put("CATNAME", value(catname));
		values.put("DATE", value(date));
		values.put("DESCHTML", value(deschtml));
		values.put("DESCTEXT", value(desctext));
		values.put("SMALLIMAGE", value(small));
		values.put("MEDIUMIMAGE", value(medium));
		values.put("LARGEIMAGE", value(large));
		values.put("VIDEO", value(video));
		values.put("ENTRYID", value(entryid));
		db.insert("BOOKTABLE", null, values);
	}

	public void delete_bookmark(String entryid) {
		// Removes every bookmark row with this entry id.
		db.delete("BOOKTABLE", "ENTRYID=?", new String[]{entryid});
	}

	// The columns are NOT NULL, and posts may lack an image or a video
	private static String value(String s) {
		return s == null ? "" : s;
	}
}
