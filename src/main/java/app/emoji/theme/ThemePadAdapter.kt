/*
 * Lists pad items as rows with an icon, a label and a check mark, scaling each icon by a factor
 * from the platform helper. Creating a holder registers the adapter with the provider as its font
 * listener. reloadItems swaps in the provider's padItems and rebinds every row. A tap hands the
 * item at that position to the listener's onPadItemSelected.
 */
package app.emoji.theme

import adapter.ItemHolder
import adapter.PadAdapterContract
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clicks.PlatformCompat
import com.calnotra.emosdk.EmoProvider
import com.calnotra.emosdk.R
import emoji.keyboard.KeyboardPanel
import emoji.keyboard.PanelListener
import emoji.model.ThemePadItem2
import java.io.IOException

class ThemePadAdapter(
    private val context: Context?,
    data: List<ThemePadItem2>,
    val listener: PanelListener?,
    private val columnCount: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PadAdapterContract {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Replaced by reloadItems; binding, counting and clicks all read this reference.
     */
    private var items: List<ThemePadItem2> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return inflateHolder(parent)
    }

    private fun inflateHolder(viewGroup: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.theme_pad_item, viewGroup, false)
        val panel = EmoProvider.getInstance() as EmoProvider
        panel.setFontListener(this)
        return ThemePadHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as ItemHolder, position)
    }

    fun bindHolder(holder: ItemHolder, position: Int) {
        try {
            val item = items[position]
            // With a null context no view is touched, and the row keeps its earlier content.
            context?.let { _ ->
                val padHolder = holder as ThemePadHolder
                padHolder.iconView.setImageResource(item.drawable)
                padHolder.textView.text = item.content
                // The check follows the item type's active flag rather than a position or index.
                if (item.type.active) {
                    padHolder.checkView.setBackgroundResource(R.drawable.selected_check_24)
                } else {
                    // Clearing is needed because a recycled holder could otherwise keep another
                    // row's check.
                    padHolder.checkView.background = null
                }
                // The factor is computed per item; for example, 1.2 enlarges the icon by a fifth
                // in both directions.
                val scale: Float = PlatformCompat.helper.getFontScale(item)
                padHolder.iconView.setScaleX(scale)
                // Y copies the X value just set, so the icon always scales uniformly.
                padHolder.iconView.setScaleY(padHolder.iconView.scaleX)
            }
        } catch (e: IOException) {
            val ex = e.localizedMessage
            System.out.print(ex)
        }
    }

    /**
     * Reloading swaps in the provider's padItems and rebinds all rows. It throws if the provider
     * or the list is null.
     */
    override fun reloadItems() {
        val panel: KeyboardPanel? = EmoProvider.getInstance()
        items = panel?.padItems!! as List<ThemePadItem2>
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ThemePadHolder(itemView: View) : ItemHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.icon)
        val checkView: ImageView = itemView.findViewById(R.id.select)
        val textView: TextView = itemView.findViewById(R.id.content)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            listener?.onPadItemSelected(items[adapterPosition])
        }
    }
}
