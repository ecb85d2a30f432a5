/*
 * Callback that delivers a result as a raw, untyped List of items.
 */
package app.listener;

import java.util.List;

public interface ListCallback {
    void onItems(List items);
}
