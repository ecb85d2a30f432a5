/*
 * Copies GIF assets into app-private storage and hands them to the focused editor as rich content.
 * On API 25 and later, init starts the copy on the IO dispatcher in the EmoProvider scope, and
 * each file that copies successfully is recorded in fileMap under its asset name. getUri turns a
 * recorded file into a FileProvider content URI. commitImage commits that URI with a description
 * listing every StickerFormat mime type, and isSupported checks whether the editor accepts any of
 * them. fileMap is concurrent because the background copy writes to it while other callers may
 * read it.
 */
package app.keyboard.gifs

import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.content.FileProvider
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import clicks.PlatformCompat
import com.calnotra.emosdk.EmoProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GifInserter(val context: Context) {
    /**
     * Keys are asset file names and values are their copies under filesDir/shared_images. A file
     * is added only after its copy succeeds.
     */
    private val fileMap: MutableMap<String, File> = ConcurrentHashMap()

    /**
     * Copying runs only on API 25 (7.1) or later, on the IO dispatcher. Until it finishes, getUri
     * returns null for files not yet in fileMap.
     */
    init {
        if (PlatformCompat.helper.isApi25OrLater()) {
            (EmoProvider.getInstance() as EmoProvider?)?.scope?.launch(Dispatchers.IO) {
                copyGifs(this@GifInserter.context)
            }
        }
    }

    private fun copyGifs(context: Context) {
        val dir = File(context.filesDir, "shared_images")
        // mkdirs returns false when the directory already exists, so the exists check below is
        // what decides whether copying proceeds.
        dir.mkdirs()
        if (dir.exists()) {
            // list returns bare names relative to "gifs", and copyGif adds the prefix back when
            // opening each one.
            val filesToCopy = context.assets.list("gifs")
            if (filesToCopy != null) {
                for (filename in filesToCopy) {
                    val outFile = copyGif(context, dir, filename!!)
                    if (outFile != null) {
                        fileMap[filename] = outFile
                    }
                }
            }
        }
    }

    private fun copyGif(context: Context, dir: File, filename: String): File? {
        val outFile = File(dir, filename)
        // With a 4 KB buffer, a 10,000-byte asset is read as 4096, 4096 and 1808 bytes, and the
        // next read returns -1, which ends the loop.
        val buffer = ByteArray(4 * 1024)
        var read: Int
        var fis: InputStream? = null
        try {
            try {
                fis = context.assets.open("gifs/$filename")
                var fos: FileOutputStream? = null
                try {
                    fos = FileOutputStream(outFile)
                    while (fis.read(buffer).also { read = it } > 0) {
                        fos.write(buffer, 0, read)
                    }
                } finally {
                    // The output stream is flushed and closed in finally, so it is released even
                    // when a read or write throws.
                    if (fos != null) {
                        fos.flush()
                        fos.close()
                    }
                }
            } finally {
                fis?.close()
            }
            return outFile
        } catch (ignored: IOException) {
        }
        // Any IOException gives null, so that asset never enters fileMap and getUri keeps
        // returning null for it.
        return null
    }


    fun getUri(fileName: String, authority: String): Uri? {
        val file = fileMap[fileName]
        // The result is null while the background copy has not reached this name yet, or when its
        // copy failed.
        return if (file != null) FileProvider.getUriForFile(context, authority, file) else null
    }

    fun commitImage(
        currentInputConnection: InputConnection, contentUri: Uri, currentInputEditorInfo: EditorInfo, imageDescription: String
    ) {
        var flags = 0
        // This flag grants the receiving editor temporary read access to the content URI. It is
        // set only on 7.1 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) flags = flags or InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION
        // The description advertises every StickerFormat mime type, not only the type of this
        // particular image.
        val supportedMimeTypes = StickerFormat.values().mapTo(ArrayList<String>()) {
            it.mimeType }.toTypedArray()
        val description = ClipDescription(imageDescription, supportedMimeTypes)
        InputConnectionCompat.commitContent(
            currentInputConnection, currentInputEditorInfo, InputContentInfoCompat(
                contentUri, description, null
            ), flags, null
        )
    }

    /**
     * Returns whether the given editor supports any of the sticker mime types
     */

    fun isSupported(editorInfo: EditorInfo): Boolean {

        // Always false below API 25 (7.1), matching the skipped copy.
        return if (PlatformCompat.helper.isApi25OrLater()) {
            // This returns true as soon as any one format matches.
            StickerFormat.values().any { supportsMime(editorInfo, it) }
        } else {
            false
        }
    }

    private fun supportsMime(editorInfo: EditorInfo, format: StickerFormat): Boolean {
        return EditorInfoCompat.getContentMimeTypes(editorInfo).any { ClipDescription.compareMimeTypes(it, format.mimeType) }
    }
}
