/*
 * Lists theme color choices, each row showing its label on a colored background with a check mark
 * on the selected one. Creating a holder registers the adapter with the provider as its theme
 * listener, and reloadItems then replaces the rows with the provider's colorItems. Background
 * drawables come from the provider's selectedColors array, indexed per item. Tapping a row reports
 * the theme and then asks the listener to go back.
 */
package app.emoji.theme

import adapter.ColorAdapterContract
import adapter.ItemHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnotra.emosdk.EmoProvider
import com.calnotra.emosdk.R
import emoji.keyboard.KeyboardPanel
import emoji.keyboard.PanelListener
import emoji.model.ThemeColorItem
import java.io.IOException

class ThemeColorAdapter(
    private val context: Context?,
    data: List<ThemeColorItem>,
    val listener: PanelListener?,
    columnCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ColorAdapterContract {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Replaced by reloadItems, and every read goes through this reference.
     */
    private var items: List<ThemeColorItem> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return inflateHolder(parent)
    }

    private fun inflateHolder(viewGroup: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.theme_color_item, viewGroup, false)
        val panel = EmoProvider.getInstance() as EmoProvider
        panel.setThemeListener(this)
        return ThemeColorHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as ItemHolder, position)
    }

    fun bindHolder(holder: ItemHolder, position: Int) {
        try {
            val item = items[position]
            context?.let { _ ->
                (holder as ThemeColorHolder).textView.text = item.content
                val panel: KeyboardPanel? = EmoProvider.getInstance()
                val selectedColors: IntArray? = panel?.selectedColors
                // drawableIndex indexes the provider's selectedColors array. A null provider or
                // array throws here, and so does an index outside the array.
                val resId: Int = selectedColors!![item.drawableIndex]
                holder.textView.setBackgroundResource(resId)
                // An item counts as chosen when its selected value equals its own drawableIndex.
                // For example, with drawableIndex 2, a selected value of 2 shows the check and a
                // value of 3 clears it.
                if (item.selected == item.drawableIndex) {
                    holder.checkView.setBackgroundResource(R.drawable.selected_check_24)
                } else {
                    // Clearing the background matters because holders are recycled and could still
                    // show a previous row's check.
                    holder.checkView.background = null
                }
            }
        } catch (e: IOException) {
            val ex = e.localizedMessage
            System.out.print(ex)
        }
    }

    /**
     * Reloading swaps in the provider's colorItems and rebinds everything. It throws if the
     * provider or the list is null.
     */
    override fun reloadItems() {
        val panel: KeyboardPanel? = EmoProvider.getInstance()
        items = panel?.colorItems!! as List<ThemeColorItem>
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ThemeColorHolder(itemView: View) : ItemHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tvEmoji)
        val checkView: ImageView = itemView.findViewById(R.id.select)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // onThemeSelected runs before onBack, so the listener sees the new theme before it
            // leaves this list.
            listener?.onThemeSelected(items[adapterPosition])
            listener?.onBack()
        }
    }
}
