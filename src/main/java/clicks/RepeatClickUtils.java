/*
 * Installs a touch listener on a view so that pressing and holding it runs the callback
 * repeatedly.
 */
package clicks;

import kotlin.jvm.functions.Function0;

import android.view.View;

public abstract class RepeatClickUtils {

    public static final void setRepeatClickListener(final View view, final Function0<?> callback) {
        view.setOnTouchListener(new RepeatTouchListener(callback));
    }
}
