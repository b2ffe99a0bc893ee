/*
 * Handles the propose-city button. It opens the same contactUs dialog as the contact button, with
 * the same isFinishing check, rather than a separate proposal form.
 */
package com.example.hmo.bns.pops;

import android.app.DialogFragment;
import android.view.View;

class selectLocalCity$ProposeCityClickListener implements View.OnClickListener {
    final selectLocalCity fragment;

    selectLocalCity$ProposeCityClickListener(selectLocalCity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogFragment dialog = new contactUs();
        if (!this.fragment.getActivity().isFinishing()) {
            dialog.show(this.fragment.getActivity().getFragmentManager(), "");
        }

    }
}
