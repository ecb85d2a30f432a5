/*
 * Shared time interpolators and linear blending helpers for animations. The static fields are
 * single instances that any animation can share. The lerp methods map a fraction onto a value
 * range, and lerpClamped and lerpInt both build on the same formula.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class Interpolators {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();
    public static final TimeInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final TimeInterpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    public static final TimeInterpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * The fraction is not clamped, so values outside 0 to 1 extrapolate. For example, lerp(10, 20,
     * 0.25) gives 12.5 and lerp(10, 20, 1.5) gives 25.
     */
    public static float lerp(float startValue, float endValue, float fraction) {
        return startValue + (fraction * (endValue - startValue));
    }

    /**
     * Remaps fraction from the window startFraction to endFraction onto 0 to 1, holding the end
     * values outside it. For example, with a window of 0.2 to 0.6, a fraction of 0.4 maps to 0.5
     * and gives the midpoint. If startFraction equals endFraction, the two early returns cover
     * every fraction, so the division is never reached with a zero divisor.
     */
    public static float lerpClamped(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        if (fraction <= startFraction) {
            return startValue;
        }
        if (fraction >= endFraction) {
            return endValue;
        }
        return lerp(startValue, endValue, (fraction - startFraction) / (endFraction - startFraction));
    }

    /**
     * Only the offset is rounded and then added to startValue. For example, lerpInt(0, 5, 0.5)
     * rounds 2.5 to 3.
     */
    public static int lerpInt(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
