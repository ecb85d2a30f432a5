/*
 * Base holder that wraps an item view and makes each subclass handle its clicks.
 */
package adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ItemHolder(View view) {
        super(view);
    }
}
