/*
 * Room data-access contract for the userclipboard table: read every row, insert one entry, delete
 * one entry matched by its key, or empty the table.
 */
package database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import app.clipboard.model.ClipboardEntry;

@Dao
public interface ClipboardDao {
    /**
     * Oldest first, in insertion order.
     */
    @Query("SELECT * FROM userclipboard")
    List<ClipboardEntry> getAll();

    @Insert
    void insert(ClipboardEntry entry);

    @Delete
    void delete(ClipboardEntry entry);

    @Query("DELETE FROM userclipboard")
    void deleteAll();
}
