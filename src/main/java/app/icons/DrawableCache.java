/*
 * Keeps one shared SparseArray of special key drawables, filled once from the Context given to the
 * first getInstance call, and maps key codes onto it. getDrawable sends one group of codes to the
 * entry stored under -93, another group to the entry stored under their own code, and all other
 * codes to null.
 */
package app.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import com.calnotra.soft.keyboard.R;

public class DrawableCache {
    private static DrawableCache instance;
    private SparseArray drawables = null;

    private DrawableCache(Context context) {
        initDrawables(context);
    }

    /**
     * Builds the shared instance lazily; later calls ignore their context argument.
     */
    public static DrawableCache getInstance(Context context) {
        if (instance == null) {
            instance = new DrawableCache(context);
        }
        return instance;
    }

    // caches the drawables for key codes -3334 and -3335
    private void initDrawables(Context context){
        this.drawables = new SparseArray();
        this.drawables.append(-3334, KeyboardUtils.getDrawable(context, R.drawable.key_special_3334));
        this.drawables.append(-3335, KeyboardUtils.getDrawable(context, R.drawable.key_special_3335));
    }

    /**
     *
     * @param keyCode - keyboard code
     * @return special drawable
     */
    public Drawable getDrawable(int keyCode){
        // Only -3334 and -3335 are stored, so other lookups find no entry and SparseArray.get
        // returns null.
        switch (keyCode) {
            case -9999:
            case -3333:
            case -1111:
            case -999:
            case -95:
            case -93:
                return (Drawable) this.drawables.get(-93);
            case -5549:
            case -4439:
            case -3335:
            case -3334:
            case -2222:
            case -2003:
            case -2002:
            case -1992:
            case -1991:
            case -1990:
            case -1001:
            case -15:
            case -5:
            case 10:
                return (Drawable) this.drawables.get(keyCode);
            default:
                return null;
        }
    }
}
