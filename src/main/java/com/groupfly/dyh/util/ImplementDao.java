/*
 * Caches images in the SQLite database imagecache.db, in two tables of the same shape keyed by
 * path; callers name the table to use. imgQuery decodes the stored bytes back into a Bitmap and
 * returns null when no row matches. imgInsert stores a Bitmap as PNG bytes.
 */
package com.groupfly.dyh.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片缓存 (tables picimage, proimage: image url -> png bytes)
 */
public class ImplementDao extends SQLiteOpenHelper {

	public ImplementDao(Context context) {
		// The database is opened at version 1 with no cursor factory, and onCreate builds both
		// tables when the file is first created.
		super(context, "imagecache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table picimage (path text primary key, img blob)");
		db.execSQL("create table proimage (path text primary key, img blob)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Bitmap imgQuery(String table, String path) {
		Bitmap bitmap = null;
		Cursor cursor = getReadableDatabase().query(table, new String[] { "img" }, "path=?",
				new String[] { path }, null, null, null);
		// path is the primary key, so at most one row can match.
		if (cursor.moveToFirst()) {
			byte[] img = cursor.getBlob(0);
			bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
		}
		cursor.close();
		return bitmap;
	}

	public void imgInsert(String table, String path, Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		ContentValues values = new ContentValues();
		values.put("path", path);
		values.put("img", out.toByteArray());
		// replace overwrites an existing row with the same path instead of failing on the key.
		getWritableDatabase().replace(table, null, values);
	}
}
