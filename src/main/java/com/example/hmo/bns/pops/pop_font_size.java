package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.Helpers;

import com.example.hmo.bns.ReadNewsActivity;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

/**
 * Picks the reading text size in four steps, previewed on the news title. The choice is kept as
 * an offset in sp from the base size (-3, 0, +3 or +6) through Tools, which getTextsSize adds back.
 */
public class pop_font_size extends DialogFragment {
    /**
     * Base size in sp that the stored offset is measured from. The preview and Tools.getTextsSize
     * both get 21, so changing it moves every step.
     */
    private static final int BASE_SIZE = 21;
    private static final int STEP = 3;
    public News news;
    private SeekBar seekbar;
    private TextView texte;
    private Button okBtn;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, windowParams);
        windowParams.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, windowParams, 1, 1024, 1024);

        seekbar = (SeekBar) Helpers.configureDialogWindow(0, Helpers.setDialogLayout(dialog, R.layout.pop_font_size, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.seekbar);
        texte = (TextView) dialog.findViewById(R.id.texte);
        okBtn = (Button) dialog.findViewById(R.id.okBtn);

        try {
            texte.setText(news.getTitle());
        } catch (Exception e) {
        }
        // Steps 0..3 stand for offsets -3, 0, +3 and +6; the current size picks the start step.
        seekbar.setMax(3);
        // Step 1 is offset 0. It stays in place if reading the saved size throws.
        int current = 1;
        try {
            // Example: a saved +3 makes getTextsSize return 24, and (24 - 21) / 3 + 1 = 2. The
            // clamp puts offsets beyond -3..+6 on the end steps. Integer division truncates, so an
            // offset of -1 lands on step 1.
            current = Math.max(0, Math.min(3, (Tools.getTextsSize(BASE_SIZE, getActivity()) - BASE_SIZE) / STEP + 1));
        } catch (Exception e) {
        }
        seekbar.setProgress(current);
        // The listener is attached only after setProgress, so the first preview has to be drawn
        // here.
        preview(current);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns the step back into an offset, e.g. step 0 gives -3 and step 3 gives +6. It
                // is saved before the refill below, so the refill sees the new size.
                Tools.setTextsSize(getActivity(), (seekbar.getProgress() - 1) * STEP);
                // The reading screen applies the size when it fills the news, so it is filled
                // again; other hosts pick the size up the next time they show text.
                try {
                    ((ReadNewsActivity) getActivity()).setNewsInitialData();
                } catch (Exception e) {
                }
                dismiss();
            }
        });
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private void preview(int progress) {
        // Step 2 gives 21 + 3 = 24 sp, the same size getTextsSize returns for the saved +3.
        texte.setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_SIZE + (progress - 1) * STEP);
    }
}
