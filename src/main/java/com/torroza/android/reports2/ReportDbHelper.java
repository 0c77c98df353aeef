/*
 * Opens the SQLite database that keeps report rows; its three tables hold requests, clicks and
 * displays, each with pos and posSeq to tie the row to its request.
 */
package com.torroza.android.reports2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the report tables that ReportMgr2 writes, reads and deletes from.
 */
class ReportDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "torroza_reports2.db";
	/**
	 * Raising this number makes SQLite call onUpgrade on databases already created.
	 */
	private static final int DB_VERSION = 1;

	ReportDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// seq is INTEGER PRIMARY KEY, so SQLite gives it a new row id when an insert leaves it
		// out.
		db.execSQL("create table reqTable(seq INTEGER PRIMARY KEY, pos TEXT, posSeq INTEGER, st INTEGER, ts INTEGER, respTime INTEGER, tagId TEXT)");
		db.execSQL("create table clickTable(seq INTEGER PRIMARY KEY, pos TEXT, posSeq INTEGER, ts INTEGER, tagId TEXT)");
		db.execSQL("create table diplayTable(seq INTEGER PRIMARY KEY, pos TEXT, posSeq INTEGER, ts INTEGER, tagId TEXT, buyer TEXT, pru TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// one schema version so far: nothing to migrate
	}
}
