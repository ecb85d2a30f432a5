/*
 * Shows sticker images in a RecyclerView and reports taps on them. ItemAdapter supplies the item
 * list, the inflater and holder creation through createHolder, which here inflates an image item
 * layout. Each bind opens the sticker's WebP file from the app assets, decodes it into a Drawable
 * and sets it on the holder's ImageView. A tap reads the item at the holder's adapter position and
 * passes it to the panel listener.
 */
package adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnotra.emosdk.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import emoji.keyboard.PanelListener;
import emoji.model.StickerItem;
import emoji.model.WebpData;

public final class ImageAdapter extends ItemAdapter {
    private final Context context;
    private final PanelListener listener;
    private final AssetManager assets;

    public ImageAdapter(Context context, ArrayList<StickerItem> data, PanelListener listener, int page) {
        super(context, data);

        this.context = context;
        this.listener = listener;
        // With a null context, assets stays null and binds load nothing.
        this.assets = context != null ? context.getAssets() : null;
    }

    public final PanelListener getListener() {
        return this.listener;
    }

    public void onBindViewHolder(ItemHolder holder, int position) {
        // The cast assumes every entry in the shared list is a StickerItem.
        StickerItem item = (StickerItem) getItems().get(position);
        try {
            if (this.context != null) {
                WebpData webpData = item.getWebpData();
                if (webpData != null) {
                    // The path is opened relative to the assets root.
                    InputStream stream = this.assets != null ? this.assets.open(webpData.getFilePath()) : null;
                    Drawable drawable = Drawable.createFromStream(stream, null);
                    if (stream != null) stream.close();
                    // The cast holds because createHolder only returns ImageHolder instances.
                    ImageView imageView = ((ImageHolder) holder).getImageView();
                    if (imageView != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
        } catch (IOException e) {
            // On an IO failure the message is printed and the ImageView is left as it was.
            System.out.print(e.getLocalizedMessage());
        }
    }

    @Override
    public ItemHolder createHolder(ViewGroup parent) {
        View view = getInflater().inflate(R.layout.mime_image_item, parent, false);
        return new ImageHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView's generic entry point; it forwards to the typed overload above.
        onBindViewHolder((ItemHolder) holder, position);
    }

    /**
     * An inner class so onClick can read the enclosing adapter's listener and items.
     */
    public final class ImageHolder extends ItemHolder {
        private ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image);
            // The holder is its own click listener, so onClick handles taps anywhere on the item
            // view.
            itemView.setOnClickListener(this);
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        @Override
        public void onClick(View v) {
            PanelListener listener = ImageAdapter.this.getListener();
            // With no listener, clicks do nothing. Otherwise the entry at the adapter position is
            // reported.
            if (listener != null) {
                listener.onStickerSelected((StickerItem) ImageAdapter.this.getItems().get(getAdapterPosition()));
            }
        }
    }
}
