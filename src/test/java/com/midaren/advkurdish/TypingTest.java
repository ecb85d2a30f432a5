package com.midaren.advkurdish;

import static org.junit.Assert.assertEquals;

import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypingTest {

    @Test
    public void lettersThenEnglish() {
        ImeHarness ime = ImeHarness.start(InputType.TYPE_CLASS_TEXT);
        System.out.println("layout " + Integer.toHexString(ime.keyboard().layoutId));
        ime.tap(1602);
        assertEquals("\u0642", ime.text());
    }
}
