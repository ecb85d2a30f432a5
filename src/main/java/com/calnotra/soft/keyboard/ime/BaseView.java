/*
 * Keeps the current keyboard and the key array built from it, which the pointer trackers index
 * into; setKeyboard marks everything dirty and requests a layout so the view takes the keyboard's
 * size. Drawing is buffered: the invalidate methods grow mDirtyRect, and onDraw asks the subclass
 * to redraw the bitmap only when a draw is pending, the buffer is gone or the keyboard changed.
 * Touches are routed by pointer id to PointerTrackers, whose preview and repeat messages come back
 * from KeyboardHandler through handleMessage. initializeDrawing must run before any invalidate
 * call, because it creates the dirty rectangle they union into.
 */
package com.calnotra.soft.keyboard.ime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.icons.DrawableCache;
import app.icons.KeyboardUtils;

/**
 * Key view: holds the keyboard, draws its keys through onBufferDraw into mBuffer, and turns each
 * finger into key events for the KeyActionListener through a PointerTracker. Flings seen by
 * mGestureDetector become swipe callbacks.
 */
public abstract class BaseView extends View {
    /**
     * 1281, 1282 or 1291 for other, URI and email fields; it picks the enter key's label.
     */
    public int actionOnReturn;

    protected Keyboard mKeyboard;
    /**
     * Filled by the key detector in setKeyboard; PointerTracker.getKey and invalidateKey index
     * into it, so an index taken from an earlier keyboard can run past its end.
     */
    protected Keyboard.Key[] mKeys;
    /**
     * Set by setKeyboard so that the next onDraw redraws the whole buffer.
     */
    protected boolean mKeyboardChanged;
    /**
     * Set by invalidateKey just before onBufferDraw, naming the key whose area changed.
     */
    protected Keyboard.Key mInvalidatedKey;

    protected Drawable mKeyBackground;
    protected int mKeyHysteresisDistance;
    protected int mVerticalCorrection;
    protected int mPreviewOffset;
    protected int mPreviewHeight;
    protected int mKeyTextSize;
    protected int mKeyTextColor;
    protected int mKeyFuncTextColor;
    protected int mDigitColor;
    protected int mLabelTextSizeNormal;
    protected int mLabelTextSizeSmall;
    protected int mLabelTextSizeEmoji;
    protected int mPopupLayout;
    protected float mBackgroundDimAmount;

    protected PopupWindow mPreviewPopup;
    protected TextView mPreviewText;
    protected int mPreviewTextSizeLarge;
    protected boolean mShowPreview = true;
    protected int mDelayBeforePreview;
    protected int mDelayAfterPreview;

    protected View mMiniKeyboardParent;
    protected PopupWindow mMiniKeyboardPopup;
    protected View mMiniKeyboard;
    protected float mMiniKeyboardSlideAllowance;

    protected Paint mPaint;
    protected Paint mDigitPaint;
    protected Rect mPadding;
    protected int mSwipeThreshold;
    protected boolean mDisambiguateSwipe;
    protected final VelocityTracker mSwipeTracker = new VelocityTracker();
    protected GestureDetector mGestureDetector;
    protected boolean mHasDistinctMultitouch;
    protected int mKeyRepeatInterval;

    protected Bitmap mBuffer;
    protected Canvas mCanvas;
    /**
     * Area still to repaint; both invalidate methods union into it.
     */
    protected Rect mDirtyRect;
    protected Rect mClipRegion;
    protected HashMap<Integer, Integer> mTextHeightCache;
    protected boolean mDrawPending;

    /**
     * Package-visible so PointerTracker can call it directly, as pressKey and sendKey do.
     */
    KeyActionListener mKeyboardActionListener;
    private final KeyboardHandler mHandler = new KeyboardHandler(this);
    /**
     * One detector shared by every tracker of this view.
     */
    private final KeyDetector mKeyDetector = new NearestKeyDetector();
    private final PointerList mPointerList = new PointerList();
    /**
     * Indexed by pointer id and grown on demand by getPointerTracker; nothing removes entries, so
     * the same tracker is reused whenever that id comes back.
     */
    private final ArrayList<PointerTracker> mPointerTrackers = new ArrayList<>();

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws the keys in mDirtyRect into mCanvas.
     */
    protected abstract void onBufferDraw();

    protected void initializeDrawing() {
        mDirtyRect = new Rect();
        mClipRegion = new Rect();
        mTextHeightCache = new HashMap<>();
        mDigitPaint = new Paint();
        mDigitPaint.setAntiAlias(true);
        mDigitPaint.setTextAlign(Paint.Align.CENTER);
        // 10sp converted to pixels for this screen; at a scaled density of 2 this is 20 px.
        mDigitPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setOnKeyboardActionListener(KeyActionListener listener) {
        mKeyboardActionListener = listener;
    }

    public Keyboard getKeyboard() {
        return mKeyboard;
    }

    public void setKeyboard(Keyboard keyboard) {
        mKeyboard = keyboard;
        // Passes the negative padding as offsets and adds mVerticalCorrection to the vertical one;
        // the returned array becomes mKeys.
        mKeys = mKeyDetector.attach(keyboard, -getPaddingLeft(), -getPaddingTop() + mVerticalCorrection);
        mKeyboardChanged = true;
        // Needed because onMeasure takes the size from the keyboard.
        requestLayout();
        invalidateAllKeys();
    }

    public void setShifted(boolean shifted) {
        // Keyboard.setShifted returns true only when the shift state changed, so an unchanged
        // state causes no redraw.
        if (mKeyboard != null && mKeyboard.setShifted(shifted)) invalidateAllKeys();
    }

    public boolean isShifted() {
        return mKeyboard != null && mKeyboard.isShifted();
    }

    public void SetKeyTextColor(int color) {
        mKeyTextColor = color;
    }

    public void setDigitColor(int color) {
        mDigitColor = color;
    }

    public void setFuncKeyTextColor(int color) {
        mKeyFuncTextColor = color;
    }

    public void SetKeyBackground(int resId) {
        mKeyBackground = KeyboardUtils.getDrawable(getContext(), resId);
    }

    /**
     * mode is a font mode, 1288, 1289, 1290 or 1292.
     */
    public void SetKeyTextSize(int mode) {
        mKeyTextSize = KeyboardUtils.getDimensionForCode(getResources(), mode);
    }

    public void invalidateAllKeys() {
        // A union rather than a replacement, so areas from earlier calls that are not yet drawn
        // are kept.
        mDirtyRect.union(0, 0, getWidth(), getHeight());
        mDrawPending = true;
        invalidate();
    }

    public void invalidateKey(int keyIndex) {
        // A key pressed before a keyboard change may lie outside the new keys.
        if (keyIndex >= mKeys.length) return;
        final Keyboard.Key key = mKeys[keyIndex];
        final int left = key.x + getPaddingLeft();
        final int top = key.y + getPaddingTop();
        mInvalidatedKey = key;
        // Only this key's rectangle, moved by the padding into view coordinates, is added; the
        // buffer is redrawn at once rather than on the next onDraw.
        mDirtyRect.union(left, top, left + key.width, top + key.height);
        onBufferDraw();
        invalidate();
    }

    /**
     * Closes the mini keyboard popup if it is open; true when Back was used up that way.
     */
    public boolean handleBack() {
        // mMiniKeyboardPopup must already be set by the subclass when Back arrives.
        if (mMiniKeyboardPopup.isShowing()) {
            mMiniKeyboardPopup.dismiss();
            return true;
        }
        return false;
    }

    public void closing() {
        mPreviewPopup.dismiss();
        // Cancels pending previews and repeats; dropping the buffer and canvas makes the next
        // onDraw rebuild them through onBufferDraw.
        mHandler.cancelAll();
        mBuffer = null;
        mCanvas = null;
    }

    /**
     * A labelled key shows its icon only when the label is empty.
     */
    protected boolean shouldDrawLabelAndIcon(Keyboard.Key key) {
        return key.label.length() == 0;
    }

    /**
     * The special drawables that setupKey gives as icons cover the whole key.
     */
    protected boolean shouldDrawIconFully(Keyboard.Key key) {
        // Identity comparison: true only when the icon is the very object the cache returns for
        // the key's first code, so an icon from the layout itself is not stretched.
        return key.icon == DrawableCache.getInstance(getContext()).getDrawable(key.codes[0]);
    }

    protected void swipeRight() {
        mKeyboardActionListener.swipeRight();
    }

    protected void swipeLeft() {
        mKeyboardActionListener.swipeLeft();
    }

    protected void swipeUp() {
        mKeyboardActionListener.swipeUp();
    }

    protected void swipeDown() {
        mKeyboardActionListener.swipeDown();
    }

    /**
     * Messages of KeyboardHandler: 1 shows the preview of key arg1, 2 hides it, 3 repeats the
     * tracker's key.
     */
    void handleMessage(Message msg) {
        // msg.obj is the tracker for all three messages; a repeat posts the next one each time, so
        // it continues until the handler's repeat is cancelled, as PointerTracker does on a move
        // or a lift.
        final PointerTracker tracker = (PointerTracker) msg.obj;
        switch (msg.what) {
            case 1:
                showKey(msg.arg1, tracker);
                break;
            case 2:
                mPreviewText.setVisibility(INVISIBLE);
                break;
            case 3:
                tracker.repeatKey();
                mHandler.postRepeat(mKeyRepeatInterval, msg.arg1, tracker);
                break;
        }
    }

    /**
     * Shows the key's label in the preview popup, centred above the key.
     */
    void showKey(int keyIndex, PointerTracker tracker) {
        final Keyboard.Key key = tracker.getKey(keyIndex);
        if (key == null || key.label == null) return;
        mPreviewText.setText(key.label);
        // A label longer than one character uses the key text size; a single character uses the
        // large preview size.
        mPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                key.label.length() > 1 ? mKeyTextSize : mPreviewTextSizeLarge);
        mPreviewText.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // The preview is at least as wide as the key and centred over it: a 60 px preview over a
        // 40 px key at key.x 100, with no padding and the view at window x 0, gives x = 100 - 10 =
        // 90.
        final int width = Math.max(mPreviewText.getMeasuredWidth(), key.width);
        final int[] location = new int[2];
        getLocationInWindow(location);
        final int x = location[0] + getPaddingLeft() + key.x - (width - key.width) / 2;
        // Raised by the preview height to sit above the key, then lowered by mPreviewOffset.
        final int y = location[1] + getPaddingTop() + key.y - mPreviewHeight + mPreviewOffset;
        // A popup already showing is moved and resized in place instead of being shown again.
        if (mPreviewPopup.isShowing()) {
            mPreviewPopup.update(x, y, width, mPreviewHeight);
        } else {
            mPreviewPopup.setWidth(width);
            mPreviewPopup.setHeight(mPreviewHeight);
            mPreviewPopup.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
        }
        mPreviewText.setVisibility(VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no keyboard the view measures as its padding alone; the height ignores the parent's
        // spec, so the keys are never squeezed vertically.
        final int width = mKeyboard == null ? 0 : mKeyboard.getMinWidth();
        final int height = mKeyboard == null ? 0 : mKeyboard.getHeight();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                height + getPaddingTop() + getPaddingBottom());
    }

    /**
     * A new size needs a new buffer, which onBufferDraw makes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBuffer = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onBufferDraw must leave mBuffer non-null, since the bitmap is drawn unconditionally.
        if (mDrawPending || mBuffer == null || mKeyboardChanged) onBufferDraw();
        canvas.drawBitmap(mBuffer, 0, 0, null);
    }

    /**
     * Each finger has its own PointerTracker. When a finger lifts, fingers put down before it are
     * let go first, in order; a fling or a cancel lets the finger go without sending its key.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        final int action = me.getActionMasked();
        final int index = me.getActionIndex();
        final long eventTime = me.getEventTime();
        final int x = (int) me.getX(index);
        final int y = (int) me.getY(index);
        final PointerTracker tracker = getPointerTracker(me.getPointerId(index));
        mSwipeTracker.addMovement(me);
        // The gesture detector sees every event first; when it consumes one, such as a fling, the
        // current finger is released with its key marked processed, so onUpEvent sends nothing.
        if (mGestureDetector.onTouchEvent(me) || action == MotionEvent.ACTION_CANCEL) {
            tracker.setAlreadyProcessed();
            tracker.onUpEvent(x, y, eventTime);
            mPointerList.remove(tracker);
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                tracker.onDownEvent(x, y, eventTime);
                mPointerList.add(tracker);
                break;
            case MotionEvent.ACTION_MOVE:
                // Every finger's position is passed on, since a move event carries all pointers
                // while the tracker above belongs only to the action index.
                for (int i = 0; i < me.getPointerCount(); i++) {
                    getPointerTracker(me.getPointerId(i)).onMoveEvent((int) me.getX(i), (int) me.getY(i), eventTime);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Only fingers still in the list are let go this way; one already dropped by a
                // fling or cancel is skipped.
                if (mPointerList.indexOf(tracker) >= 0) mPointerList.dismissUntil(tracker, eventTime);
                tracker.onUpEvent(x, y, eventTime);
                mPointerList.remove(tracker);
                break;
        }
        return true;
    }

    private PointerTracker getPointerTracker(int id) {
        // The list grows up to the highest pointer id seen; the first touch with id 2 creates
        // trackers 0, 1 and 2.
        while (mPointerTrackers.size() <= id) {
            mPointerTrackers.add(new PointerTracker(this, mHandler, mKeyDetector));
        }
        return mPointerTrackers.get(id);
    }
}
