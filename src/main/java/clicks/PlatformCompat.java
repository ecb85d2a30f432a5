/*
 * Groups small platform checks behind one shared TextHelper instance. A static flag caches whether
 * the device runs API 25 or later, and both the outer class and the helper report it. The helper
 * maps an item's display option to a font scale and tests, with a fresh Paint, whether the default
 * font can draw a code point.
 */
package clicks;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Paint;
import android.os.Build;

import emoji.model.DisplayOption;
import emoji.model.ThemePadItem2;

public abstract class PlatformCompat {
    /**
     * The constructor of TextHelper is private, so this field is the only instance.
     */
    public static final TextHelper helper = new TextHelper();
    private static final boolean isApi25OrLater;

    static {
        // It is evaluated once, when the class loads.
        isApi25OrLater = (Build.VERSION.SDK_INT > Build.VERSION_CODES.N);
    }

    /**
     * SDK_INT greater than N (24) means API 25 or later.
     */
    public static final boolean isApi25OrLater() {
        return PlatformCompat.isApi25OrLater;
    }

    public static final class TextHelper {
        private TextHelper() {
        }

        /**
         * Reads the option nested two levels down in the item. The small, medium and large font
         * options give 0.65, 0.75 and 0.85, and any other option gives 1.0.
         */
        public final float getFontScale(final ThemePadItem2 item) {
            Intrinsics.checkNotNullParameter(item, "item");
            final DisplayOption option = item.getType().getType();
            switch (option) {
                case font_small: {
                    return 0.65f;
                }
                case font_medium: {
                    return 0.75f;
                }
                case font_large: {
                    return 0.85f;
                }
                default: {
                    return 1.0f;
                }
            }
        }

        /**
         * Character.toChars returns one char for a BMP code point and a surrogate pair above it,
         * so 0x1F600 gives a two-char string. An invalid code point throws, and the empty string
         * is returned instead.
         */
        public final String codePointToString(final int codePoint) {
            try {
                final char[] chars = Character.toChars(codePoint);
                Intrinsics.checkNotNullExpressionValue(chars, "toChars(...)");
                return new String(chars);
            } catch (Exception e) {
                return "";
            }
        }

        public final boolean isSupported() {
            return true;
        }

        public final boolean hasGlyph(final int[] codes) {
            Intrinsics.checkNotNullParameter(codes, "codes");
            // Only codes[0] is tested; later code points in the array are ignored.
            final String text = this.codePointToString(codes[0]);
            // A new Paint each call uses the default typeface, so the answer reflects that font
            // only.
            return new Paint().hasGlyph(text);
        }

        public final boolean isApi25OrLater() {
            return PlatformCompat.isApi25OrLater();
        }
    }
}
