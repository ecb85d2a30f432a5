/*
 * Builds a grid page of clipboard entries. The constructor inflates the grid layout, then
 * setupRecycler fetches this page's items from the shared panel instance and passes them, with the
 * listener and page number, to a ClipboardAdapter. It repeats the flow of BaseGridView without
 * extending it, so its adapter and column count are fixed here instead of being supplied by
 * subclasses.
 */
package com.calnotra.emosdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ClipboardAdapter;

import com.calnotra.emosdk.EmoProvider;
import com.calnotra.emosdk.R;

import emoji.keyboard.KeyboardPanel;
import emoji.keyboard.PanelListener;
import emoji.model.ClipboardItem;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Grid of clipboard items for a single page, laid out in four columns. The items come from the
 * panel's tab map, keyed by this page.
 */
public final class ClipboardGridView extends ConstraintLayout {

    private int page;

    private ClipboardAdapter adapter;
    private PanelListener listener;

    private ArrayList<ClipboardItem> clipboardItems;

    public ClipboardGridView(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr,
                           PanelListener listener, int page) {
        super(context, attrs, defStyleAttr);
        this.listener = listener;
        this.page = page;
        inflateLayout();
        setupRecycler();
    }

    // Default-arguments constructor: each set bit in mask selects the default for that argument.
    public ClipboardGridView(@NonNull Context context,
                           @Nullable AttributeSet attrs,
                           int defStyleAttr,
                           PanelListener listener, int page,
                           int mask, DefaultConstructorMarker marker) {
        // The page argument has no default bit, so it is always passed as given. For example, mask
        // 6 passes null attrs and style 0 but keeps the listener.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr,
                (mask & 8) != 0 ? null : listener, page);
    }

    private View inflateLayout(){
        return inflate(getContext(), R.layout.mime_image_grid, this);
    }

    private void setupRecycler(){
        adapter = getAdapter();
        final RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the fetched list in clipboardItems before building the adapter, so the field and the
     * adapter hold the same list.
     */
    private ClipboardAdapter getAdapter(){
        clipboardItems = getClipboardItems();
        return new ClipboardAdapter(getContext(), clipboardItems, this.listener, this.page);
    }

    /**
     * Returns a new empty list instead of null when there is no panel instance, the panel has no
     * tab map, or the map has no entry for this page, so the adapter never receives null. The cast
     * assumes that the page's entry is an ArrayList of ClipboardItem.
     */
    private ArrayList<ClipboardItem> getClipboardItems(){
        ArrayList<ClipboardItem> clipboardItems = null;
        KeyboardPanel panel = EmoProvider.Companion.getInstance();
        Map items;
        if(panel != null && (items = panel.getTabItems()) != null)
            clipboardItems = (ArrayList<ClipboardItem>) items.get(this.page);
        if(clipboardItems == null)
            return new ArrayList<>();
        return clipboardItems;
    }

}
