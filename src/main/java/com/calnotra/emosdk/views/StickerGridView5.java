/*
 * Supplies BaseGridView with a sticker page. getAdapter, called during the base constructor, looks
 * up this page's list in the panel's category map, keeps it in stickers and wraps it in an
 * ImageAdapter. getList and setList expose that field. setList only replaces the field and does
 * not rebuild the adapter already attached.
 */
package com.calnotra.emosdk.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adapter.ImageAdapter;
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
 * Sticker page shown as five columns through an ImageAdapter. It reads the same category map
 * by page as StickerGridView8.
 */
public final class StickerGridView5 extends BaseGridView {

    public StickerGridView5(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr,
                            PanelListener listener, int page) {
        super(context, attrs, defStyleAttr, listener, page);
    }

    // Default-arguments constructor: each set bit in mask selects the default for that argument.
    public StickerGridView5(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr,
                            PanelListener listener, int page,
                            int mask, DefaultConstructorMarker marker) {
        // Page has no default bit and is passed through unchanged. For instance, mask 8 alone sets
        // the listener to null but keeps attrs and style.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr,
                (mask & 8) != 0 ? null : listener, page);
    }

    private ArrayList<StickerItem> stickers;

    /**
     * Unlike the clipboard lookup, this one does not fall back to an empty list. If the panel, its
     * map or the page entry is missing, the result stays null and checkNotNull throws
     * NullPointerException, so every page number used must exist in the category map.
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
        // Assigning here works even though it runs inside the base constructor, because stickers
        // has no initializer that would overwrite it afterwards.
        stickers = getStickersItem();
        return new ImageAdapter(getContext(), stickers, getListener(), getPage());
    }

    @Override
    public int getNumberOfColumn() {
        return 5;
    }

    @Nullable
    public final ArrayList<StickerItem> getList() {
        return this.stickers;
    }
    public final void setList(@Nullable ArrayList<StickerItem> list) {
        this.stickers = list;
    }

}
