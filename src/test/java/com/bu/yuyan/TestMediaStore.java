/*
 * An in-memory ContentProvider for the media authority that stores the rows a test inserts and
 * returns them through query. insert adds each ContentValues to a list keyed by the full URI
 * string and returns that URI with the row's 1-based position appended. query takes any URI that
 * is not a table to be such a row URI. It strips the id to find the table and builds a
 * MatrixCursor. install must run before the app's resolver calls can reach it. delete and update
 * return 0, and getType returns null.
 */
package com.bu.yuyan;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Robolectric has no media store: this one answers the "media" authority with the rows a test
 * inserts through the ContentResolver (a table URI lists them, table URI + "/N" is row N).
 */
public class TestMediaStore extends ContentProvider {
	/**
	 * Rows for each table, keyed by the exact URI string the insert used, so two spellings of one
	 * URI form two separate tables.
	 */
	private final Map<String, List<ContentValues>> tables = new HashMap<>();

	static void install() {
		Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		List<ContentValues> rows = tables.computeIfAbsent(uri.toString(), k -> new ArrayList<>());
		rows.add(values);
		// Ids are 1-based: the third row inserted into a table gets id 3, which query matches
		// against index 2.
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		String table = uri.toString();
		long id = -1;
		// An unknown URI is read as table/N: parseId takes N (and throws NumberFormatException if
		// the last segment is not a number), then the text after the last '/' is cut. For example,
		// .../media/5 gives id 5 and table .../media.
		if (!tables.containsKey(table)) {
			id = ContentUris.parseId(uri);
			table = table.substring(0, table.lastIndexOf('/'));
		}
		List<ContentValues> rows = tables.getOrDefault(table, new ArrayList<>());
		String[] columns = projection != null ? projection
				: rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
		MatrixCursor cursor = new MatrixCursor(columns);
		for (int i = 0; i < rows.size(); i++) {
			if (id < 0 || id == i + 1) {
				Object[] row = new Object[columns.length];
				for (int c = 0; c < columns.length; c++) {
					// A column that this row lacks comes out as null.
					row[c] = rows.get(i).get(columns[c]);
				}
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
