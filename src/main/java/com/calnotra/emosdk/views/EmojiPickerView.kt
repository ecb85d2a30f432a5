/*
 * Builds the emoji keyboard panel: a pager of six sticker pages with a tab strip, above enter,
 * return, space and backspace keys that forward to an optional PanelListener. It mirrors
 * ClipboardPickerView except for the page list, the MixedAdapter, the tab icons and a page limit
 * that keeps every page alive. The constructor inflates view_pager, binds the views and wires the
 * keys before creating the adapter. applyTheme and setLayoutHeight rely on those lateinit fields,
 * so they belong after construction.
 */
package com.calnotra.emosdk.views

import adapter.MixedAdapter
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
import emoji.model.EmojiCatalog
import emoji.model.StickerType

class EmojiPickerView(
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

    private lateinit var adapter: MixedAdapter

    /**
     * Starts at 0, so a first call of setLayoutHeight(0) does nothing.
     */
    private var currentHeight = 0

    fun setLayoutHeight(height: Int) {
        if (currentHeight != height) {
            currentHeight = height
            // Only the inner picker row is resized, not this view.
            pickerView.layoutParams.height = height
            pickerView.requestLayout()
        }
    }

    companion object {
        /**
         * Keys are page positions 0 to 5: positions 0 to 3 are EMOJI pages, 4 is MATH and 5 is
         * WEBP, and mapOf keeps this order. This map and emojiList are public, unlike the
         * clipboard picker's private lists.
         */
        val emojiMap = mapOf(
            0 to StickerType.EMOJI,
            1 to StickerType.EMOJI,
            2 to StickerType.EMOJI,
            3 to StickerType.EMOJI,
            4 to StickerType.MATH,
            5 to StickerType.WEBP
            )

        /**
         * Each entry becomes a (position, type) pair, giving MixedAdapter six pairs in key order.
         */
        val emojiList: List<Pair<Int, StickerType>> = emojiMap.entries.map { it.toPair() }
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

        setRepeatClickListener(backspaceView) {
            listener?.onBackspace()
        }

        setRepeatClickListener(spacebarButton) {
            listener?.onSpace()
        }

        // The adapter is kept in a field because applyTheme later calls updateWebpItem on it.
        adapter = MixedAdapter(emojiList, listener)
        pager.adapter = adapter

        setupPager()
    }

    private fun setupPager() {
        // With six pages this is 5, so every page other than the visible one stays built.
        // ViewPager2 rejects a limit of 0, so a one-entry emojiList would make this throw.
        pager.offscreenPageLimit = emojiList.size - 1
        tabLayout?.let {
            // The tab at each position takes the icon at the same index of getTabIcons(), so that
            // collection needs six entries.
            TabLayoutMediator(it, pager) { tab, position ->
                tab.setIcon(EmojiCatalog.getTabIcons()[position])
            }.attach()
        }
    }

    /**
     * Uses the adapter created in init, so it must be called after construction.
     */
    fun applyTheme(imageContentSupported: Boolean){
        if (PlatformCompat.helper.isSupported()) {
            val currentTheme = EmojiCatalog.getSavedTheme(context)
            background = EmojiCatalog.createGradient(currentTheme)
            (EmoProvider.getInstance() as EmoProvider).setSpanCount(currentTheme)
        } else {
            // Fall back to the default theme
            background = EmojiCatalog.createGradient(0)
        }

        // Runs whether or not the platform is supported, so the WEBP page follows
        // imageContentSupported even on the default theme.
        adapter.updateWebpItem(imageContentSupported)
    }

}
