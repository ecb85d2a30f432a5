/*
 * Shows clipboard entries as a list of text rows and reports a tapped entry to the panel listener.
 * Each time a row holder is created, the adapter registers itself with the provider as its state
 * listener. Later clipboard changes then arrive through onClipboardChanged, which swaps in the
 * provider's list stored under clipboardKey and signals a new first row. Binding only writes each
 * entry's content into its text view.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnotra.emosdk.EmoProvider
import com.calnotra.emosdk.R
import emoji.keyboard.KeyboardPanel
import emoji.keyboard.PanelListener
import emoji.model.ClipboardItem
import java.io.IOException

/**
 * Adapter to render little preview of item in list
 */
class ClipboardAdapter(
    private val context: Context?,
    data: ArrayList<ClipboardItem>,
    val listener: PanelListener?,
    private val clipboardKey: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemCallback {

    /**
     * Starts as the constructor's list and is replaced wholesale on insert; the item count,
     * binding and clicks all read this reference.
     */
    private var items: ArrayList<ClipboardItem> = data
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return inflateHolder(parent)
    }

    /**
     * Only INSERT is handled, and any other mode leaves the list and rows unchanged. The !! throws
     * if the provider, its tabItems or the entry at clipboardKey is null.
     */
    override fun onClipboardChanged(mode: InsertMode) {
        if (mode == InsertMode.INSERT) {
            val panel: KeyboardPanel? = EmoProvider.getInstance()
            val tabItems = panel?.tabItems
            items = tabItems?.get(clipboardKey)!! as ArrayList<ClipboardItem>
            // Only index 0 is announced, so the new entry is expected at the top of the replaced
            // list.
            notifyItemInserted(0)
        }
    }

    private fun inflateHolder(viewGroup: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.clipboard_item, viewGroup, false)
        val panel = EmoProvider.getInstance() as EmoProvider
        panel.setStateListener(this)
        return ClipboardHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as ItemHolder, position)
    }

    fun bindHolder(holder: ItemHolder, position: Int) {

        try {
            val item = items[position]
            // With a null context nothing is bound, and the row keeps whatever text it already
            // had.
            context?.let { ctx ->
                holder as ClipboardHolder
                holder.textView.text = item.content
            }
        } catch (e: IOException) {
            val ex = e.localizedMessage
            System.out.print(ex)
        }
    }

    override fun getItemCount() = items.size

    inner class ClipboardHolder(itemView: View) : ItemHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tvEmoji)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            listener?.onClipboardItemSelected(items[adapterPosition])
        }
    }
}
