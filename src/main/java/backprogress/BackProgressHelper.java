/*
 * Resolves, from the theme of the given view, one easing curve and three animation durations, and
 * keeps them in fields together with the view. Subclasses read the protected view and duration
 * fields and add their own size limits, so all of this is fixed when the constructor runs. Theme
 * values are looked up through the view's context, so a view inflated under another theme gets
 * other values.
 */
package backprogress;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.google.android.material.R;
import com.google.android.material.motion.MotionUtils;

public abstract class BackProgressHelper {
  protected final View view;
  private final TimeInterpolator motionInterpolator;
  protected final int mediumDuration;
  protected final int shortDuration3;
  protected final int shortDuration2;

  public BackProgressHelper(View view) {
    this.view = view;

    Context context = view.getContext();
    // When the theme does not define the easing attribute, the cubic curve with control points
    // (0,0) and (0,1) is used instead.
    motionInterpolator =
        MotionUtils.resolveThemeInterpolator(
            context,
            R.attr.motionEasingStandardDecelerateInterpolator,
            PathInterpolatorCompat.create(0.0f, 0.0f, 0.0f, 1.0f));

    // Durations are in milliseconds; 300, 150 and 100 are the fallbacks when the theme lacks the
    // matching attribute.
    mediumDuration = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationMedium2, 300);
    shortDuration3 = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort3, 150);
    shortDuration2 = MotionUtils.resolveThemeDuration(context, R.attr.motionDurationShort2, 100);
  }

}
