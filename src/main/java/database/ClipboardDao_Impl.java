/*
 * Implements ClipboardDao over a RoomDatabase with three statement holders that the constructor
 * builds once and that are then reused: an insertion adapter, a deletion adapter keyed on uid, and
 * a shared statement that empties the table. Every write first asserts it is not inside a
 * suspending transaction, then opens a transaction. It marks the transaction successful only after
 * the statement returns and ends it in finally, so an exception rolls the change back. getAll runs
 * a plain query and maps each row into a ClipboardEntry built from its content, then sets uid.
 */
package database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.clipboard.model.ClipboardEntry;

/**
 * Room implementation of ClipboardDao. Each write runs in its own transaction; all calls must be
 * made off the main thread.
 */
public final class ClipboardDao_Impl implements ClipboardDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<ClipboardEntry> __insertionAdapterOfClipboardEntry;
  private final EntityDeletionOrUpdateAdapter<ClipboardEntry> __deletionAdapterOfClipboardEntry;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ClipboardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClipboardEntry = new EntityInsertionAdapter<ClipboardEntry>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns uid 0 into NULL, so AUTOINCREMENT assigns the id.
        return "INSERT OR ABORT INTO `userclipboard` (`uid`,`content`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ClipboardEntry value) {
        // A nonzero uid is stored as given; if that uid already exists, INSERT OR ABORT makes the
        // insert throw, setTransactionSuccessful is skipped and the transaction rolls back.
        stmt.bindLong(1, value.uid);
        // A null content is bound as SQL NULL instead of going to bindString.
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
      }
    };
    this.__deletionAdapterOfClipboardEntry = new EntityDeletionOrUpdateAdapter<ClipboardEntry>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `userclipboard` WHERE `uid` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ClipboardEntry value) {
        // Only uid is bound, so the row with that uid is removed whatever its content; no matching
        // row just deletes nothing.
        stmt.bindLong(1, value.uid);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM userclipboard";
      }
    };
  }

  @Override
  public void insert(final ClipboardEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfClipboardEntry.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ClipboardEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfClipboardEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ClipboardEntry> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM userclipboard", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      // The row count sizes the list; an empty table gives an empty list, not null.
      final List<ClipboardEntry> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ClipboardEntry _item = new ClipboardEntry(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
        // uid is not a constructor argument, so it is set after construction from its own column.
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the pooled query are released whether or not mapping a row throws.
      _statement.release();
    }
  }
}
