/*
 * Stores captured notifications as rows of one table, messages, in messages.db at schema version
 * 1: insert adds a row, getAllMessages reads every row back as WNotification objects and deleteAll
 * empties the table. SQLiteOpenHelper opens the file on the first getReadableDatabase or
 * getWritableDatabase call and runs onCreate then, only when the database does not exist yet.
 */
package com.beltenex.whatsclone.messenger.delet.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltenex.whatsclone.messenger.delet.moduls.WNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the saved messages in one table of the phone's SQLite database.
 */
public class MessagesDao extends SQLiteOpenHelper {
    private static final String TABLE = "messages";

    public MessagesDao(Context context) {
        super(context, "messages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id column gives rows their order; getAllMessages sorts on it because the time text,
        // such as 10:00 01/01/2026, does not sort by date.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " message TEXT, package_name TEXT, time TEXT, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Newest first. The list can be changed by its caller.
     */
    public List<WNotification> getAllMessages() {
        List<WNotification> messages = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading fails. The columns are read by
        // position 0 to 3 in projection order, which is also the WNotification constructor's
        // argument order.
        try (Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"message", "package_name", "time", "title"},
                null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                messages.add(new WNotification(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3)));
            }
        }
        return messages;
    }

    public void insert(WNotification notification) {
        ContentValues values = new ContentValues();
        values.put("message", notification.getMessage());
        values.put("package_name", notification.getPackageName());
        values.put("time", notification.getTime());
        values.put("title", notification.getTitle());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
