/*
 * Supplies BaseGridView with a sticker page. Its getAdapter, run from the base constructor,
 * fetches the page's list from the panel's category map, remembers it in stickers and wraps it in
 * an EmojiAdapter. The lookup matches StickerGridView5; only the adapter type and the column count
 * differ. setList changes the field without touching the adapter already set.
 */
package com.calnotra.emosdk.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.EmojiAdapter;
import adapter.ItemAdapter;

import com.calnotra.emosdk.EmoProvider;

import emoji.keyboard.KeyboardPanel;
import emoji.keyboard.PanelListener;
import emoji.model.StickerItem;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sticker page shown as eight columns through an EmojiAdapter. Its items come from the panel's
 * getCategoryItems map, keyed by page.
 */
public final class StickerGridView8 extends BaseGridView {

    public StickerGridView8(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr,
                           PanelListener listener, int page) {
        super(context, attrs, defStyleAttr, listener, page);
    }

    // Default-arguments constructor: each set bit in mask selects the default for that argument.
    public StickerGridView8(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr,
                           PanelListener listener, int page,
                           int mask, DefaultConstructorMarker marker) {
        // Only attrs, style and listener can fall back to defaults. Mask 14 gives null attrs,
        // style 0 and a null listener, while the page is kept.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr,
                (mask & 8) != 0 ? null : listener, page);
    }

    private ArrayList<StickerItem> stickers;

    /**
     * Throws NullPointerException through checkNotNull when no panel instance exists, the panel
     * has no category map, or the map lacks this page. An empty list is returned as is.
     */
    private ArrayList<StickerItem> getStickersItem(){
        ArrayList<StickerItem> stickersItem = null;
        KeyboardPanel panel = EmoProvider.Companion.getInstance();
        Map items;
        if(panel != null && (items = panel.getCategoryItems()) != null)
            stickersItem = (ArrayList<StickerItem>) items.get(getPage());
        Intrinsics.checkNotNull(stickersItem);
        return stickersItem;
    }

    @Nullable
    @Override
    public ItemAdapter getAdapter() {
        // Safe to assign during the base constructor: stickers has no initializer to reset it once
        // the subclass part is initialized.
        stickers = getStickersItem();
        return new EmojiAdapter(getContext(), stickers, getListener(), getPage());
    }

    @Override
    public int getNumberOfColumn() {
        return 8;
    }

    @Nullable
    public final ArrayList<StickerItem> getList() {
        return this.stickers;
    }
    public final void setList(@Nullable ArrayList<StickerItem> list) {
        this.stickers = list;
    }
}
