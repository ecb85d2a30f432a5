/*
 * Delivers a Context to listeners whether they register before or after it is attached. A listener
 * added while a context is held is called at once and also kept, so later attachContext calls
 * reach it too. detachContext only clears the reference and notifies no one.
 */
package app.context;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextDispatcher {
    /**
     * A copy-on-write set lets attachContext iterate while other threads add listeners, and it
     * ignores duplicate registrations.
     */
    private final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();
    private volatile Context context;

    public final void addListener(OnContextAvailableListener contextListener) {
        // The volatile field is read once into a local, so the null check and the callback see the
        // same context.
        Context context = this.context;
        if (context != null) {
            contextListener.onContextAvailable(context);
        }
        listeners.add(contextListener);
    }

    public final void detachContext() {
        context = null;
    }

    public final void attachContext(Context context) {
        this.context = context;
        for (OnContextAvailableListener contextListener : listeners) {
            contextListener.onContextAvailable(context);
        }
    }
}
