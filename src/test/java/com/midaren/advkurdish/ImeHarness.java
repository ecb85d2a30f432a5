package com.midaren.advkurdish;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.android.internal.infra.AndroidFuture;
import com.android.internal.inputmethod.IInputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperations;
import com.android.internal.inputmethod.InputMethodPrivilegedOperationsRegistry;

import androidx.core.content.FileProvider;

import com.android.inputmethod.latin.LatinKeyboard;
import com.android.inputmethod.latin.LatinKeyboardBaseView;
import com.calnotra.emosdk.EmoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper that does the host's part for the keyboard: creates the service as Android does,
 * gives it a real text field's InputConnection and touches keys of its key view.
 */
public final class ImeHarness {
    public final SoftKeyboard service;
    public final EditText field;
    public LatinKeyboardBaseView keyView;

    /** The host creates the app's content providers at start, before any service or screen. */
    public static void startProviders() {
        if (EmoProvider.Companion.getInstance() == null) {
            Robolectric.buildContentProvider(EmoProvider.class).create();
            Robolectric.buildContentProvider(FileProvider.class).create();
        }
    }

    private ImeHarness(int inputType) {
        startProviders();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(activity);
        field.setInputType(inputType);
        activity.setContentView(field);
        // Android starts input on the focused field of the focused window; the service's key
        // events reach only that field.
        field.requestFocus();
        service = Robolectric.buildService(SoftKeyboard.class).create().get();
        ReflectionHelpers.callInstanceMethod(service.getWindow(), "setToken",
                ClassParameter.from(IBinder.class, new Binder()));
        service.onInitializeInterface();
        keyView = (LatinKeyboardBaseView) service.onCreateInputView();
        service.setInputView(keyView);
        startInput();
    }

    public static ImeHarness start(int inputType) {
        return new ImeHarness(inputType);
    }

    /** Starts input on the field again, as Android does when the field gains focus. */
    public void startInput() {
        EditorInfo info = new EditorInfo();
        startInput(field.onCreateInputConnection(info), info);
        layout();
    }

    /** Starts input through the given connection and editor info, as startInput does for the field. */
    public void startInput(InputConnection ic, EditorInfo info) {
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, service, "doStartInput",
                ClassParameter.from(InputConnection.class, ic),
                ClassParameter.from(EditorInfo.class, info),
                ClassParameter.from(boolean.class, false));
        service.onStartInputView(info, false);
    }

    /** Lays the key view out at the screen width and waits for its key indices to load. */
    public void layout() {
        View view = keyView;
        int width = service.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        LatinKeyboard keyboard = keyboard();
        long end = System.currentTimeMillis() + 5000;
        while (keyboard.keyIndexer.getKeyIndices() == null && System.currentTimeMillis() < end) {
            SystemClock.sleep(5);
        }
    }

    public LatinKeyboard keyboard() {
        return (LatinKeyboard) keyView.getKeyboard();
    }

    public Keyboard.Key key(int code) {
        for (Keyboard.Key key : keyboard().getKeys()) {
            if (key.codes[0] == code) return key;
        }
        throw new AssertionError("no key " + code + " on layout " + Integer.toHexString(keyboard().layoutId));
    }

    /** Touches the centre of the key with this code: down, then up. */
    public void tap(int code) {
        layout();
        Keyboard.Key key = key(code);
        int x = key.x + key.width / 2 + keyView.getPaddingLeft();
        int y = key.y + key.height / 2 + keyView.getPaddingTop();
        long t = SystemClock.uptimeMillis();
        keyView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        keyView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Hands the service the system's privileged operations for its window token, as Android does
     * when it binds an input method; returns the names of the calls the service makes on them
     * (hideMySoftInput, switchToNextInputMethod, ...). Each call is answered true.
     */
    public List<String> hostCalls() {
        List<String> calls = new ArrayList<>();
        IInputMethodPrivilegedOperations ops = (IInputMethodPrivilegedOperations) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IInputMethodPrivilegedOperations.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    for (Object arg : args == null ? new Object[0] : args) {
                        if (arg instanceof AndroidFuture) ((AndroidFuture<Object>) arg).complete(true);
                    }
                    return null;
                });
        InputMethodPrivilegedOperations privOps = ReflectionHelpers.getField(service, "mPrivOps");
        privOps.set(ops);
        InputMethodPrivilegedOperationsRegistry.put(service.getWindow().getWindow().getAttributes().token, privOps);
        return calls;
    }

    public String text() {
        return field.getText().toString();
    }
}
