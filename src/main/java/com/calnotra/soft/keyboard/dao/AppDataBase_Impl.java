/*
 * Concrete Room database at schema version 1 with the single table userclipboard. createOpenHelper
 * supplies callbacks that create, drop and check that table and forward create and open events to
 * registered callbacks. onOpen stores the opened database and starts invalidation tracking.
 * clearAllTables empties the table in a transaction, and clipboardDao hands out one lazily built
 * DAO.
 */
package com.calnotra.soft.keyboard.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import database.ClipboardDao;
import database.ClipboardDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDataBase_Impl extends AppDataBase {
  private volatile ClipboardDao clipboardDaoImpl;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only userclipboard is tracked, so observers hear of changes to that table alone.
    return new InvalidationTracker(this, "userclipboard");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userclipboard` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master row stores the same identity hash that is passed to the open helper below,
        // which compares the two on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"07225cf29d14af30e970f1574971da21\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `userclipboard`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDataBase_Impl.this.mCallbacks != null) {
          int _size = AppDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and invalidation tracking started before the registered onOpen
        // callbacks run, so those callbacks see a ready database.
        AppDataBase_Impl.this.mDatabase = _db;
        AppDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDataBase_Impl.this.mCallbacks != null) {
          int _size = AppDataBase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: uid is INTEGER, not null and the first primary-key column; content is
        // TEXT, nullable and not part of the key; there are no foreign keys or indices. Any
        // difference from the table read from disk throws IllegalStateException.
        HashMap hashMap = new HashMap(2);
        hashMap.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        hashMap.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        TableInfo _infoUserClipboard = new TableInfo("userclipboard", hashMap, new HashSet(0), new HashSet(0));
        TableInfo _existingUserClipboard = TableInfo.read(_db, "userclipboard");
        if (!_infoUserClipboard.equals(_existingUserClipboard)) {
          throw new IllegalStateException("Migration didn't properly handle userclipboard(com.calnotra.soft.keyboard.dao.UserClipboard).\n Expected:\n" + _infoUserClipboard + "\n Found:\n" + _existingUserClipboard);
        }
      }
    }, "07225cf29d14af30e970f1574971da21", "832442577afab76a5747a45387e8433b");
    SupportSQLiteOpenHelper.Configuration _configuration2 = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context).name(_configuration.name).callback(_openCallback).build();
    return _configuration.sqliteOpenHelperFactory.create(_configuration2);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread. The delete is committed only if it completes, and
    // endTransaction in finally always closes the transaction.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `userclipboard`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ClipboardDao clipboardDao() {
    // Double-checked locking: the volatile field lets later calls skip the lock once the DAO is
    // set, and the second null check inside the lock stops two threads from each building one.
    if (this.clipboardDaoImpl != null) {
      return this.clipboardDaoImpl;
    }
    synchronized (this) {
      if (this.clipboardDaoImpl == null) {
        this.clipboardDaoImpl = new ClipboardDao_Impl(this);
      }
    }
    return this.clipboardDaoImpl;
  }
}
