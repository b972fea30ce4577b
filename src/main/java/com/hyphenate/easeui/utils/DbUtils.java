/*
 * Lazily created singleton. getIns returns it, init must be called with a context before
 * queryData, and queryData turns the first matching chatinfo row into an AllChatUserInfo.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.database.Cursor;

/**
 * Looks up chat peers in chatInfo.db.
 */
public class DbUtils {
    private static DbUtils ins;
    private Context appContext;
    private DbHelper dbHelper;

    public static synchronized DbUtils getIns() {
        if (ins == null) {
            ins = new DbUtils();
        }
        return ins;
    }

    public DbUtils init(Context context) {
        // A new application context (a restarted app) gets a helper of its own.
        if (dbHelper == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            dbHelper = new DbHelper(appContext, "chatInfo.db", null, 1);
        }
        return this;
    }

    /**
     * The first row whose easename is the given name, or null when there is none.
     */
    public AllChatUserInfo queryData(String easename) {
        // The name is passed as a bound argument, so one containing quotes is matched literally
        // and does not alter the SQL.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "select easename, nickname, avatar from chatinfo where easename = ?", new String[]{easename});
        try {
            if (cursor.moveToFirst()) {
                return new AllChatUserInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2));
            }
            return null;
        } finally {
            // Closed in finally so the cursor is released on both the found and the not-found
            // paths.
            cursor.close();
        }
    }
}
