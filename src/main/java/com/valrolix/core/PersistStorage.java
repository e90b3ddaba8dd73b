/*
 * Caches horoscope texts in a local SQLite table, one row per sign, period and horoscope type,
 * each stamped with a time id derived from the period. DatabaseHelper owns the connection and
 * creates the table on creation, on every open and after an upgrade. open() must run before any
 * query method, since they all use the db field it sets. insert updates or adds rows inside one
 * transaction, and the get methods read them back as Horoscope objects. hasActualData tells
 * whether the rows for a sign and period carry the time id that DateUtils.makeDate returns now.
 */
package com.valrolix.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valrolix.core.DateUtils.HoroscopeTime;
import com.valrolix.data.Horoscope;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PersistStorage {
	
	private final static String TAG = "{PersistStorage}";
	private final static String DATABASE_NAME = "valrolix.cache";	
	private final static int DB_VERSION = 2;
	private final static String TABLE_NAME = "horoscopes";
	private final static String KEY_SIGN = "sign";
	private final static String KEY_PERIOD = "period";
	private final static String KEY_TYPE = "type";
	private final static String KEY_CONTENT = "content";
	private final static String KEY_TIME_ID = "time_id";
	
	private final static String TYPE_TEXT = " TEXT";	
	private final static String TYPE_NUM = " NUMERIC";	
		
	/**
	 * Column list only, shared by the helper's CREATE TABLE IF NOT EXISTS and by truncate. The
	 * table has no key or unique constraint, so there is one row per sign, period and type only
	 * because insert checks for an existing row before adding.
	 */
	private final static String SQL_CREATE_TABLE = KEY_SIGN + TYPE_TEXT + "," + 
												   KEY_PERIOD + TYPE_TEXT + "," +
												   KEY_TIME_ID + TYPE_NUM + "," + 
												   KEY_TYPE + TYPE_TEXT + "," +    												   
												   KEY_CONTENT + TYPE_TEXT;
	
	private SQLiteDatabase db;
	private DatabaseHelper dbHelper;
	
	public PersistStorage(Context context) {
		dbHelper = new DatabaseHelper(context);
	}
	
	public PersistStorage open() throws SQLException {
		db = dbHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Updates existing rows and inserts new ones. Null arguments are logged and ignored. All rows
	 * share one transaction: if any statement throws, it is logged and endTransaction rolls back
	 * the whole batch.
	 * @return true when the batch was stored
	 */
	public boolean insert(ZodiacSign sign, HoroscopeTime period, List<Horoscope> horoscopes) {
		if ( (sign == null) || (period == null) || (horoscopes == null) ) {
			Log.e(TAG, "Error: null data try insert to database");
			return false;
		}
		// The time id is computed once, so every row of this batch gets the same stamp;
		// hasActualData later matches rows against a freshly computed value.
		String timeid = DateUtils.makeDate(period);
		db.beginTransaction();
		try {
		    for (Horoscope horoscope : horoscopes) {
		    	ContentValues cv = new ContentValues();
				cv.put(KEY_SIGN, sign.name());
				cv.put(KEY_PERIOD, period.name());
				cv.put(KEY_TIME_ID, timeid);				
				cv.put(KEY_TYPE, horoscope.getType());
				cv.put(KEY_CONTENT, horoscope.getText());	
				
				// An existing row with the same sign, period and type is overwritten in place, its
				// content and time id included; otherwise a new row is added. Sign and period are
				// stored by enum name.
				if(isRecordExists(sign.name(), period.name(), horoscope.getType())) {
					String where = KEY_SIGN.concat("=?").concat(" AND ")
									.concat(KEY_PERIOD).concat("=?").concat(" AND ")
									.concat(KEY_TYPE).concat("=?");
											
					db.update(TABLE_NAME, cv, where,
							new String[]{sign.name(), period.name(), horoscope.getType()});
				} else {
			    	db.insert(TABLE_NAME, null, cv);
				}

		    }
		    // Marks the transaction for commit; the return value is decided here, before finally
		    // runs endTransaction.
		    db.setTransactionSuccessful();
		    return true;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
		    db.endTransaction();
		}
		return false;
		
	}
	

	public List<Horoscope> getHoroscopes(ZodiacSign sign, HoroscopeTime period) {
		List<Horoscope> horoscopes = new ArrayList<Horoscope>();
		Horoscope horoscope;
		
		// Rows of every type and any time id for this sign and period are returned, in the order
		// SQLite yields them.
		String where = KEY_SIGN.concat("=").concat("'").concat(sign.name())
				.concat("'").concat(" AND ")
				.concat(KEY_PERIOD).concat("=").concat("'")
				.concat(period.name()).concat("'");
		
		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + where;
		 
		Cursor cursor = db.rawQuery(sql, new String[]{});
		// On an empty result moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();		
	    
		while(!cursor.isAfterLast()) {
			horoscope = new Horoscope(cursor.getString(cursor.getColumnIndex(KEY_TYPE)), 
					cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
			horoscopes.add(horoscope);
			cursor.moveToNext();			
		}
		
		cursor.close();
	
		return horoscopes;
	}
	
	
	public Horoscope getHoroscope(ZodiacSign sign, HoroscopeTime period, String type) {
		Horoscope horoscope = null;
		
		String where = KEY_SIGN.concat("=?").concat(" AND ")
				.concat(KEY_PERIOD).concat("=?").concat(" AND ")
				.concat(KEY_TYPE).concat("=?");
		
		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + where;
		 
		Cursor cursor = db.rawQuery(sql, new String[]{sign.name(), period.name(), type});
		cursor.moveToFirst();
		
		// Only the first matching row is read; null comes back when no row matches.
		if ( cursor.getCount() > 0 ) {
			horoscope = new Horoscope(cursor.getString(cursor.getColumnIndex(KEY_TYPE)), 
				cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));                                                                                                                                                                                
		}

										
		cursor.close();
			
		return horoscope;
	}
	
	public boolean isRecordExists(String sign, String period, String type) {
		String tableName = getTableName();
		String query ="SELECT 1 FROM "+tableName+" WHERE "+KEY_SIGN+" = ? AND "+KEY_PERIOD+" = ? AND "+KEY_TYPE+" = ?";
		Cursor cursor = db.rawQuery(query,
				new String[]{String.valueOf(sign), String.valueOf(period), String.valueOf(type)});
		// Selecting the constant 1 is enough here: a row count above zero means at least one row
		// matches all three values.
		boolean exists = (cursor.getCount() > 0);
		cursor.close();
		return exists;
	}
	
	
	public boolean hasActualData(ZodiacSign sign, HoroscopeTime period) {
		String timeid = DateUtils.makeDate(period);
		String tableName = getTableName();
		// True when any row for the sign and period carries the current makeDate value. Rows
		// stamped with an earlier value make this false, even though getHoroscopes still returns
		// them.
		String query ="SELECT 1 FROM "+tableName+" WHERE "+KEY_SIGN+" = '"+sign.name()+"' AND "+KEY_PERIOD+" = '"+period.name()+"' AND "+KEY_TIME_ID+" = '"+timeid+"'";
		Cursor cursor = db.rawQuery(query, new String[]{});
		boolean exists = (cursor.getCount() > 0);
		cursor.close();
		return exists;
	}
	
	public void exec(String query) {
		db.execSQL(query);
	}
	
	public void truncate() {
		// Drops every cached row and recreates the table empty with the same columns.
		db.execSQL("DROP TABLE IF EXISTS " + getTableName());
		db.execSQL("CREATE TABLE " + getTableName() + " (" + getSqlCreateTable() + ")");
	}
	
	public void close() {
		dbHelper.close();
	}
	
	public String getTableName() {
		return TABLE_NAME;
	}
    
	public String getSqlCreateTable() {
		return SQL_CREATE_TABLE;
	}
	
	private class DatabaseHelper extends SQLiteOpenHelper {
		
		private String sqlTableCreate;
		
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DB_VERSION);
			sqlTableCreate = "CREATE TABLE IF NOT EXISTS " + getTableName() + " (" +  getSqlCreateTable() + ");";        
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
			// Running CREATE TABLE IF NOT EXISTS on every open restores the table if it was
			// dropped and not recreated, for example when truncate stopped between its two
			// statements.
			db.execSQL(sqlTableCreate);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {		
			db.execSQL(sqlTableCreate);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// Any version change drops the cache table, so moving from version 1 to DB_VERSION 2
			// discards every stored horoscope before the table is recreated.
			db.execSQL("DROP TABLE IF EXISTS " + getTableName());
			onCreate(db);
		}
	}
	
	
	
}
