/*
 * Routes taps on a TextView's text to a listener. A single tap reports the text of the clickable
 * span under the finger, with a link type matched by pattern; a long press reports the whole text.
 * onTouchEvent records the widget and text and then feeds the event to a GestureDetector. The
 * detector's listener reads them back through its movement reference.
 */
package com.example.hmo.bns.tools;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewClickMovement extends LinkMovementMethod {

    /**
     * May be null; each callback checks it before use.
     */
    final OnTextViewClickMovementListener mListener;
    private final GestureDetector mGestureDetector;
    /**
     * Both fields are overwritten on every touch and read by the gesture callbacks, which can fire
     * later, so the callbacks always see the most recently touched widget.
     */
    TextView mWidget;
    Spannable mBuffer;

    public TextViewClickMovement(final OnTextViewClickMovementListener listener, Context context) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new SimpleOnGestureListener(this));
    }


    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
        this.mWidget = widget;
        this.mBuffer = buffer;
        mGestureDetector.onTouchEvent(event);
        // Pass false, so that the parent can receive the event also if it needed
        return false;
    }

    public interface OnTextViewClickMovementListener {
        void onLinkClicked(final String linkText, final LinkType linkType);

        void onLongClick(String value);
    }

    public enum LinkType {
        PHONE,
        WEB_URL,
        EMAIL_ADDRESS,
        NONE
    }

    /**
     * The class is static, so it holds the movement in a field instead of an implicit outer
     * reference.
     */
    private static class SimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        TextViewClickMovement movement;

        SimpleOnGestureListener(TextViewClickMovement movement){
            this.movement = movement;
        }

        /**
         * Maps the touch to layout coordinates by subtracting total padding and adding scroll: x
         * 50 with left padding 10 and no scroll becomes 40. It then finds the line for y and the
         * offset on that line for x. Returns the text of the first clickable span at that offset,
         * or an empty string when none covers it.
         */
        private String getLinkText(TextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                return buffer.subSequence(buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0])).toString();
            }
            return "";
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Must always return true since all events must be reported to onSingleTapConfirmed
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            // Checks run phone, then web URL, then email, so text matching several is reported as
            // the first match. A tap outside any span still calls the listener, with empty text.
            final String linkText = getLinkText(movement.mWidget, movement.mBuffer,e);
            LinkType linkType = LinkType.NONE;

            if (Patterns.PHONE.matcher(linkText).matches()) {
                linkType = LinkType.PHONE;
            } else if (Patterns.WEB_URL.matcher(linkText).matches()) {
                linkType = LinkType.WEB_URL;
            } else if (Patterns.EMAIL_ADDRESS.matcher(linkText).matches()) {
                linkType = LinkType.EMAIL_ADDRESS;
            }

            if (movement.mListener != null) {
                movement.mListener.onLinkClicked(linkText, linkType);
            }

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            // Reports the whole buffer text, not a single span, regardless of where the press
            // landed.
            final String linkText = movement.mBuffer.toString();

            if (movement.mListener != null) {
                movement.mListener.onLongClick(linkText);
            }
        }
    }

}
