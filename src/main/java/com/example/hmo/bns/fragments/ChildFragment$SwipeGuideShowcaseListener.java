/*
 * Listener for the swipe-guide showcase. Nothing happens when it appears. On dismissal it hides
 * the fragment's guide and footer views, then calls Tools.displayshowcase with false.
 */
package com.example.hmo.bns.fragments;

import android.view.View;

import com.example.hmo.bns.tools.Tools;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

class ChildFragment$SwipeGuideShowcaseListener implements IShowcaseListener {
    final ChildFragment fragment;
     ChildFragment$SwipeGuideShowcaseListener (ChildFragment fragment){
        this.fragment = fragment;
     }
    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {

    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
        // Both views are hidden before the Tools call, so the screen is already cleared even if
        // that call throws.
        fragment.guide.setVisibility(View.GONE);
        fragment.footer.setVisibility(View.GONE);
        Tools.displayshowcase(fragment.getActivity(),false);

    }
}
