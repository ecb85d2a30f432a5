/*
 * A ConstraintLayout that inflates a pager with tabs and a key row and wires the keys to an
 * optional PanelListener. Each pager page is filled with a four-column grid whose adapter depends
 * on the page's ThemeCategory. Items are read from the EmoProvider singleton at bind time, so
 * refreshItems rebinds every page to pick up the provider's current lists. Tab n gets icon n of
 * EmojiCatalog.getToolbarIcons and page n shows ThemeCategory.values()[n], so that array must have
 * at least as many entries as there are categories. setLayoutHeight changes only the picker area's
 * height.
 */
package emoji.toolbar

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.emoji.theme.ThemeAdapter
import app.emoji.theme.ThemeColorAdapter
import app.emoji.theme.ThemePadAdapter
import app.emoji.theme.ThemeRingAdapter
import clicks.RepeatClickUtils.setRepeatClickListener
import com.calnotra.emosdk.EmoProvider
import com.calnotra.emosdk.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import emoji.keyboard.PanelListener
import emoji.model.EmojiCatalog
import emoji.model.ThemeCategory
import emoji.model.ThemeColorItem
import emoji.model.ThemePadItem2
import emoji.model.ThemeRingItem
import emoji.model.ThemeSettingItem

/**
 * Settings panel with one page per ThemeCategory: theme colours, sounds, display options and the
 * More entry, read from the provider's lists. The keys work as in the emoji panel.
 */
class ToolbarView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    val listener: PanelListener? = null
) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var pager: ViewPager2
    private var tabLayout: TabLayout? = null

    // Views from XML
    private lateinit var pickerView: LinearLayout
    private lateinit var returnView: View
    private lateinit var enterView: View
    private lateinit var spacebarButton: Button
    private lateinit var backspaceView: View

    /**
     * Starts at 0, so a first call with height 0 changes nothing and keeps the height from XML.
     */
    private var currentHeight = 0

    fun setLayoutHeight(height: Int) {
        if (currentHeight != height) {
            currentHeight = height
            pickerView.layoutParams.height = height
            pickerView.requestLayout()
        }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_pager, this, true)
        // Only on API 35 and later, and only when the provider singleton exists, is the root
        // padded at the bottom by bottomInset; setPadding also sets the other three sides to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { // API 35
            EmoProvider.getInstance()?.let { provider ->
                view.setPadding(0, 0, 0, provider.bottomInset)
            }
        }
        pager = view.findViewById(R.id.pager)
        tabLayout = view.findViewById(R.id.tab_layout)
        pickerView = view.findViewById(R.id.pickerview)
        returnView = view.findViewById(R.id.tvReturn)
        enterView = view.findViewById(R.id.enter)
        spacebarButton = view.findViewById(R.id.spacebar)
        backspaceView = view.findViewById(R.id.backspace)

        // With a null listener every key tap does nothing.
        enterView.setOnClickListener { listener?.onEnter() }
        returnView.setOnClickListener { listener?.onBack() }
        spacebarButton.setOnClickListener { listener?.onSpace() }
        backspaceView.setOnClickListener { listener?.onBackspace() }

        // Backspace and space get repeat listeners in addition to the click listeners set just
        // above.
        setRepeatClickListener(backspaceView) {
            listener?.onBackspace()
        }

        setRepeatClickListener(spacebarButton) {
            listener?.onSpace()
        }

        pager.adapter = PageAdapter()
        // Keeps every page except the current one alive off screen. The when below covers four
        // categories, so the limit is 4 - 1 = 3 and all pages stay created while swiping.
        pager.offscreenPageLimit = ThemeCategory.values().size - 1
        tabLayout?.let {
            // Runs only when the layout has a tab_layout; without it the pager works with no tabs.
            TabLayoutMediator(it, pager) { tab, position ->
                tab.setIcon(EmojiCatalog.getToolbarIcons()[position])
            }.attach()
        }
    }

    /**
     * Rebinds every page, so each list shows the items the provider holds now.
     */
    fun refreshItems() {
        pager.adapter?.notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = ThemeCategory.values().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val page = LayoutInflater.from(parent.context).inflate(R.layout.mime_image_grid, parent, false)
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val list: RecyclerView = holder.itemView.findViewById(R.id.recyclerview)
            // The !! throws if the provider singleton has not been created by the time a page
            // binds.
            val panel = EmoProvider.getInstance()!!
            // A new GridLayoutManager and adapter are made on every bind, so a rebind from
            // refreshItems replaces the old ones.
            list.layoutManager = GridLayoutManager(context, 4)
            list.adapter = when (ThemeCategory.values()[position]) {
                // The provider lists are cast unchecked, so an element of the wrong type fails
                // only when the adapter reads it.
                ThemeCategory.COLOR -> ThemeColorAdapter(context, panel.colorItems as List<ThemeColorItem>, listener, 4)
                ThemeCategory.RING -> ThemeRingAdapter(context, panel.soundItems as List<ThemeRingItem>, listener, 4)
                ThemeCategory.PAD -> ThemePadAdapter(context, panel.padItems as List<ThemePadItem2>, listener, 4)
                ThemeCategory.SETTING -> ThemeAdapter(context, panel.menuItems as List<ThemeSettingItem>, listener, 4)
            }
        }
    }
}
