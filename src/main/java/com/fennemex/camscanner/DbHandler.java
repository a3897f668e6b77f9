/*
 * Stores documents as rows of one SQLite table, which is made when the database is first created.
 * add inserts a title and a description through the writable database, and display returns a
 * cursor over all rows through the readable one. In that cursor, id, title and description are
 * columns 0, 1 and 2.
 */
package com.fennemex.camscanner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHandler extends SQLiteOpenHelper {

	public DbHandler(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column 2 holds the description, as MainActivity reads it.
		db.execSQL("CREATE TABLE documents (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void add(String title, String description) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("description", description);
		getWritableDatabase().insert("documents", null, values);
	}

	// All rows, in the order they were added.
	public Cursor display() {
		return getReadableDatabase().rawQuery("SELECT * FROM documents ORDER BY id", null);
	}
}
