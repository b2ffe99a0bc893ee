/*
 * Checks that TextViewClickMovement reports a tap on linked text to its listener, giving the text
 * and a link type. Each tap builds a new TextView and movement over a string that is one whole
 * URLSpan. The listener writes into the shared reported array, which the assertions read after
 * each tap.
 */
package com.example.hmo.bns.tools;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TextViewClickMovementTest {

    /**
     * Slot 0 holds the link text and slot 1 the type name. Nothing clears them between taps, so a
     * tap that reports nothing leaves the previous values.
     */
    private final String[] reported = new String[2];

    private void tapOn(String text) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        SpannableString span = new SpannableString(text);
        span.setSpan(new URLSpan(text), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 800, 200);
        TextViewClickMovement movement = new TextViewClickMovement(new TextViewClickMovement.OnTextViewClickMovementListener() {
            @Override
            public void onLinkClicked(String linkText, TextViewClickMovement.LinkType linkType) {
                reported[0] = linkText;
                reported[1] = linkType.name();
            }

            @Override
            public void onLongClick(String value) {
            }
        }, view.getContext());
        long now = SystemClock.uptimeMillis();
        // The point (2, 5) falls on the first character, inside the span. The up event comes 10 ms
        // after the down, so it is a quick tap.
        movement.onTouchEvent(view, span, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 5, 0));
        movement.onTouchEvent(view, span, MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 2, 5, 0));
        // Runs callbacks posted to the main looper within one second, so any delayed report lands
        // before the assertions.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void tapClassifiesTheLinkUnderTheFingerPhoneBeforeUrlBeforeEmail() {
        tapOn("+212612345678");
        assertEquals("PHONE", reported[1]);
        tapOn("https://www.example.com/a");
        assertEquals("WEB_URL", reported[1]);
        assertEquals("https://www.example.com/a", reported[0]);
        tapOn("reader@example.com");
        assertEquals("EMAIL_ADDRESS", reported[1]);
    }
}
