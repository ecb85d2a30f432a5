package app.clipboard.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved clipboard text, a row of table userclipboard. uid 0 lets the database pick the next id
 * on insert.
 */
@Entity(tableName = "userclipboard")
public class ClipboardEntry {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    public String content;

    public ClipboardEntry(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
