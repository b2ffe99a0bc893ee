/*
 * Lets a host react to cut, copy and paste in a text field. The platform handles the menu item
 * first, and only then is the listener told, so the callback runs after the action has been
 * applied. Paste and paste-as-plain-text both report as onPaste.
 */
package com.example.hmo.bns.tools;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that tells its listener when the user cuts, copies or pastes through the text menu.
 */
public class CutCopyPasteEditText extends AppCompatEditText {

    public interface OnCutCopyPasteListener {
        void onCut();

        void onCopy();

        void onPaste();
    }

    private OnCutCopyPasteListener onCutCopyPasteListener;

    public CutCopyPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCutCopyPasteListener(OnCutCopyPasteListener listener) {
        onCutCopyPasteListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Super runs first and its result is returned unchanged, so the menu behaves the same with
        // or without a listener.
        boolean consumed = super.onTextContextMenuItem(id);
        // With no listener set, or for any other menu id such as select-all, the override only
        // forwards to super.
        if (onCutCopyPasteListener != null) {
            switch (id) {
                case android.R.id.cut:
                    onCutCopyPasteListener.onCut();
                    break;
                case android.R.id.copy:
                    onCutCopyPasteListener.onCopy();
                    break;
                case android.R.id.paste:
                case android.R.id.pasteAsPlainText:
                    onCutCopyPasteListener.onPaste();
                    break;
            }
        }
        return consumed;
    }
}
