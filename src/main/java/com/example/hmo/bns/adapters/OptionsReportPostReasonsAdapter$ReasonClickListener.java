/*
 * Acts on a tapped reason in the report-post dialog. Ids 1 to 8 each map to one localized reason
 * string that is passed to the adapter's report method. Id 9 opens Pop_News_otherreason for a
 * free-text reason about the same news item, and id 0 or any other id just closes the dialog.
 * Every branch dismisses dialogFragment before it ends.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.view.View;

import com.example.hmo.bns.models.OptionDialogNewsReason;
import com.example.hmo.bns.pops.Pop_News_otherreason;

import ma.safe.bnflash.R;

/**
 * Built on each bind with the adapter and that row's option.
 */
class OptionsReportPostReasonsAdapter$ReasonClickListener implements View.OnClickListener {
    final OptionsReportPostReasonsAdapter adapter;

    final OptionDialogNewsReason option;

    OptionsReportPostReasonsAdapter$ReasonClickListener(OptionsReportPostReasonsAdapter adapter, OptionDialogNewsReason option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        // The reason sent is the string resource text in the device's current language, not the
        // id.
        switch (this.option.getId()) {
            default:
                this.adapter.dialogFragment.dismiss();
                return;
            // The free-text popup is shown only while the Activity is not finishing; the options
            // dialog closes either way.
            case 9:
                Pop_News_otherreason pop_News_otherreason = new Pop_News_otherreason();
                pop_News_otherreason.news = this.adapter.news;
                if (!((Activity)this.adapter.context).isFinishing()) {
                    pop_News_otherreason.show(((Activity)this.adapter.context).getFragmentManager(), "");
                }
                this.adapter.dialogFragment.dismiss();
                return;
            case 8:
                this.adapter.report(this.adapter.context.getResources().getString(R.string.dontlikeit));
                this.adapter.dialogFragment.dismiss();
                return;
            case 7:
                this.adapter.report(this.adapter.context.getResources().getString(R.string.advertising_spam));
                this.adapter.dialogFragment.dismiss();
                return;
            case 6:
                this.adapter.report(this.adapter.context.getResources().getString(R.string.old_or_repetitive_news));
                this.adapter.dialogFragment.dismiss();
                return;
            case 5:
                this.adapter.report(this.adapter.context.getResources().getString(R.string.clickbait));
                this.adapter.dialogFragment.dismiss();
                return;
            case 4:
                this.adapter.report(this.adapter.context.getResources().getString(R.string.biased_content));
                this.adapter.dialogFragment.dismiss();
                return;
            case 3:
                this.adapter.report(this.adapter.context.getResources().getString(R.string.fake_news));
                this.adapter.dialogFragment.dismiss();
                return;
            case 2:
                this.adapter.report(this.adapter.context.getResources().getString(R.string.violence_oroffensive_content));
                this.adapter.dialogFragment.dismiss();
                return;
            case 1:
                this.adapter.report(this.adapter.context.getResources().getString(R.string.sexually));
                this.adapter.dialogFragment.dismiss();
                return;
            // Id 0 breaks instead of returning, so it also reaches the dismiss after the switch.
            case 0:
                this.adapter.dialogFragment.dismiss();
                break;
        }
        // Reached only from id 0; every other branch returns first.
        this.adapter.dialogFragment.dismiss();
    }
}
