/*
 * Defines the local SQLite schema of five tables and rebuilds it on upgrade. SQLiteOpenHelper
 * calls onCreate the first time the database is opened. It calls onUpgrade when the stored version
 * is below the version given to the constructor. onUpgrade drops every table and then calls
 * onCreate, so both paths end with the same empty schema.
 */
package com.melrevo.localrepository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
	
	/** data base table related queries**/
	public DataBaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version){
		super(context, name, factory, version);
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String qry = null;
		
		// NEWSID is INTEGER PRIMARY KEY without AUTOINCREMENT, so an insert may supply its own id,
		// and a second row with the same id is rejected. Every other column is NOT NULL, so an
		// insert must give all ten text values.
		qry = "create table NEWSTABLE"
                + "( NEWSID INTEGER PRIMARY KEY,"
                + "TITLE"
                + "  TEXT NOT NULL,"
                + "CATID TEXT NOT NULL,"
                + "CATNAME"
                + "  TEXT NOT NULL,"
                + "DATE TEXT NOT NULL,"
                + "DESCHTML TEXT NOT NULL,"
                + "DESCTEXT TEXT NOT NULL,"
                + "SMALLIMAGE TEXT NOT NULL,"
                + "MEDIUMIMAGE TEXT NOT NULL,"
                + "LARGEIMAGE TEXT NOT NULL,"
                + "SHAREURL TEXT NOT NULL); ";
		
		db.execSQL(qry);
		
		// ID is generated by SQLite. CATID is plain text with no unique constraint, so two rows
		// may share one CATID.
		qry = "create table CATEGORY"
                + "( ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "CATID TEXT NOT NULL,"
                + "CATNAME"
                + "  TEXT NOT NULL,"
                + "CATENGNAME"
                + "  TEXT NOT NULL); ";
		
		db.execSQL(qry);
		
		// Has the columns of NEWSTABLE, except that SHAREURL gives way to VIDEO and ENTRYID.
		// NEWSID is AUTOINCREMENT here, so ids of deleted rows are not handed out again.
		qry = "create table BOOKTABLE"
                + "( NEWSID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "TITLE"
                + "  TEXT NOT NULL,"
                + "CATID TEXT NOT NULL,"
                + "CATNAME"
                + "  TEXT NOT NULL,"
                + "DATE TEXT NOT NULL,"
                + "DESCHTML TEXT NOT NULL,"
                + "DESCTEXT TEXT NOT NULL,"
                + "SMALLIMAGE TEXT NOT NULL,"
                + "MEDIUMIMAGE TEXT NOT NULL,"
                + "LARGEIMAGE TEXT NOT NULL,"
                + "VIDEO TEXT NOT NULL,"
                + "ENTRYID TEXT NOT NULL); ";
		
		db.execSQL(qry);
		
		// Has the same shape and key rule as NEWSTABLE, but is a table of its own.
		qry = "create table HIGHLIGHTSTABLE"
                + "( NEWSID INTEGER PRIMARY KEY,"
                + "TITLE"
                + "  TEXT NOT NULL,"
                + "CATID TEXT NOT NULL,"
                + "CATNAME"
                + "  TEXT NOT NULL,"
                + "DATE TEXT NOT NULL,"
                + "DESCHTML TEXT NOT NULL,"
                + "DESCTEXT TEXT NOT NULL,"
                + "SMALLIMAGE TEXT NOT NULL,"
                + "MEDIUMIMAGE TEXT NOT NULL,"
                + "LARGEIMAGE TEXT NOT NULL,"
                + "SHAREURL TEXT NOT NULL); ";
		
		db.execSQL(qry);
		
		qry = "create table TABLAYOUT"
                + "( NEWSID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "RESPONSE"
                + "  TEXT NOT NULL,"
                + "TITLE TEXT NOT NULL); ";
		
		db.execSQL(qry);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drops must run before onCreate, because its create statements have no IF NOT EXISTS
		// and would fail on a table that still exists.
		String qry1 = null;
		
        qry1 = "DROP TABLE IF EXISTS NEWSTABLE";
		
		db.execSQL(qry1);
		
        qry1 = "DROP TABLE IF EXISTS CATEGORY";
		
		db.execSQL(qry1);
		
        qry1 = "DROP TABLE IF EXISTS BOOKTABLE";
		
		db.execSQL(qry1);
		
        qry1 = "DROP TABLE IF EXISTS HIGHLIGHTSTABLE";
		
		db.execSQL(qry1);
		
        qry1 = "DROP TABLE IF EXISTS TABLAYOUT";
		
		db.execSQL(qry1);
		
		onCreate(db);
	}

}
