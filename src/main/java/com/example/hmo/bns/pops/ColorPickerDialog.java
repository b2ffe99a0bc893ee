/*
 * Builds an AlertDialog around a ColorPicker view placed in a full-size RelativeLayout. The picker
 * starts on the given color. The positive button reads the picker's current color and passes it to
 * the caller's listener, and the negative button dismisses the dialog.
 */
package com.example.hmo.bns.pops;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import ma.safe.bnflash.R;

public class ColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    ColorPicker colorPickerView;
    final OnColorSelectedListener onColorSelectedListener;

    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // Reads the color at click time, so the listener gets the user's last choice
                // rather than the starting color passed to the constructor.
                case BUTTON_POSITIVE:
                    int color = colorPickerView.getColor();
                    onColorSelectedListener.onColorSelected(color);
                    break;
                case BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }

        }
    };

    /**
     * color sets the picker's initial selection; colorSelectedListener is called only from the
     * positive button.
     */
    public ColorPickerDialog(Context context, int color, OnColorSelectedListener colorSelectedListener) {
        super(context);
        this.onColorSelectedListener = colorSelectedListener;

        RelativeLayout container = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        colorPickerView = new ColorPicker(context);
        colorPickerView.setColor(color);
        container.addView(colorPickerView, relativeParams);

        // Both buttons share onClickListener, which tells them apart by the which argument it
        // receives.
        this.setButton(BUTTON_POSITIVE, context.getString(R.string.select_color), onClickListener);
        this.setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), onClickListener);
        this.setView(container);
    }

}
