/*
 * Owns the SQLite database wallpapers.db at version 1, with a single table. saveWallpapers adds
 * rows, and getAllWallpaperTimesDesc reads them back in pages, newest first. One instance, built
 * on the application context, serves all callers.
 */
package com.telvero.db.wallpaper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvero.model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The local wallpaper store: table WALLPAPERS with the DAO's columns and a create date.
 */
public class WallpaperItemHelper extends SQLiteOpenHelper {
    private static WallpaperItemHelper instance;

    private WallpaperItemHelper(Context context) {
        super(context.getApplicationContext(), "wallpapers.db", null, 1);
    }

    public static synchronized WallpaperItemHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperItemHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns _id on insert, and saveWallpapers puts no _id, so an item's own id is
        // never stored.
        db.execSQL("CREATE TABLE WALLPAPERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, URL TEXT, THUMBNAIL TEXT, "
                + "SAVEDPATH TEXT, TAGS TEXT, ISCHECKED INTEGER NOT NULL DEFAULT 0, CREATEDATE INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts each wallpaper; one without a create date gets the current time. */
    public void saveWallpapers(List<WallpaperItem> wallpapers) {
        SQLiteDatabase db = getWritableDatabase();
        for (WallpaperItem item : wallpapers) {
            ContentValues values = new ContentValues();
            values.put("URL", item.getUrl());
            values.put("THUMBNAIL", item.getThumbnail());
            values.put("SAVEDPATH", item.getSavedPath());
            values.put("TAGS", item.getTags());
            values.put("ISCHECKED", item.isChecked());
            // A create date that is set is stored as given. Only a null date becomes
            // System.currentTimeMillis(), which sorts that row after older saves.
            values.put("CREATEDATE", item.getCreateDate() != null ? item.getCreateDate() : System.currentTimeMillis());
            db.insert("WALLPAPERS", null, values);
        }
    }

    /** One page of wallpapers, newest first. Pages count from 1; page 0 gives the first page too. */
    public ArrayList<WallpaperItem> getAllWallpaperTimesDesc(int page, int pageSize) {
        ArrayList<WallpaperItem> result = new ArrayList<>();
        // Example: page 3 with pageSize 50 skips (3 - 1) * 50 = 100 rows. Page 0 or any negative
        // page is raised to 1, which gives offset 0.
        int offset = (Math.max(page, 1) - 1) * pageSize;
        // Rows with equal CREATEDATE fall back to _id, so the later insert comes first and pages
        // do not overlap.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, URL, THUMBNAIL, SAVEDPATH, TAGS, ISCHECKED, CREATEDATE "
                + "FROM WALLPAPERS ORDER BY CREATEDATE DESC, _id DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(pageSize), String.valueOf(offset)});
        try {
            while (cursor.moveToNext()) {
                // The column indexes follow the SELECT list and are passed in that same order to
                // the WallpaperItem constructor.
                result.add(new WallpaperItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getLong(6)));
            }
        } finally {
            // The finally block closes the cursor even when building an item throws.
            cursor.close();
        }
        return result;
    }
}
