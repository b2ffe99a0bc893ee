/*
 * Extends the cut/copy/paste field so that keyboards can commit rich content.
 * onCreateInputConnection declares GIF, PNG, JPEG and WebP as accepted types and wraps the
 * platform connection. commitContent calls then reach the listener set through
 * setKeyBoardInputCallbackListener. Without a listener the content is refused, and the keyboard is
 * told it was not taken.
 */
package com.example.hmo.bns.tools;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * The comment and message box: it accepts images and GIFs that the keyboard commits (stickers,
 * GIF search) and hands them to its listener, besides the cut/copy/paste callbacks.
 */
public class MyEditText extends CutCopyPasteEditText {

    public interface KeyBoardInputCallbackListener {
        void onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts);
    }

    private KeyBoardInputCallbackListener keyBoardInputCallbackListener;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBoardInputCallbackListener(KeyBoardInputCallbackListener listener) {
        keyBoardInputCallbackListener = listener;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Null means the view accepts no input, so no MIME types are declared and nothing is
        // wrapped.
        if (connection == null) {
            return null;
        }
        // Keyboards offer images only when these types are present in outAttrs, so they must be
        // set before the wrapper is returned.
        EditorInfoCompat.setContentMimeTypes(outAttrs, new String[]{"image/gif", "image/png", "image/jpeg", "image/webp"});
        return InputConnectionCompat.createWrapper(connection, outAttrs, new InputConnectionCompat.OnCommitContentListener() {
            @Override
            public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
                if (keyBoardInputCallbackListener == null) {
                    // False tells the keyboard the content was not handled.
                    return false;
                }
                // The keyboard may hand over a uri that needs a read grant first.
                if (Build.VERSION.SDK_INT >= 25 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                    try {
                        // If the grant fails, false is returned, so the listener never receives a
                        // uri it cannot open.
                        inputContentInfo.requestPermission();
                    } catch (Exception e) {
                        return false;
                    }
                }
                keyBoardInputCallbackListener.onCommitContent(inputContentInfo, flags, opts);
                // True tells the keyboard the content was accepted.
                return true;
            }
        });
    }
}
