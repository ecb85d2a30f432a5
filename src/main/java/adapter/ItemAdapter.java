/*
 * Base RecyclerView adapter that keeps an item list and a LayoutInflater built from the context.
 * It reports the list size as the item count and routes holder creation to createHolder, leaving
 * binding to subclasses.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Kept as passed in and untyped; subclasses cast entries themselves.
     */
    private final ArrayList items;
    private final LayoutInflater inflater;

    public ItemAdapter(Context context, ArrayList items) {
        super();
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    protected final LayoutInflater getInflater() {
        return this.inflater;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    protected final ArrayList getItems() {
        return this.items;
    }

    /**
     * Used for every position, since onCreateViewHolder ignores viewType.
     */
    public abstract ItemHolder createHolder(ViewGroup parent);
}
