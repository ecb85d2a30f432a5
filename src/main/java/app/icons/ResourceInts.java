package app.icons;

import android.content.Context;

public abstract class ResourceInts {

    /**
     * Read as a resource, so the value can differ by configuration, such as screen size or
     * orientation.
     */
    public static int getKeyboardColumns(Context context) {
        return context.getResources().getInteger(2131427415);
    }
}
