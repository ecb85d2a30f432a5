/*
 * Static helpers that turn theme attributes into ARGB colors and mix colors. Attributes are
 * resolved through MaterialAttributes, and each resolved TypedValue goes through
 * resolveTypedValue, which loads the color resource when the value refers to one and uses the raw
 * data otherwise. Methods built on resolveTypedValueOrThrow throw when an attribute is missing;
 * the OrNull and Or variants return null or a fallback.
 */
package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public abstract class ThemeColors {

    /**
     * Scales the existing alpha by alphaMultiplier out of 255 with integer division. Example:
     * alpha 200 and multiplier 128 give 200*128/255 = 100.
     */
    public static int withAlpha(int color, int alphaMultiplier) {
        int baseAlpha = Color.alpha(color);
        int scaledAlpha = baseAlpha * alphaMultiplier / 255;
        return ColorUtils.setAlphaComponent(color, scaledAlpha);
    }

    public static int resolveColorOr(Context context, int attrId, int defaultValue) {
        Integer resolved = resolveColorOrNull(context, attrId);
        return resolved != null ? resolved : defaultValue;
    }

    public static int resolveColorByName(Context context, int styleId, String attrName) {
        return resolveTypedValue(
                context,
                MaterialAttributes.resolveTypedValueOrThrow(context, styleId, attrName));
    }

    public static int resolveViewColor(View view, int attrId) {
        return resolveTypedValue(
                view.getContext(),
                MaterialAttributes.resolveTypedValueOrThrow(view, attrId));
    }

    /**
     * Falls back to defaultValue instead of throwing when the attribute does not resolve.
     */
    public static int resolveViewColorOr(View view, int attrId, int defaultValue) {
        return resolveColorOr(view.getContext(), attrId, defaultValue);
    }

    /**
     * Returns null when MaterialAttributes cannot resolve the attribute. Otherwise it returns the
     * color, following a resource reference if there is one.
     */
    public static Integer resolveColorOrNull(Context context, int attrId) {
        TypedValue value = MaterialAttributes.resolve(context, attrId);
        return value != null ? resolveTypedValue(context, value) : null;
    }

    public static ColorStateList resolveColorStateList(Context context, int attrId) {
        TypedValue value = MaterialAttributes.resolve(context, attrId);
        if (value == null) {
            return null;
        }

        // A resource reference is checked first, so a selector resource keeps its states.
        if (value.resourceId != 0) {
            return ContextCompat.getColorStateList(context, value.resourceId);
        }

        // A raw value of 0, fully transparent black, is treated as missing and gives null.
        if (value.data != 0) {
            return ColorStateList.valueOf(value.data);
        }

        return null;
    }

    public static boolean isLightColor(int color) {
        // 0 is ruled out before the luminance check; luminance runs from 0 for black to 1 for
        // white, and above 0.5 counts as light.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5;
    }

    private static int resolveTypedValue(Context context, TypedValue value) {
        return value.resourceId != 0
                ? ContextCompat.getColor(context, value.resourceId)
                : value.data;
    }

    public static int blendOver(int overlayColor, int backgroundColor) {
        // ColorUtils.compositeColors takes the foreground first, so backgroundColor is laid over
        // overlayColor.
        return ColorUtils.compositeColors(backgroundColor, overlayColor);
    }

    public static int blendWithAlpha(int overlayColor, int alphaSource, float alphaFactor) {
        int baseAlpha = Color.alpha(alphaSource);
        // Example: alpha 255 with factor 0.5 gives Math.round(127.5) = 128; the faded color is
        // then composited through blendOver.
        int newAlpha = Math.round(baseAlpha * alphaFactor);
        return blendOver(overlayColor, ColorUtils.setAlphaComponent(alphaSource, newAlpha));
    }

    /**
     * Both attributes must resolve, since resolveViewColor throws otherwise.
     */
    public static int blendViewColors(View view, int overlayAttr, int alphaAttr, float alphaFactor) {
        int overlayColor = resolveViewColor(view, overlayAttr);
        int alphaSource = resolveViewColor(view, alphaAttr);
        return blendWithAlpha(overlayColor, alphaSource, alphaFactor);
    }
}
