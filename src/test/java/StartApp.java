import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnotra.soft.keyboard.MainActivity;
import com.midaren.advkurdish.ImeHarness;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example: does the host's part (Robolectric stands in for Android), starts the launcher
 * screen, prints what it shows and saves a PNG of it under target/; then shows the keyboard on a
 * text field, prints the labels of its keys, row by row, and saves a PNG of the key view.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("MainActivity shows:");
        print(root);
        save(root, "target/main-activity.png");

        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        System.out.println("The keyboard on a text field shows:");
        StringBuilder row = new StringBuilder();
        int y = 0;
        for (Keyboard.Key key : ime.keyboard().getKeys()) {
            if (key.y != y && row.length() > 0) {
                System.out.println("  " + row);
                row.setLength(0);
            }
            y = key.y;
            row.append(key.label != null ? key.label : String.valueOf(key.codes[0])).append(' ');
        }
        System.out.println("  " + row);
        save(ime.keyView, "target/keyboard.png");
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText()
                    + (view.isEnabled() ? "" : " (off)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    static void save(View view, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + path);
    }
}
