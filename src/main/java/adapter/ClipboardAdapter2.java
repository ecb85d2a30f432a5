/*
 * Feeds a RecyclerView one page per list entry, where each entry pairs an int with a
 * ClipboardType. onCreateViewHolder inflates the same container layout for every position and
 * hands the panel listener to the new holder. onBindViewHolder casts the generic holder and lets
 * it fill its container from the entry at that position. The list is kept as given, so changes to
 * it reach the view only when the adapter is notified.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotra.emosdk.R;
import com.calnotra.emosdk.views.ClipboardGridView;

import java.util.List;

import emoji.keyboard.PanelListener;
import emoji.model.ClipboardType;
import kotlin.Pair;

public final class ClipboardAdapter2 extends RecyclerView.Adapter {
    /**
     * Kept as passed in, not copied; its size is the item count and its order is the page order.
     */
    private List<Pair<Integer, ClipboardType>> items;
    private final PanelListener listener;

    public ClipboardAdapter2(List<Pair<Integer, ClipboardType>> list, PanelListener panelListener) {
        super();
        this.items = list;
        this.listener = panelListener;
    }


    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView calls this generic overload. The cast holds because onCreateViewHolder only
        // ever creates ClipboardViewHolder instances.
        onBindViewHolder((ClipboardViewHolder) holder, position);
    }

    public void onBindViewHolder(ClipboardViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ClipboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed so the root's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_container, parent, false);
        return new ClipboardViewHolder(view, this.listener);
    }

    public static final class ClipboardViewHolder extends RecyclerView.ViewHolder {
        private final PanelListener listener;
        /**
         * Looked up once when the holder is built; every bind clears it and refills it.
         */
        private final ViewGroup container;

        public ClipboardViewHolder(View view, PanelListener panelListener) {
            super(view);
            this.listener = panelListener;
            this.container = view.findViewById(R.id.container);
        }

        /**
         * Only CLIPBOARD pairs add a view. The pair's first value is passed to the grid as an int.
         * Other types leave the container empty.
         */
        public final void bind(Pair<Integer, ClipboardType> pair) {
            // A recycled holder still holds the grid of its last page.
            container.removeAllViews();
            ClipboardType second = pair.getSecond();
            if (ClipboardType.CLIPBOARD == second) {
                Context context = itemView.getContext();
                // The grid receives the shared listener and the pair's int; the other arguments
                // are the same for every page.
                container.addView(new ClipboardGridView(context, null, 0, this.listener, pair.getFirst(), 6, null));
            }
        }
    }
}
