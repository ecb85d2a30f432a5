package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.google.android.material.resources.MaterialResources;
import theme.ThemeColors;

/**
 * A class that wraps the platform {@link android.widget.RadioButton} widget.
 *
 * <p>{@link #setUseMaterialThemeColors(boolean)} can be used to enable support for tinting the
 * button icon based on Material Theme colors.
 */
public class MaterialRadioButton extends AppCompatRadioButton {

  private static final int DEF_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;

  /**
   * Row order matters, because a ColorStateList uses the first row that matches. The indices of
   * colors[] must line up with these rows. A negative attribute means that state must be absent.
   */
  private static final int[][] ENABLED_STATES =
      new int[][] {
          new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
          new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
          new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  /**
   * Built lazily on first use and then cached, so theme changes after that are not reflected.
   */
  @Nullable private ColorStateList materialThemeColorsTintList;
  private boolean useMaterialThemeColors;

  public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, R.attr.radioButtonStyle);
  }

  public MaterialRadioButton(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    // getContext() below returns the context passed to super, so the styled attributes are read
    // against the wrapped context rather than the caller's.
    super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
    Context context2 = getContext();

    TypedArray attributes =
        ThemeEnforcement.obtainStyledAttributes(
            context2, attrs, R.styleable.MaterialRadioButton, defStyleAttr, DEF_STYLE_RES);

    // Only set when the attribute is present. A tint set here makes onAttachedToWindow leave the
    // tint alone.
    if (attributes.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
         CompoundButtonCompat.setButtonTintList(
            this,
          MaterialResources.getColorStateList(context2, attributes, R.styleable.MaterialRadioButton_buttonTint));
    }
    useMaterialThemeColors =
        attributes.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
    // Recycled after the last read, so attributes must not be used past this point.
    attributes.recycle();
  }

  // Builds the button tint for the 4 checked/unchecked, enabled/disabled state combinations.
  @NonNull
  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeColorsTintList == null) {
      int colorControlActivated = ThemeColors.resolveViewColor(this, R.attr.colorControlActivated);
      int colorOnSurface = ThemeColors.resolveViewColor(this, R.attr.colorOnSurface);
      int colorSurface = ThemeColors.resolveViewColor(this, R.attr.colorSurface);

      int[] colors =
          new int[ENABLED_STATES.length];
      // Checked and enabled uses the full activated color. Unchecked and enabled uses onSurface at
      // alpha 0.54.
      colors[0] = ThemeColors.blendWithAlpha(colorSurface, colorControlActivated, 1f);
      colors[1] = ThemeColors.blendWithAlpha(colorSurface, colorOnSurface, 0.54f);
      // Both disabled states share alpha 0.38, so color alone does not distinguish checked from
      // unchecked when disabled.
      colors[2] = ThemeColors.blendWithAlpha(colorSurface, colorOnSurface, 0.38f);
      colors[3] = ThemeColors.blendWithAlpha(colorSurface, colorOnSurface, 0.38f);
      materialThemeColorsTintList = new ColorStateList(ENABLED_STATES, colors);
    }
    return materialThemeColorsTintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Theme colors are resolved from this view, so the tint is applied on attach. It is skipped
    // when a tint already exists, so an explicit buttonTint or a tint set from code wins.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Sets whether the RadioButton icon should be tinted based on Material theme colors.
   *
   * <p>The tint for checked/unchecked, enabled/disabled states is set via {@link
   * CompoundButtonCompat#setButtonTintList}. If the radiobutton icon hasn't been tinted already
   * when the view is attached, a tint based on Material theme colors is applied as long as this
   * remains {@code true}.
   *
   * @param useMaterialThemeColors Whether the RadioButton icon should be tinted based on Material
   *     theme colors.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
       CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
       // Passing false clears any tint, including one that came from the buttonTint attribute.
       CompoundButtonCompat.setButtonTintList(this, null);
    }
  }

}
