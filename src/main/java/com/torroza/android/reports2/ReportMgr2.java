package com.torroza.android.reports2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torroza.android.TorrozaLog;

/**
 * SQLite store of requests, clicks and displays. Rows survive restarts and are deleted only up to
 * committed checkpoints.
 */
public class ReportMgr2 {

	private final static String s_LogSubTag = "REPORT";
	private static ReportMgr2 s_ReportMgr = null;
	private final static String PRIMARY_KEY = " INTEGER PRIMARY KEY";
	private final static String TEXT = " TEXT";
	private final static String INTEGER = " INTEGER";
	private final static String SEQUENCE = "seq";
	private final static String STATUS = "st";
	private final static String TIMESTAMP = "ts";
	private final static String POSITION = "pos";
	private final static String POS_SEQ = "posSeq";
	private final static String PRU = "pru";
	private final static String BUYER = "buyer";
	private final static String TAGID = "tagId";
	private final static String SOURCE = "source";

	private final static String RESPONSE_TIME = "respTime";

	private final static String REQUEST_TABLE = "reqTable";

	private final static String CLICK_TABLE = "clickTable";

	private final static String DISPLAY_TABLE = "diplayTable";

	private final static String SOURCE_TYPE = TEXT;
	private final static String BUYER_TYPE = TEXT;
	private final static String PRU_TYPE = TEXT;
	private final static String TAGID_TYPE = TEXT;
	private final static String POS_TYPE = TEXT;
	private final static String POS_SEQ_TYPE = INTEGER;
	private final static String RESPONSE_TIME_TYPE = INTEGER;
	private final static String STATUS_TYPE = INTEGER;
	private final static String TIMESTAMP_TYPE = INTEGER;
	/**
	 * INTEGER PRIMARY KEY makes seq the SQLite rowid, so executeInsert returns it. When a table is
	 * empty the next id is 1.
	 */
	private final static String SEQUENCE_TYPE = " INTEGER PRIMARY KEY";

	private final SQLiteDatabase writer;
	private final SQLiteDatabase reader;

	/** SQLStatement attributes */
	private final SQLiteStatement insertRequestStmt;

	private final SQLiteStatement insertEventStmt;

	private final SQLiteStatement insertDisplayStmt;

	private final SQLiteStatement deleteRequestsStmt;

	private final SQLiteStatement deleteEventsStmt;

	private final SQLiteStatement deleteDisplayStmt;

	/** The context used to perform DB opreations */
	private final Context context;

	/**
	 * Creates the single instance once. Construction replays stored rows through AdReport2, so it
	 * is bracketed by restoring/commitRestore to stop those rows being inserted again or flushed
	 * mid-load.
	 */
	public static synchronized void start(final Context context) {
		if (s_ReportMgr == null) {
			AdReport2.restoring();
			s_ReportMgr = new ReportMgr2(context);
			AdReport2.commitRestore();
		}
	}

	private ReportMgr2(final Context context) {
		this.context = context;
		/** Create the handle for the DB table */
		final ReportDbHelper rDbHelper = new ReportDbHelper(this.context);

		/** Open a connection to write to the DB */
		this.writer = rDbHelper.getWritableDatabase();

		/** Open a connection to read the DB */
		this.reader = rDbHelper.getReadableDatabase();

		// Parameters are bound by 1-based position in the order of this column list.
		final String insertRequestSql = "insert into " + REQUEST_TABLE + "(pos," + POS_SEQ + ",st,ts," + RESPONSE_TIME + "," + TAGID
				+ ") values(?,?,?,?,?,?)";

		this.insertRequestStmt = this.writer.compileStatement(insertRequestSql);

		final String insertEventSql = "insert into " + CLICK_TABLE + "(pos," + POS_SEQ + ",ts," + TAGID
				+ ") values(?,?,?,?)";

		this.insertEventStmt = this.writer.compileStatement(insertEventSql);

		final String insertDisplaySql = "insert into " + DISPLAY_TABLE + "(pos," + POS_SEQ + ",ts," + TAGID + "," + BUYER + "," + PRU
				+ ") values(?,?,?,?,?,?)";

		this.insertDisplayStmt = this.writer.compileStatement(insertDisplaySql);

		final String deleteSql = "delete from " + REQUEST_TABLE + " WHERE " + SEQUENCE + "<=?";
		this.deleteRequestsStmt = this.writer.compileStatement(deleteSql);

		final String deleteEventSql = "delete from " + CLICK_TABLE + " WHERE " + SEQUENCE + "<=?";
		this.deleteEventsStmt = this.writer.compileStatement(deleteEventSql);

		final String deleteDisplaySql = "delete from " + DISPLAY_TABLE + " WHERE " + SEQUENCE + "<=?";
		this.deleteDisplayStmt = this.writer.compileStatement(deleteDisplaySql);

		selectAll();
	}

	/**
	 * Requires start to have run, since it uses s_ReportMgr. The new rowid is narrowed to int and
	 * becomes adSequence.
	 */
	public static synchronized void insert(final AdService2 req, final AdNetRequest adNetRequest) {
		/** Get the static instance of the statement for the insert request */
		final SQLiteStatement stmt = s_ReportMgr.insertRequestStmt;

		/** bind the fields of the request to the query */
		stmt.bindString(1, req.position);
		stmt.bindLong(2, req.m_ServiceID);
		stmt.bindLong(3, adNetRequest.m_Status);
		stmt.bindLong(4, adNetRequest.m_Timestamp);
		stmt.bindLong(5, adNetRequest.responseTime);
		stmt.bindString(6, adNetRequest.tagId);

		adNetRequest.adSequence = (int) stmt.executeInsert();

		TorrozaLog.d(s_LogSubTag, "insert record adnet: " + req.m_ServiceID + " tag:"
				+ adNetRequest.tagId + " status:"
				+ adNetRequest.m_Status + " objSeq:" + adNetRequest.objSeq + " adSeq:"
				+ adNetRequest.adSequence);
	}

	public static synchronized void insert(final AdService2 req, final AdClick adClick) {

		// bindString rejects null, so a click with no tag or position is not stored and keeps its
		// clickSequence.
		if (adClick.tag == null || req.position == null)
			return;

		/** Get the static instance of the statement for the insert click */
		final SQLiteStatement stmt = s_ReportMgr.insertEventStmt;

		/** bind the fields of the click to the query */
		stmt.bindString(1, req.position);
		stmt.bindLong(2, req.m_ServiceID);
		stmt.bindLong(3, adClick.timestamp);
		stmt.bindString(4, adClick.tag);

		adClick.clickSequence = (int) stmt.executeInsert();

		TorrozaLog.d(s_LogSubTag, "insert record click: " + req.m_ServiceID + " tag: " + adClick.tag + "pos: " + req.position);
	}

	public static synchronized void insert(final AdService2 req, final AdDisplay adDisplay) {

		/** Get the static instance of the statement for the query */
		final SQLiteStatement stmt = s_ReportMgr.insertDisplayStmt;
		// A field skipped below stays null, not the last display's value.
		stmt.clearBindings();

		/** bind the fields of the display to the query */
		stmt.bindString(1, req.position);
		stmt.bindLong(2, req.m_ServiceID);
		stmt.bindLong(3, adDisplay.timestamp);

		// Null fields are skipped because bindString rejects null.
		if (adDisplay.tag != null) {
			stmt.bindString(4, adDisplay.tag);
		}
		if (adDisplay.buyer != null) {
			stmt.bindString(5, adDisplay.buyer);
		}
		if (adDisplay.pru != null) {
			stmt.bindString(6, adDisplay.pru);
		}

		adDisplay.dispSequence = (int) stmt.executeInsert();

		TorrozaLog.d(s_LogSubTag, "insert record display: " + req.m_ServiceID + " tag: " + adDisplay.tag + "pos: " + req.position);
	}

	/**
	 * Deletes every row whose seq is at or below the given value; it does nothing before start.
	 * Example: (0, 7, 12) keeps all request rows, deletes clicks 1-7 and displays 1-12.
	 */
	static synchronized void commitCheckPoint(int requestSequence, int clickSequence, int displaySequence) {
		if (s_ReportMgr == null)
			return;

		final SQLiteStatement deleteRequestsStmt = s_ReportMgr.deleteRequestsStmt;
		deleteRequestsStmt.bindLong(1, requestSequence);
		deleteRequestsStmt.execute();

		final SQLiteStatement deleteEventsStmt = s_ReportMgr.deleteEventsStmt;
		deleteEventsStmt.bindLong(1, clickSequence);
		deleteEventsStmt.execute();

		final SQLiteStatement deleteDisplaysStmt = s_ReportMgr.deleteDisplayStmt;
		deleteDisplaysStmt.bindLong(1, displaySequence);
		deleteDisplaysStmt.execute();

		TorrozaLog.i(s_LogSubTag, "deleted records, r:" + requestSequence + " c:" + clickSequence + " d:" + displaySequence);
	}

	/**
	 * An exception is logged rather than thrown, so construction still completes. Tables after the
	 * failing one are not read.
	 */
	private void selectAll() {
		try {
			readRequests();
			readClicks();
			readDisplays();
		} catch (final Exception e) {
			TorrozaLog.w(s_LogSubTag, e.getMessage() +":"+e.toString());
		}
	}

	private void readRequests() {
		/*
		 * This method reads through all requests from the db and loads them
		 * into the report.
		 */
		// A string array of all the columns in the table to be used to generate
		// the Cursor
		final String[] columns = new String[] { SEQUENCE, POSITION, POS_SEQ, STATUS, TIMESTAMP, RESPONSE_TIME, TAGID };

		/*
		 * A Cursor object, which is positioned before the first entry. Note
		 * that Cursors are automatically created as a result of calling
		 * query()
		 */
		final Cursor cursor = this.reader.query(REQUEST_TABLE, /* Table Name */
				columns, /* Columns to return */
				null, /* no where clause */
				null,
				null, /* don't group the rows */
				null, /* don't filter by row groups */
				null /* The sort order */
				);

		int count = 0;

		if (cursor.moveToFirst()) {
			do {
				count++;
				int sequence = 0;

				String pos = null;
				int posSeq = 0;
				int status = 0;
				long timestamp = 0;
				int respTime = 0;
				String tagId = null;

				int i = 0;
				// Read order must match the columns array; values are fetched by index.
				sequence = cursor.getInt(i++);
				pos = cursor.getString(i++);
				posSeq = cursor.getInt(i++);
				status = cursor.getInt(i++);
				timestamp = cursor.getLong(i++);
				respTime = cursor.getInt(i++);
				tagId = cursor.getString(i++);

				AdNetRequest adNetRequest = new AdNetRequest(status, timestamp, tagId);
				adNetRequest.adSequence = sequence;
				adNetRequest.responseTime = respTime;

				AdService2 req = AdReport2.findService(pos, posSeq);
				req.status = status;
				if (req.timestamp == -1)
					req.timestamp = timestamp;

				// Total response time relative to the request's first row. Example: request ts
				// 1000, row ts 1500, respTime 200 gives 700. Only the largest value is kept.
				int responseTime = (int)(respTime + timestamp - req.timestamp);
				if (responseTime > req.responseTime)
					req.responseTime = responseTime;

				req.restored = true;

				AdReport2.addAdNetRequest(req, adNetRequest);

				TorrozaLog.d(s_LogSubTag, "read record adnet: " + posSeq + " tag: " + tagId + "status: " + status);

			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed())
			cursor.close();
		if (count > 0)
			TorrozaLog.i(s_LogSubTag, "read back " + count + " request records");
	}

	private void readClicks() {
		/*
		 * This method reads through all events from the db and loads them into
		 * the report.
		 */
		// A string array of all the columns in the table to be used to generate
		// the Cursor
		final String[] columns = new String[] { SEQUENCE, POSITION, POS_SEQ, TIMESTAMP, TAGID };

		/*
		 * A Cursor object, which is positioned before the first entry. Note
		 * that Cursors are automatically created as a result of calling
		 * query()
		 */
		final Cursor cursor = this.reader.query(CLICK_TABLE, /* Table Name */
				columns, /* Columns to return */
				null, /* no where clause */
				null,
				null, /* don't group the rows */
				null, /* don't filter by row groups */
				null /* The sort order */
				);
		int count = 0;
		if (cursor.moveToFirst()) {
			do {
				count++;
				int sequence = 0;

				String pos = null;
				int posSeq = 0;
				long timestamp = 0;
				String tagId = null;
				int i = 0;
				sequence = cursor.getInt(i++);
				pos = cursor.getString(i++);
				posSeq = cursor.getInt(i++);
				timestamp = cursor.getLong(i++);
				tagId = cursor.getString(i++);

				AdClick aClick = new AdClick(pos, tagId);
				aClick.timestamp = timestamp;
				aClick.clickSequence = sequence;

				AdService2 req = AdReport2.findService(pos, posSeq);
				// A stored click implies the ad was served, so status becomes 1. A still-unset
				// (-1) response time is taken as click time minus request time.
				req.status = 1;
				if (req.responseTime == -1)
					req.responseTime = (int) (timestamp - req.timestamp);

				// Runs while restoring, so the click is not inserted again.
				AdReport2.addClickEvent(req, aClick);

				TorrozaLog.d(s_LogSubTag, "read click record: " + posSeq + " tag: " + tagId);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed())
			cursor.close();
		if (count > 0)
			TorrozaLog.i(s_LogSubTag, "read back " + count + " click records");
	}

	private void readDisplays() {
		/*
		 * This method reads through all displays from the db and loads them
		 * into the report.
		 */
		// A string array of all the columns in the table to be used to generate
		// the Cursor
		final String[] columns = new String[] { SEQUENCE, POSITION, POS_SEQ, TIMESTAMP, TAGID };

		/*
		 * A Cursor object, which is positioned before the first entry. Note
		 * that Cursors are automatically created as a result of calling
		 * query()
		 */
		final Cursor cursor = this.reader.query(DISPLAY_TABLE, /* Table Name */
				columns, /* Columns to return */
				null, /* no where clause */
				null,
				null, /* don't group the rows */
				null, /* don't filter by row groups */
				null /* The sort order */
				);
		int count = 0;
		if (cursor.moveToFirst()) {
			do {
				count++;
				int sequence = 0;

				String pos = null;
				int posSeq = 0;
				long timestamp = 0;
				String tagId = null;
				int i = 0;
				sequence = cursor.getInt(i++);
				pos = cursor.getString(i++);
				posSeq = cursor.getInt(i++);
				timestamp = cursor.getLong(i++);
				tagId = cursor.getString(i++);

				// Only position and tag are read back; buyer and pru are not in the query.
				AdDisplay aDis = new AdDisplay(pos, tagId);
				aDis.timestamp = timestamp;
				aDis.dispSequence = sequence;

				AdService2 req = AdReport2.findService(pos, posSeq);
				req.status = 1;
				if (req.responseTime == -1)
					req.responseTime = (int) (timestamp - req.timestamp);

				// Runs while restoring, so the display is not inserted again.
				AdReport2.addDisplayEvent(req, aDis);

				TorrozaLog.d(s_LogSubTag, "read record click: " + posSeq + " tag: " + tagId);
			} while (cursor.moveToNext());
		}

		if (cursor != null && !cursor.isClosed())
			cursor.close();
		if (count > 0)
			TorrozaLog.i(s_LogSubTag, "read back " + count + " display records");
	}

}
