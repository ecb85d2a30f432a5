/*
 * Room database for clipboard entries, built lazily once and kept in a static field. getDatabase
 * is synchronized, so concurrent first calls cannot build two instances. It builds with the
 * application context rather than the caller's context.
 */
package com.calnotra.soft.keyboard.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import database.ClipboardDao;

public abstract class AppDataBase extends RoomDatabase {
    private static AppDataBase instance;

    public abstract ClipboardDao clipboardDao();

    public static synchronized AppDataBase getDatabase(final Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "user-database")
                    .build();
        }
        return instance;
    }
}
