/*
 * Reads the clipboard key's code from an integer resource rather than a constant.
 */
package app.icons;

import android.content.Context;
import com.calnotra.soft.keyboard.R;

public abstract class ResourceInts {

    public static int getClipboardKeyCode(Context context) {
        return context.getResources().getInteger(R.integer.kbd_clipboard);
    }
}
