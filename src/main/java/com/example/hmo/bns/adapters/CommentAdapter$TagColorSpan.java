/*
 * Styles comment tags with no underline, using one fixed color for "#" hashtags and another for
 * every other tag URL.
 */
package com.example.hmo.bns.adapters;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

class CommentAdapter$TagColorSpan extends UnderlineSpan {
    final URLSpan span;

    CommentAdapter$TagColorSpan(CommentAdapter adapter, URLSpan urlSpan) {
        this.span = urlSpan;
    }

    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        // The color is chosen each time the span is drawn, using the same "#" prefix test as the
        // click span.
        ds.setColor(Color.parseColor(this.span.getURL().startsWith("#") ? "#0474be" : "#ed2b33"));
    }
}
