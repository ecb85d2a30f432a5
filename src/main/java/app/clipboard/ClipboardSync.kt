/*
 * Stores and removes clipboard entries through the app database's clipboard DAO, running each
 * operation as a coroutine in the application's scope. Writes run on the Default dispatcher. fetch
 * reads on Default and hands the list back on Main. saveClip inserts and then pushes the entry to
 * the keyboard service on Main. If the application instance or its scope is null, the call does
 * nothing.
 */
package app.clipboard

import android.content.Context
import app.clipboard.model.ClipboardEntry
import com.calnotra.soft.keyboard.CustomApplication
import com.calnotra.soft.keyboard.dao.AppDataBase
import com.calnotra.soft.keyboard.ime.BaseKeyboardService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ClipboardSync {
    companion object {

        @JvmStatic
        fun deleteClip(context: Context, userClipboard: ClipboardEntry) {
            CustomApplication.getInstance()?.scope?.launch(Dispatchers.Default) {
                AppDataBase.getDatabase(context).clipboardDao().delete(userClipboard)
            }
        }

        @JvmStatic
        fun fetch(service: BaseKeyboardService, onResult: (MutableList<ClipboardEntry>) -> Unit) {
            CustomApplication.getInstance()?.scope?.launch(Dispatchers.Main) {
                withContext(Dispatchers.Default) {
                    // The in-memory cache is cleared before the rows are read, so onResult
                    // delivers the database contents rather than items merged with earlier cached
                    // ones.
                    ClipboardCache.getItems().clear()
                    val userClipboards = AppDataBase.getDatabase(service).clipboardDao().getAll()
                    // The callback is switched to Main so that receivers can touch views directly.
                    withContext(Dispatchers.Main) {
                        onResult(userClipboards!!)
                    }
                }

            }

        }

        /**
         * context must be a BaseKeyboardService, or the cast on Main throws. That step runs only
         * after the insert.
         */
        fun saveClip(context: Context, userClipboard: ClipboardEntry) {
            CustomApplication.getInstance()?.scope?.launch(Dispatchers.Default) {
                AppDataBase.getDatabase(context).clipboardDao().insert(userClipboard)
                CustomApplication.getInstance()?.scope?.launch(Dispatchers.Main) {
                    (context as BaseKeyboardService).addClipboardItem(userClipboard)
                }
            }
        }

        fun replaceClip(context: Context, oldEntry: ClipboardEntry, newEntry: ClipboardEntry) {
            CustomApplication.getInstance()?.scope?.launch(Dispatchers.Default) {
                // Both steps run in order in one coroutine, so the old row is deleted before the
                // new entry is stored.
                AppDataBase.getDatabase(context).clipboardDao().delete(oldEntry)
                AppDataBase.getDatabase(context).clipboardDao().insert(newEntry)
            }
        }
    }

}
