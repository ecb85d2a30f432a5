/*
 * Renders the stickers of one emoji category as text rows and passes a tapped sticker to the panel
 * listener. For the MATH category on a supported platform, creating a holder registers the adapter
 * as the provider's UI listener. A later onSelected stores the chosen theme and rebinds every row,
 * and binding then tints MATH stickers with that theme's text color. Other categories only show
 * each sticker's text.
 */
package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clicks.PlatformCompat
import com.calnotra.emosdk.EmoProvider
import com.calnotra.emosdk.R
import com.calnotra.emosdk.views.EmojiPickerView
import emoji.keyboard.PanelListener
import emoji.model.EmojiCatalog
import emoji.model.StickerItem
import emoji.model.StickerType
import java.io.IOException

class EmojiAdapter(
    private val context: Context?,
    data: ArrayList<StickerItem>,
    val listener: PanelListener?,
    private val categoryIndex: Int,
) : ItemAdapter(context, data), SelectionListener {

    /**
     * Theme index used for tinting. It begins as the catalog's currently selected theme and
     * changes only through onSelected.
     */
    private var selectedTheme = EmojiCatalog.getSelectedTheme()

    override fun onSelected(themeIndex: Int) {
        // Theme changes are ignored unless this adapter's category maps to MATH.
        if (EmojiPickerView.emojiMap[categoryIndex] == StickerType.MATH) {
            selectedTheme = themeIndex
            // notify whole category for color change
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as ItemHolder, position)
    }

    fun bindHolder(holder: ItemHolder, position: Int) {

        try {
            val item = items[position] as StickerItem
            context?.let { ctx ->
                if (PlatformCompat.helper.isSupported && EmojiPickerView.emojiMap[categoryIndex] == StickerType.MATH && item.type == StickerType.MATH) {
                    val holderEmoji = holder as EmojiHolder

                    holderEmoji.textView.setTextColor(
                        EmojiCatalog.getTextColor(
                            selectedTheme
                        )
                    )
                }
                (holder as EmojiHolder).textView.text = item.emojiData?.text
            }
        } catch (e: IOException) {
            val ex = e.localizedMessage
            System.out.print(ex)
        }
    }

    override fun createHolder(parent: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.emoji_item, parent, false)
        // Registration uses the same platform and category checks, so only MATH adapters receive
        // theme callbacks.
        if (PlatformCompat.helper.isSupported && EmojiPickerView.emojiMap[categoryIndex] == StickerType.MATH) {
            val panel = EmoProvider.getInstance() as EmoProvider
            panel.setUiListener(this)
        }
        return EmojiHolder(view)
    }

    inner class EmojiHolder(itemView: View) : ItemHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tvEmoji)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The item is read as a StickerItem, matching the cast used when binding.
            listener?.onStickerSelected(items[adapterPosition] as StickerItem)
        }
    }
}
