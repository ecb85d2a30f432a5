package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import app.clipboard.ClipboardSync;
import app.clipboard.model.ClipboardEntry;

/**
 * Holds the one tracker the keyboard service starts when a field opens and stops when it is done.
 */
public final class ClipboardWatcher {
    public static final ClipboardWatcher instance = new ClipboardWatcher();
    private final Tracker tracker = new Tracker();

    public Tracker getTracker() {
        return tracker;
    }

    /**
     * While started, each new text on the system clipboard is saved through ClipboardSync.saveClip,
     * which also adds it to the clipboard panel. context must be the keyboard service.
     */
    public static final class Tracker implements ClipboardManager.OnPrimaryClipChangedListener {
        private Context context;
        private ClipboardManager manager;

        public void start(Context context) {
            this.context = context;
            manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.addPrimaryClipChangedListener(this);
        }

        public void stop() {
            if (manager != null) {
                manager.removePrimaryClipChangedListener(this);
                manager = null;
            }
        }

        @Override
        public void onPrimaryClipChanged() {
            ClipData clip = manager.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0) return;
            CharSequence text = clip.getItemAt(0).getText();
            if (TextUtils.isEmpty(text)) return;
            ClipboardSync.Companion.saveClip(context, new ClipboardEntry(text.toString()));
        }
    }
}
