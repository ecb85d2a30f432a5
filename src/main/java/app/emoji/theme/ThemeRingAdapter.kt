/*
 * Lists sound choices as rows with an icon, a label and a check mark on the active one. Creating a
 * holder registers the adapter with the provider as its sound listener. reloadItems replaces the
 * list with the provider's soundItems and rebinds everything. A tap reports the item through the
 * listener's onSoundSelected.
 */
package app.emoji.theme

import adapter.ItemHolder
import adapter.RingAdapterContract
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
import emoji.model.ThemeRingItem
import java.io.IOException

class ThemeRingAdapter(
    private val context: Context?,
    data: List<ThemeRingItem>,
    val listener: PanelListener?,
    private val columnCount: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), RingAdapterContract {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts as the constructor's list. reloadItems replaces it, and every read uses this
     * reference.
     */
    private var items: List<ThemeRingItem> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return inflateHolder(parent)
    }

    private fun inflateHolder(viewGroup: ViewGroup): ItemHolder {
        val view = inflater.inflate(R.layout.theme_ring_item, viewGroup, false)
        val panel = EmoProvider.getInstance() as EmoProvider
        // Registration repeats for each holder created, each time passing this same adapter.
        panel.setSoundListener(this)
        return ThemeRingHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindHolder(holder as ItemHolder, position)
    }

    fun bindHolder(holder: ItemHolder, position: Int) {
        try {
            val item = items[position]
            // With a null context nothing is bound.
            context?.let { _ ->
                val ringHolder = holder as ThemeRingHolder
                ringHolder.iconView.setImageResource(item.icon)
                ringHolder.textView.text = item.content
                // Only isActive decides the check, so several active items would each show one.
                if (item.isActive) {
                    ringHolder.checkView.setBackgroundResource(R.drawable.selected_check_24)
                } else {
                    // Clearing the background keeps recycled holders from showing a stale check.
                    ringHolder.checkView.background = null
                }
            }
        } catch (e: IOException) {
            val ex = e.localizedMessage
            System.out.print(ex)
        }
    }


    /**
     * Reloading swaps in the provider's soundItems and rebinds all rows. It throws if the
     * provider or the list is null.
     */
    override fun reloadItems() {
        val panel: KeyboardPanel? = EmoProvider.getInstance()
        items = panel?.soundItems!! as List<ThemeRingItem>
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ThemeRingHolder(itemView: View) : ItemHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.icon)
        val checkView: ImageView = itemView.findViewById(R.id.select)
        val textView: TextView = itemView.findViewById(R.id.content)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // The tapped ring item is passed to the listener's onSoundSelected, indexed by its
            // current adapter position.
            listener?.onSoundSelected(items[adapterPosition])
        }
    }

}
