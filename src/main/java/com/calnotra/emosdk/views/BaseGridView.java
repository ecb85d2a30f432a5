/*
 * Abstract base for one grid page of a keyboard panel. The constructor stores the listener and
 * page, inflates the shared grid layout into this view, then wires its RecyclerView. Subclasses
 * supply the adapter and the column count through two abstract methods. Both are called from
 * inside this constructor, so they run before any subclass field initializer or constructor body.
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

import com.calnotra.emosdk.R;

import adapter.ItemAdapter;
import emoji.keyboard.PanelListener;

public abstract class BaseGridView extends ConstraintLayout {

    private int page;

    private ItemAdapter adapter;

    private PanelListener listener;


    public BaseGridView(@NonNull Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr,
                        PanelListener listener, int page) {
        super(context, attrs, defStyleAttr);
        this.listener = listener;
        this.page = page;
        inflateLayout();
        setupRecycler();
    }

    private View inflateLayout(){
        return inflate(getContext(), R.layout.mime_image_grid, this);
    }

    /**
     * Calls getAdapter and getNumberOfColumn once each. The RecyclerView is looked up in the
     * layout inflated just before, so inflateLayout must run first.
     */
    private void setupRecycler(){
        adapter = getAdapter();
        final RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getNumberOfColumn()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    public abstract ItemAdapter getAdapter();

    public abstract int getNumberOfColumn();

    protected final PanelListener getListener() {
        return this.listener;
    }

    protected final int getPage() {
        return this.page;
    }

    protected final void setListener(PanelListener listener) {
        this.listener = listener;
    }

    protected final void setPage(int page) {
        this.page = page;
    }
}
