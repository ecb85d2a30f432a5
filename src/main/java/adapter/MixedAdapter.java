/*
 * Feeds a RecyclerView one page per entry of int and StickerType pairs, inflating a shared
 * container layout for each holder and building a sticker grid inside it on bind. updateWebpItem
 * appends or drops a trailing page and notifies the view of that single position. The list is kept
 * as given, so it must be mutable for updateWebpItem to change it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotra.emosdk.R;
import com.calnotra.emosdk.views.StickerGridView5;
import com.calnotra.emosdk.views.StickerGridView8;

import java.util.List;

import emoji.keyboard.PanelListener;
import emoji.model.StickerType;
import kotlin.Pair;

public final class MixedAdapter extends RecyclerView.Adapter {
    private List<Pair<Integer, StickerType>> items;
    private final PanelListener listener;

    public MixedAdapter(List<Pair<Integer, StickerType>> list, PanelListener panelListener) {
        super();
        this.items = list;
        this.listener = panelListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public MixedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_container, parent, false);
        return new MixedViewHolder(view, this.listener);
    }

    /**
     * Size decides which branch runs: above five entries only a removal can happen, and it drops
     * the last entry whatever its type; at five or fewer only an add can happen, appending a WEBP
     * pair. Example: with five entries, isAdd true inserts (5, WEBP) at index 5 and notifies
     * position 5; a second call with isAdd true now sees six entries and does nothing; isAdd false
     * then removes index 5.
     */
    public final void updateWebpItem(boolean isAdd) {
        if (this.items.size() > 5) {
            if (!isAdd) {
                int lastPosition = getItemCount() - 1;
                this.items.remove(lastPosition);
                notifyItemRemoved(lastPosition);
                return;
            }
            return;
        }
        if (isAdd) {
            int position = getItemCount();
            // The pair's int equals its own index in the list.
            this.items.add(position, new Pair(Integer.valueOf(position), StickerType.WEBP));
            notifyItemInserted(position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MixedViewHolder instances.
        onBindViewHolder((MixedViewHolder) holder, position);
    }

    public void onBindViewHolder(MixedViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    public static final class MixedViewHolder extends RecyclerView.ViewHolder {
        private final PanelListener listener;
        private final ViewGroup container;

        public MixedViewHolder(View view, PanelListener panelListener) {
            super(view);
            this.listener = panelListener;
            this.container = view.findViewById(R.id.container);
        }

        public final void bind(Pair<Integer, StickerType> pair) {
            // A recycled holder still holds the grid of its last page.
            container.removeAllViews();
            StickerType second = pair.getSecond();
            // WEBP pages get a StickerGridView5, EMOJI and MATH pages get a StickerGridView8, and
            // any other type leaves the container empty.
            if (StickerType.WEBP != second) {
                if (StickerType.EMOJI == second || StickerType.MATH == second) {
                    Context context = itemView.getContext();
                    container.addView(new StickerGridView8(context, null, 0, this.listener, pair.getFirst(), 6, null));
                }
            } else {
                Context context = itemView.getContext();
                container.addView(new StickerGridView5(context, null, 0, this.listener, pair.getFirst(), 6, null));
            }
        }
    }
}
