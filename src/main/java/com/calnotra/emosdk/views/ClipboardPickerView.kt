/*
 * Builds a keyboard panel with a paged clipboard area above a row of enter, return, space and
 * backspace keys, all forwarding to an optional PanelListener. The constructor inflates the shared
 * view_pager layout into this view and looks up the child views. It then wires the keys, hands a
 * one-page list to ClipboardAdapter2 and ties the tab strip to the pager. setLayoutHeight and
 * updateBackground are for the host to call after construction, since the views they touch are
 * assigned in init.
 */
package com.calnotra.emosdk.views

import adapter.ClipboardAdapter2
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import clicks.PlatformCompat
import clicks.RepeatClickUtils.setRepeatClickListener
import com.calnotra.emosdk.EmoProvider
import com.calnotra.emosdk.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import emoji.keyboard.PanelListener
import emoji.model.ClipboardType
import emoji.model.EmojiCatalog

class ClipboardPickerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    val listener: PanelListener? = null
) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var pager: ViewPager2
    private var tabLayout: TabLayout? = null

    private lateinit var pickerView: LinearLayout
    private lateinit var returnView: View
    private lateinit var enterView: View
    private lateinit var spacebarButton: Button
    private lateinit var backspaceView: View

    private lateinit var adapter: ClipboardAdapter2

    /**
     * Last height applied by setLayoutHeight. Because it starts at 0, a first call with 0 changes
     * nothing and the layout's own height stays in place.
     */
    private var currentHeight = 0

    fun setLayoutHeight(height: Int) {
        if (currentHeight != height) {
            currentHeight = height
            // Only the inner picker row changes height, not this view. The row has layout params
            // because it was inflated inside this parent.
            pickerView.layoutParams.height = height
            pickerView.requestLayout()
        }
    }

    companion object {
        /**
         * mapOf keeps insertion order, so clipboardItems holds (0, CLIPBOARD) as its only pair,
         * and the pager gets exactly one page and one tab.
         */
        private val clipboardCategories = mapOf(
            0 to ClipboardType.CLIPBOARD,
        )

        private val clipboardItems: List<Pair<Int, ClipboardType>> = clipboardCategories.entries.map { it.toPair() }
    }

    init {
        // Inflate XML layout, attaching it to this view group
        val view = LayoutInflater.from(context).inflate(R.layout.view_pager, this, true)
        // On API 35 and above, the provider's bottomInset becomes the bottom padding. Without a
        // provider instance, no padding is added.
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

        enterView.setOnClickListener { listener?.onEnter() }
        returnView.setOnClickListener { listener?.onBack() }
        spacebarButton.setOnClickListener { listener?.onSpace() }
        backspaceView.setOnClickListener { listener?.onBackspace() }

        // Backspace and space also get a repeat listener from RepeatClickUtils, on top of the
        // plain click listener set above, and each sends the same listener call.
        setRepeatClickListener(backspaceView) {
            listener?.onBackspace()
        }

        setRepeatClickListener(spacebarButton) {
            listener?.onSpace()
        }

        // The adapter gets the same listener instance as the keys.
        adapter = ClipboardAdapter2(clipboardItems, listener)
        pager.adapter = adapter

        setupPager()
    }

    private fun setupPager() {
        // With a single page, a limit of 1 keeps nothing extra alive. It only matters if
        // clipboardCategories gains entries.
        pager.offscreenPageLimit = 1
        tabLayout?.let {
            // Each tab takes the icon at its page position in getClipboardIcons(), so that
            // collection needs an entry for every page. The mediator is attached only when the
            // layout has a tab_layout.
            TabLayoutMediator(it, pager) { tab, position ->
                tab.setIcon(EmojiCatalog.getClipboardIcons()[position])
            }.attach()
        }
    }

    /**
     * The saved theme is used only when PlatformCompat.helper.isSupported(). Otherwise the
     * background uses theme 0 and the span count is left alone.
     */
    fun updateBackground(){
        if (PlatformCompat.helper.isSupported()) {
            // The same saved theme index drives both the gradient and the provider's span count,
            // so the two stay in step.
            val currentTheme = EmojiCatalog.getSavedTheme(context)
            background = EmojiCatalog.createGradient(currentTheme)
            (EmoProvider.getInstance() as EmoProvider).setSpanCount(currentTheme)
        } else {
            // Fall back to the default theme
            background = EmojiCatalog.createGradient(0)
        }
    }

}
