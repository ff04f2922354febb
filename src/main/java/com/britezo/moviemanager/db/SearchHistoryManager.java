/*
 * Stores search keywords in a single SQLite table through a singleton enum. Each keyword is one
 * row keyed by the word, with the time it was last saved. Saving an existing word moves it to the
 * front, getHistory returns words newest first, and clearHistory empties the table. Every
 * operation goes through db(), which opens the database on first use.
 */
package com.britezo.moviemanager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.britezo.moviemanager.App;
import com.britezo.moviemanager.db.model.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：每个关键字一行，最新的在前
 */
public enum SearchHistoryManager {
    INSTANCE;

    private static final String TABLE = "search_history";

    private SQLiteOpenHelper helper;
    private Context context;

    /**
     * Builds a new helper whenever App.instance is a different object from the stored context,
     * then returns a writable database. Opening creates the table on first use.
     */
    private SQLiteDatabase db() {
        // 按当前的 Application 建库，App 重建后不沿用旧的连接
        if (context != App.instance) {
            context = App.instance;
            // Database version 1 with an empty onUpgrade: schema changes need a new version number
            // and real upgrade steps here.
            helper = new SQLiteOpenHelper(context, "movie.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // search_key is the primary key, so the table never holds the same word twice.
                    db.execSQL("CREATE TABLE " + TABLE
                        + " (search_key TEXT PRIMARY KEY, search_time INTEGER NOT NULL)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public void saveSearchKey(String key) {
        ContentValues values = new ContentValues();
        values.put("search_key", key);
        values.put("search_time", System.currentTimeMillis());
        // REPLACE overwrites a row with the same key. Example: saving "a", then "b", then "a"
        // leaves two rows, and "a" has the newest time, so it is listed first.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<SearchHistory> getHistory() {
        List<SearchHistory> histories = new ArrayList<>();
        Cursor cursor = db().query(TABLE, new String[] {"search_key"}, null, null, null, null,
            "search_time DESC, rowid DESC");
        while (cursor.moveToNext()) {
            histories.add(new SearchHistory(cursor.getString(0)));
        }
        // The cursor is closed after all rows are read. An exception while reading would skip this
        // close.
        cursor.close();
        return histories;
    }

    public void clearHistory() {
        db().delete(TABLE, null, null);
    }
}
