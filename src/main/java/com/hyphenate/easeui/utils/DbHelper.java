/*
 * SQLiteOpenHelper for the chat contact store. It only creates the table, which has no key, so
 * several rows may share an easename.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the chat-contact database (chatInfo.db). Its table chatinfo keeps, for each chat peer,
 * the chat name (easename) with the nickname and avatar shown for it.
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" lets this run without error against a file where the table is already
        // present.
        db.execSQL("create table if not exists chatinfo(easename text, nickname text, avatar text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
