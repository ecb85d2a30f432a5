/*
 * Turns the view's styled attributes into the drawing fields it inherits, builds the key-preview
 * and mini-keyboard popups, and maps flings to four swipe callbacks. onBufferDraw then paints the
 * keys into an offscreen bitmap that is reused between frames. It uses state shared with BaseView:
 * mBuffer and mCanvas hold the bitmap, mDirtyRect limits the repaint, mInvalidatedKey marks one
 * key for a single-key redraw, and mKeyboardChanged forces a full redraw. Each pass ends by
 * clearing that state, so the next repaint starts fresh.
 */
package com.android.inputmethod.latin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnotra.soft.keyboard.R;
import com.calnotra.soft.keyboard.ime.BaseView;

import app.icons.Fonts;
import app.icons.KeyStyles;
import app.icons.KeyboardUtils;

import app.settings.SettingsStore;

public class LatinKeyboardBaseView extends BaseView {

    /**
     * Delegates to the three-argument constructor with a fixed default style attribute, so
     * inflation from XML takes the same setup path.
     */
    public LatinKeyboardBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 2130969217);
    }

    public LatinKeyboardBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Values the layout does not set come from R.style.LatinKeyboardBaseView; attributes
        // missing from both keep whatever value the field already held.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LatinKeyboardBaseView, defStyleAttr,
                R.style.LatinKeyboardBaseView);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int indexCount = array.getIndexCount();
        initializeDrawing();
        // Stays 0 unless keyPreviewLayout is given, and 0 later turns the key preview off.
        int previewLayout = 0;
        // Iterates only over the attributes actually present, by index, not over every attribute
        // in the styleable.
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            switch (attr) {
                case R.styleable.LatinKeyboardBaseView_keyBackground:
                    mKeyBackground = array.getDrawable(attr);
                    break;
                case R.styleable.LatinKeyboardBaseView_keyHysteresisDistance:
                    mKeyHysteresisDistance = array.getDimensionPixelOffset(attr, 0);
                    break;
                case R.styleable.LatinKeyboardBaseView_verticalCorrection:
                    mVerticalCorrection = array.getDimensionPixelOffset(attr, 0);
                    break;
                case R.styleable.LatinKeyboardBaseView_keyPreviewLayout:
                    previewLayout = array.getResourceId(attr, 0);
                    break;
                case R.styleable.LatinKeyboardBaseView_keyPreviewOffset:
                    mPreviewOffset = array.getDimensionPixelOffset(attr, 0);
                    break;
                case R.styleable.LatinKeyboardBaseView_keyPreviewHeight:
                    mPreviewHeight = array.getDimensionPixelSize(attr, 80);
                    break;
                case R.styleable.LatinKeyboardBaseView_keyTextSize:
                    mKeyTextSize = array.getDimensionPixelSize(attr, 18);
                    // Runs right after the base size is read, passing the font mode from the
                    // current settings.
                    SetKeyTextSize(SettingsStore.getSettings().fontMode);
                    break;
                case R.styleable.LatinKeyboardBaseView_keyTextColor:
                    mKeyTextColor = array.getColor(attr, 0xFF000000);
                    // The function-key colour is fixed white and is only assigned when
                    // keyTextColor is present.
                    mKeyFuncTextColor = 0xFFFFFFFF;
                    break;
                case R.styleable.LatinKeyboardBaseView_labelTextSize:
                    int labelTextSize = array.getDimensionPixelSize(attr, 14);
                    mLabelTextSizeNormal = labelTextSize;
                    // Integer division truncates; a 14 px label gives small 28/3 = 9 px and emoji
                    // 56/3 = 18 px.
                    mLabelTextSizeSmall = labelTextSize * 2 / 3;
                    mLabelTextSizeEmoji = labelTextSize * 4 / 3;
                    break;
                case R.styleable.LatinKeyboardBaseView_popupLayout:
                    mPopupLayout = array.getResourceId(attr, 0);
                    break;
                case R.styleable.LatinKeyboardBaseView_backgroundDimAmount:
                    mBackgroundDimAmount = array.getFloat(attr, 0.5f);
                    break;
            }
        }

        mPreviewPopup = new PopupWindow(context);
        // Without a preview layout the popup is still created, so mPreviewPopup is never null;
        // only mShowPreview changes.
        if (previewLayout != 0) {
            mPreviewText = (TextView) inflater.inflate(previewLayout, null);
            mPreviewTextSizeLarge = (int) getResources().getDimension(R.dimen.preview_text_size_large);
            mPreviewPopup.setContentView(mPreviewText);
            mPreviewPopup.setBackgroundDrawable(null);
        } else {
            mShowPreview = false;
        }
        mPreviewPopup.setTouchable(false);
        mPreviewPopup.setAnimationStyle(R.style.popup_preview_animation);
        // Previews appear with no delay, while the delay after a preview comes from configuration.
        mDelayBeforePreview = 0;
        mDelayAfterPreview = getResources().getInteger(R.integer.config_delay_after_preview);

        mMiniKeyboardParent = this;
        mMiniKeyboardPopup = new PopupWindow(context);
        mMiniKeyboardPopup.setBackgroundDrawable(null);
        mMiniKeyboardPopup.setAnimationStyle(R.style.mini_keyboard_animation);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Size 0 is a placeholder; onBufferDraw sets the text size for every key before drawing
        // its text.
        mPaint.setTextSize(0);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAlpha(255);

        mPadding = new Rect(0, 0, 0, 0);
        // Needs mKeyBackground to be set by now, from the attribute or the default style, because
        // its padding is read here and reused as the label and icon inset for every key.
        mKeyBackground.getPadding(mPadding);
        // The threshold is 500 dp per second converted to pixels; at density 2.0 a fling needs
        // more than 1000 px/s along its axis.
        mSwipeThreshold = (int) (getResources().getDisplayMetrics().density * 500.0f);

        mDisambiguateSwipe = getResources().getBoolean(R.bool.config_swipe_disambiguation);
        mMiniKeyboardSlideAllowance = getResources().getDimension(R.dimen.mini_keyboard_slide_allowance);

        final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
                // Returning false leaves the fling unconsumed, so swiping can be turned off at
                // runtime without rebuilding the detector.
                if (!KeyboardUtils.isSwipeEnabled(context)) {
                    return false;
                }
                float speedFactor = KeyboardUtils.getSwipeFactor(context);
                final float absX = Math.abs(velocityX);
                final float absY = Math.abs(velocityY);
                // Raw travel is scaled by the user's speed factor before it is compared with the
                // travel limits.
                final float deltaX = (me2.getX() - me1.getX()) * speedFactor;
                final float deltaY = (me2.getY() - me1.getY()) * speedFactor;
                // Limits are a tenth of the view; on a 1080 px wide view deltaX / 2 must exceed
                // 108, so scaled travel must exceed 216 px.
                int travelX = getWidth() / 10;
                int travelY = getHeight() / 10;
                // Units of 1000 give pixels per second, the same units as the fling velocities, so
                // the ending velocity can be compared with them directly.
                mSwipeTracker.computeCurrentVelocity(1000);
                final float endingVelocityX = mSwipeTracker.getXVelocity();
                final float endingVelocityY = mSwipeTracker.getYVelocity();

                // A right swipe needs speed above the threshold, a mainly horizontal fling and
                // enough travel. It only fires when disambiguation is on and the finger is still
                // moving at a quarter of the fling speed or more: velocityX 2000 needs
                // endingVelocityX ≥ 500.
                if (velocityX > mSwipeThreshold && absY < absX && deltaX / 2 > travelX) {
                    if (mDisambiguateSwipe && endingVelocityX >= velocityX / 4) {
                        swipeRight();
                        return true;
                    }
                } else if (velocityX < -mSwipeThreshold && absY < absX && deltaX / 2 < -travelX) {
                    if (mDisambiguateSwipe && endingVelocityX <= velocityX / 4) {
                        swipeLeft();
                        return true;
                    }
                } else if (velocityY < -mSwipeThreshold && absX < absY && deltaY / 3 < -travelY) {
                    if (mDisambiguateSwipe && endingVelocityY <= velocityY / 4) {
                        swipeUp();
                        return true;
                    }
                } else if (velocityY > mSwipeThreshold && absX < absY / 2 && deltaY / 3 > travelY) {
                    if (mDisambiguateSwipe && endingVelocityY >= velocityY / 4) {
                        swipeDown();
                        return true;
                    }
                }
                // Reached when no direction matches or the ending-velocity test fails, so the
                // event goes unconsumed.
                return false;
            }
        };
        mGestureDetector = new GestureDetector(getContext(), gestureListener, null, true);
        // Long presses are not reported through this detector, which only serves fling detection.
        mGestureDetector.setIsLongpressEnabled(false);

        mHasDistinctMultitouch = context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT);
        mKeyRepeatInterval = getResources().getInteger(R.integer.config_key_repeat_interval);
        // The TypedArray is released last; it must not be read after this call.
        array.recycle();
    }

    /**
     * Repaints the dirty part of the offscreen bitmap. It draws only the invalidated key when that
     * key covers the clip, and all keys otherwise.
     */
    @Override
    protected void onBufferDraw() {
        if (mBuffer == null || mKeyboardChanged) {
            // The bitmap is reallocated only when none exists or when the keyboard changed and the
            // view size no longer matches; a same-size keyboard change reuses it.
            if (mBuffer == null || (mKeyboardChanged && (
                    mBuffer.getWidth() != getWidth() ||
                            mBuffer.getHeight() != getHeight()))) {
                // Make sure our bitmap is at least 1x1
                final int width = Math.max(1, getWidth());
                final int height = Math.max(1, getHeight());
                // Bitmap.createBitmap rejects zero dimensions, which a view that has not been laid
                // out yet would report.
                mBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                mCanvas = new Canvas(mBuffer);
            }
            // A changed keyboard invalidates every key, so the single-key shortcut below cannot
            // apply on that pass.
            invalidateAllKeys();
            mKeyboardChanged = false;
        }
        final Canvas canvas = mCanvas;
        // Before API 26 the canvas clip is replaced outright by the dirty rectangle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            canvas.clipRect(mDirtyRect, Region.Op.REPLACE);
        } else {
            canvas.save();
            canvas.clipRect(mDirtyRect);
            canvas.restore();
        }

        // With no keyboard it returns before drawing, so mDrawPending and mDirtyRect keep their
        // values.
        if (mKeyboard == null) return;

        final Paint paint = mPaint;
        int textColor = mKeyTextColor;
        final Rect clipRegion = mClipRegion;
        final Rect padding = mPadding;
        final int kbdPaddingLeft = getPaddingLeft();
        final int kbdPaddingTop = getPaddingTop();
        final Keyboard.Key[] keys = mKeys;
        final Keyboard.Key invalidKey = mInvalidatedKey;

        paint.setColor(textColor);
        boolean drawSingleKey = false;
        // Single-key mode applies when the invalidated key, widened by 1 px on each side, covers
        // the whole clip. A key at x = 10 with no left padding needs clip left ≥ 9.
        if (invalidKey != null && canvas.getClipBounds(clipRegion)) {
            if (invalidKey.x + kbdPaddingLeft - 1 <= clipRegion.left &&
                    invalidKey.y + kbdPaddingTop - 1 <= clipRegion.top &&
                    invalidKey.x + invalidKey.width + kbdPaddingLeft + 1 >= clipRegion.right &&
                    invalidKey.y + invalidKey.height + kbdPaddingTop + 1 >= clipRegion.bottom) {
                drawSingleKey = true;
            }
        }

        final Paint dp = mDigitPaint;
        dp.setColor(mDigitColor);

        if (getKeyboard() instanceof LatinKeyboard) {
            LatinKeyboard latinKeyboard = (LatinKeyboard) getKeyboard();
            // The enter label is refreshed from actionOnReturn on every draw, before any label is
            // painted.
            latinKeyboard.keyIndexer.updateEnterLabel(getContext(),actionOnReturn);
        }

        // Clears to transparent within the current clip, so keys drawn next do not pile up on old
        // pixels.
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        final int keyCount = keys.length;
        for (int i = 0; i < keyCount; i++) {
            final Keyboard.Key key = keys[i];
            if (drawSingleKey && invalidKey != key) {
                continue;
            }
            int keyCode = key.codes[0];
            // A style registered for the key code wins; otherwise the shared background from the
            // attributes is used.
            Drawable keyBackground = KeyStyles.getInstance().getKeyDrawable(keyCode);
            if (keyBackground==null) {
                keyBackground = mKeyBackground;
            }
            textColor = KeyStyles.getInstance().tintForCode(mKeyTextColor, keyCode);
            // Sticky keys and ordinary keys get the tinted text colour, while non-sticky modifiers
            // use the fixed function colour.
            if (key.sticky || !key.modifier) {
                paint.setColor(textColor);
            } else {
                paint.setColor(mKeyFuncTextColor);
            }

            int[] drawableState = key.getCurrentDrawableState();
            // The key's current state, such as pressed, picks which drawable state is painted.
            keyBackground.setState(drawableState);
            String label = key.label == null ? null : key.label.toString();

            final Rect bounds = keyBackground.getBounds();
            // Bounds start at the origin because the canvas is translated to the key; they are
            // reset only when the key size differs, which avoids a setBounds on every frame.
            if (key.width != bounds.right ||
                    key.height != bounds.bottom) {
                keyBackground.setBounds(0, 0, key.width, key.height);
            }
            // Every translation must be undone by the end of the loop body; the translate at the
            // end of the loop body reverses this one.
            canvas.translate(key.x + kbdPaddingLeft, key.y + kbdPaddingTop);
            keyBackground.draw(canvas);

            boolean shouldDrawLabelAndIcon = true;
            if (label != null) {
                // For characters, use large font. For labels like "Done", use small font.
                boolean preferLargeFont = false;
                // Large type is preferred only on a LatinKeyboard that reports capital letters.
                if (getKeyboard() instanceof LatinKeyboard) {
                    preferLargeFont = ((LatinKeyboard) getKeyboard()).isLetterCapital();
                }
                final int labelSize;
                // Multi-character labels on single-code keys take the first matching branch in
                // this order: space, symbols keyboard at 2/3 of normal, special codes, capital
                // non-modifier keys, then normal.
                if (label.length() > 1 && key.codes.length < 2) {
                    if (key.codes[0] == 32) {
                        labelSize = mLabelTextSizeSmall;
                    } else if (getKeyboard() instanceof LatinKeyboard && ((LatinKeyboard) getKeyboard()).isSymbols()) {
                        labelSize = mLabelTextSizeNormal * 2 / 3;
                    } else if (KeyboardUtils.specialCodes.contains(key.codes[0])) {
                        labelSize = mLabelTextSizeEmoji;
                    } else if (preferLargeFont && !key.modifier) {
                        labelSize = mKeyTextSize;
                    } else {
                        labelSize = mLabelTextSizeNormal;
                    }
                    paint.setTypeface(Typeface.DEFAULT);
                } else {
                    // Uses a substring test, so "(" and also "()" count as brackets and get the
                    // normal label size.
                    if ("()[]{}".contains(label)) {
                        labelSize = mLabelTextSizeNormal;
                    } else if (KeyboardUtils.specialCodes.contains(key.codes[0])) {
                        labelSize = mLabelTextSizeEmoji;
                    } else if ("0123456789\u0660\u0661\u0662\u0663\u0664\u06f4\u0665\u06f5\u06f6\u0666\u0667\u0668\u0669\u06f1\u06f2\u06f3\u06f7\u06f9"
                            .contains(label)) {
                        labelSize = KeyboardUtils.scaleByTwoThirds(mKeyTextSize);
                    } else {
                        labelSize = mKeyTextSize;
                    }
                    paint.setTypeface(Typeface.DEFAULT);
                }
                paint.setTextSize(labelSize);
                // Height is measured once per text size from "H" and cached, so every label of one
                // size sits on the same baseline whatever its glyphs.
                Integer cachedTextHeight = mTextHeightCache.get(labelSize);
                final int labelHeight;
                if (cachedTextHeight != null) {
                    labelHeight = cachedTextHeight;
                } else {
                    final Rect textBounds = new Rect();
                    paint.getTextBounds("H", 0, 1, textBounds);
                    labelHeight = textBounds.height();
                    mTextHeightCache.put(labelSize, labelHeight);
                }

                // Draw main text
                final int labelX = (key.width + padding.left - padding.right) / 2;
                final float centerY = (key.height + padding.top - padding.bottom) / 2;
                // Putting the baseline 0.55 of the cap height below centre centres the glyphs; a
                // height of 20 moves it down by 11.
                float labelY = centerY + labelHeight * 0.55f;

                // For the space key a decoration is drawn at the centre, its text depending on the
                // settings type. The label size is then restored and the label moved down by a
                // sixth of the key height so the two do not overlap.
                if (key.codes[0] == 32) {
                    if (SettingsStore.getSettings().type == 6) {
                        paint.setTextSize(1.2f * labelSize);
                        canvas.drawText("\u0639\u0631\u0628\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u064a",
                                labelX, centerY, paint);
                    } else if (SettingsStore.getSettings().type == 4) {
                        paint.setTextSize(1.2f * labelSize);
                        canvas.drawText("\u0641\u0627\u0631\u0633\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u06cc",
                                labelX, centerY, paint);
                    } else {
                        paint.setTextSize(labelSize / 2.0f);
                        canvas.drawText("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2518", labelX, centerY, paint);
                    }
                    paint.setTextSize(labelSize);
                    labelY += key.height / 6.0f;
                }

                //To set bold font for specific keys
                boolean doBold = false;
                // The secondary font is used only for the enter key when actionOnReturn equals
                // 1282; all other labels use the primary font.
                if (key.codes[0] == this.getResources().getInteger(R.integer.key_enter) &&
                        this.actionOnReturn == 1282) {
                    doBold = true;
                }

                if (doBold)
                    paint.setTypeface(Fonts.getSecondaryFont(getContext()));
                else
                    paint.setTypeface(Fonts.getPrimaryFont(getContext()));

                canvas.drawText(label, labelX, labelY, paint);
                // Turn off drop shadow
                paint.setShadowLayer(0, 0, 0, 0);

                // Hint digits go at a quarter of labelX and 5/12 of the key height above the label
                // baseline: labelX 52 gives x = 13.
                try {
                    if (SettingsStore.getSettings().type == 5) {
                        float daraX = labelX / 4.0f;
                        float daraY = labelY - key.height * 5 / 12.0f;
                        // Font mode 1 selects digit style 4 and any other mode selects 2; this is
                        // passed to getLocalizedDigit.
                        int DaraFontMode;
                        if (SettingsStore.getSettings().fontMode != 1)
                            DaraFontMode = 2;
                        else
                            DaraFontMode = 4;

                        String daraNumber = KeyboardUtils.getLocalizedDigit(key.codes[0], DaraFontMode);
                        // An empty result means the key has no hint digit.
                        if (!TextUtils.isEmpty(daraNumber)) {
                            canvas.drawText(daraNumber, daraX, daraY, dp);
                        }
                    }
                    if (SettingsStore.getSettings().type == 4) {
                        float daraX = labelX / 4.0f;
                        float daraY = labelY - key.height * 5 / 12.0f;
                        String daraNumber = KeyboardUtils.getLocalizedDigit(key.codes[0], 1);
                        if (!TextUtils.isEmpty(daraNumber)) {
                            canvas.drawText(daraNumber, daraX, daraY, dp);
                        }
                    }
                    if (SettingsStore.getSettings().type == 6) {
                        float daraX = labelX / 4.0f;
                        float daraY = labelY - key.height * 5 / 12.0f;
                        String daraNumber = KeyboardUtils.getLocalizedDigit(key.codes[0], 3);
                        if (!TextUtils.isEmpty(daraNumber)) {
                            canvas.drawText(daraNumber, daraX, daraY, dp);
                        }
                    }

                    // Small hint digit on English keyboard
                    if ((getKeyboard() instanceof LatinKeyboard &&
                            ((LatinKeyboard) getKeyboard()).modeId == R.id.modeEN) ||
                            ((LatinKeyboard) getKeyboard()).modeId == R.id.modePH) {
                        int primaryCode = key.codes[0];
                        float daraX = labelX / 4.0f;
                        float daraY = labelY - key.height * 5 / 12.0f;
                        switch (primaryCode) {
                            case 'q':
                            case 'Q':
                                canvas.drawText("1", daraX, daraY, dp);
                                break;
                            case 'w':
                            case 'W':
                                canvas.drawText("2", daraX, daraY, dp);
                                break;
                            case 'e':
                            case 'E':
                                canvas.drawText("3", daraX, daraY, dp);
                                break;
                            case 'r':
                            case 'R':
                                canvas.drawText("4", daraX, daraY, dp);
                                break;
                            case 't':
                            case 'T':
                                canvas.drawText("5", daraX, daraY, dp);
                                break;
                            case 'y':
                            case 'Y':
                                canvas.drawText("6", daraX, daraY, dp);
                                break;
                            case 'u':
                            case 'U':
                                canvas.drawText("7", daraX, daraY, dp);
                                break;
                            case 'i':
                            case 'I':
                                canvas.drawText("8", daraX, daraY, dp);
                                break;
                            case 'o':
                            case 'O':
                                canvas.drawText("9", daraX, daraY, dp);
                                break;
                            case 'p':
                            case 'P':
                                canvas.drawText("0", daraX, daraY, dp);
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Hint digits are optional; failures are ignored
                }

                // Only labelled keys are checked here; an unlabelled key with an icon always draws
                // its icon.
                shouldDrawLabelAndIcon = shouldDrawLabelAndIcon(key);
            }
            if (key.icon != null && shouldDrawLabelAndIcon) {
                final int drawableWidth;
                final int drawableHeight;
                final int drawableX;
                final int drawableY;
                    // A full-size icon fills the whole key, shifted up 1 px; any other icon is
                    // centred within the padding at its intrinsic size.
                    if (shouldDrawIconFully(key)) {
                        drawableWidth = key.width;
                        drawableHeight = key.height;
                        drawableX = 0;
                        drawableY = -1;
                    } else {
                        drawableWidth = key.icon.getIntrinsicWidth();
                        drawableHeight = key.icon.getIntrinsicHeight();
                        drawableX = (key.width + padding.left - padding.right - drawableWidth) / 2;
                        drawableY = (key.height + padding.top - padding.bottom - drawableHeight) / 2;
                    }
                // This offset is undone right after the icon draws, so the key translation below
                // still restores the origin.
                canvas.translate(drawableX, drawableY);
                key.icon.setBounds(0, 0, drawableWidth, drawableHeight);
                key.icon.draw(canvas);
                canvas.translate(-drawableX, -drawableY);
            }
            canvas.translate(-key.x - kbdPaddingLeft, -key.y - kbdPaddingTop);
        }
        // Cleared so the next draw defaults to all keys unless a single key is invalidated again.
        mInvalidatedKey = null;
        // Overlay a dark rectangle to dim the keyboard
        if (mMiniKeyboard != null) {
            // The dim amount becomes the alpha byte over black: 0.5 gives 127, so the colour is
            // 0x7F000000.
            paint.setColor((int) (mBackgroundDimAmount * 0xFF) << 24);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        }

        // Marks the buffer current and empties the dirty rectangle so later invalidations start
        // from nothing.
        mDrawPending = false;
        mDirtyRect.setEmpty();
    }
}
