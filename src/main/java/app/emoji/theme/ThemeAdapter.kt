/*
 * Shows a list of ThemeSettingItem as RecyclerView rows inflated from theme_pad_item, each with an
 * icon drawable and a text label. Tapping a row sends the item at that holder's adapter position
 * to the PanelListener. Each time a holder is created, the adapter also registers itself as the
 * EmoProvider singleton's listener.
 */
package app.emoji.theme

import adapter.ItemHolder
import adapter.ThemeAware
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calnotra.emosdk.EmoProvider
import com.calnotra.emosdk.R
import emoji.keyboard.PanelListener
import emoji.model.ThemeSettingItem
import java.io.IOException

class ThemeAdapter(
    private val context: Context?,
    private var data: List<ThemeSettingItem>,
    val listener: PanelListener?, private val columnCount: Int
) : RecyclerView.Adapter<ItemHolder>(), ThemeAware {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return createHolder(parent)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = data[position]
        try {
            // When context is null, nothing is bound, so a recycled row keeps the icon and text of
            // its previous item.
            context?.let {

                (holder as ThemeHolder).icon.setImageResource(item.drawable)

                holder.content.text = item.content
            }
        } catch (e: IOException) {
            print(e.localizedMessage)
        }
    }


    private fun createHolder(group: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.theme_pad_item, group, false)
        (EmoProvider.getInstance() as EmoProvider).setEmojiListener(this)
        return ThemeHolder(view)
    }

    inner class ThemeHolder(itemView: View) : ItemHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        private val select: ImageView = itemView.findViewById(R.id.select)
        val content: TextView = itemView.findViewById(R.id.content)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // The item is looked up at click time, so the click follows the row's current position
            // in data.
            listener?.onSettingSelected(data[adapterPosition])
        }
    }
}
