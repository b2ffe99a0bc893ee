/*
 * Shows a five-emoji reaction picker for one NewsFeed item, with a live count under each emoji.
 * onCreateDialog reads the user's earlier reaction from DBS, fills the counts from the item and
 * wires the taps. Each tap goes through reactionClick, which reports to DAOG2, moves one count
 * from the old reaction to the new one on the item and plays a jump animation that dismisses the
 * fragment. news must be set before taps can work, and because getInstance reuses one static
 * instance, news and oldreaction carry over between showings.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Helpers;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.NewsFeed;
import com.example.hmo.bns.tools.MyBounceInterpolator;

import ma.safe.bnflash.R;

public class reactionNewsFeed extends DialogFragment {

    private static DialogFragment dialogFragment = null;
    LinearLayout like, haha, wow, sad, angry;
    /**
     * Changed in place through its setters, so the NewsFeed object the caller assigned holds the
     * new counts after the dialog closes.
     */
    public NewsFeed news;
    private TextView like_count, haha_count, wow_count, sad_count, angry_count;
    private ImageView close;
    /**
     * Codes 1 to 5 are like, haha, wow, sad and angry, matching the switch cases and click
     * handlers; 0 means no earlier reaction and makes updateOldReactionNumber do nothing.
     */
    private int oldreaction = 0;
    private ImageView likenews;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new reactionNewsFeed();
        }
        return dialogFragment;
    }

    /**
     * Sends the new and old reactions to DAOG2, then updates the local counts. The new count goes
     * up by one and the old one down by one. Example: oldreaction 2, tap like: likes 5→6 and haha
     * 3→2. Tapping the same reaction nets zero. oldreaction then becomes the tapped reaction, and
     * the dialog dismisses when the tap animation ends.
     */
    final void reactionClick(int reaction, View v){
        DAOG2.reactNewsFeed(getActivity(), reaction, oldreaction, news);
        switch (reaction) {
            case 1:
                news.setClikes(news.getClikes()+1);
                break;
            case 2:
                news.setChaha(news.getChaha()+1);
                break;
            case 3:
                news.setCwow(news.getCwow()+1);
                break;
            case 4:
                news.setCsad(news.getCsad()+1);
                break;
            case 5:
                news.setCangry(news.getCangry()+1);
                break;
        }
        // Must run before oldreaction is reassigned on the next line; if the two were swapped, it
        // would subtract from the reaction just added.
        updateOldReactionNumber();
        oldreaction = reaction;
        setAllCountText();
        animclickemoji(v);
    }

    private void setAllCountText(){
        setCountText(like_count, news, 1);
        setCountText(haha_count, news, 2);
        setCountText(wow_count, news, 3);
        setCountText(sad_count, news, 4);
        setCountText(angry_count, news, 5);
    }

    /**
     * Looks up the count for one emotion code; an unknown code, or an exception such as one from a
     * null news, leaves the text at 0.
     */
    private void setCountText(TextView textView, NewsFeed news, int emotionId){
        int count = 0;
        try {
            switch (emotionId){
                case 1:
                    count = news.getClikes();
                    break;
                case 2:
                    count = news.getChaha();
                    break;
                case 3:
                    count = news.getCwow();
                    break;
                case 4:
                    count = news.getCsad();
                    break;
                case 5:
                    count = news.getCangry();
                    break;
            }
        } catch (Exception e){}
        textView.setText(String.valueOf(count));
    }

    /**
     * Undoes the previous reaction by subtracting one from its count; an oldreaction of 0 or any
     * value outside 1 to 5 changes nothing, and exceptions are swallowed.
     */
    private void updateOldReactionNumber(){
        try {
            switch (oldreaction){
                case 1:
                    news.setClikes(news.getClikes()-1);
                    break;
                case 2:
                    news.setChaha(news.getChaha()-1);
                    break;
                case 3:
                    news.setCwow(news.getCwow()-1);
                    break;
                case 4:
                    news.setCsad(news.getCsad()-1);
                    break;
                case 5:
                    news.setCangry(news.getCangry()-1);
                    break;
            }
        }
        catch (Exception rt){
        }
    }

    //Start Animation, dismissing the dialog when it ends
    public void animclickemoji(View like) {
        final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.jump);
        // Use bounce interpolator
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);

        like.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls DialogFragment.dismiss rather than the dialog's own, unlike the close
                // button; the updated count stays visible while the jump plays.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Plays the bouncelike animation once with no listener, so unlike animclickemoji it never
     * dismisses; onCreateDialog uses it to bounce each emoji as the picker opens.
     */
    public void didTapButton(View bt) {
        final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bouncelike);
        // Use bounce interpolator
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        bt.startAnimation(myAnim);
    }


    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams mWindowAttrs = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, mWindowAttrs);
        mWindowAttrs.windowAnimations = R.style.DialogAnimationReaction;
        // Attributes are applied directly here rather than through Helpers.applyWindowParams as in
        // the other dialogs, using the reaction-specific animation style.
        dialog.getWindow().setAttributes(mWindowAttrs);
        // requestFeature has to come before setContentView, because Android rejects it once
        // content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_reaction_news_feed);
        Window window = dialog.getWindow();
        // Full width and content height; the two background calls make the window transparent so
        // only the layout's own shapes show.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setBackgroundDrawableResource(android.R.color.transparent);

        try {
            // Restores the reaction stored for this item so the first tap can subtract it; if the
            // lookup throws, oldreaction keeps whatever it held, which on the reused instance may
            // be the value left from the previous item.
            oldreaction = DBS.getInstance(getActivity()).getNewsFeedOldReaction(news.getId());
        }
        catch (Exception rt){
        }

        like = dialog.findViewById(R.id.emoji_like);
        likenews = dialog.findViewById(R.id.likenews);
        haha = dialog.findViewById(R.id.emoji_haha);
        wow = dialog.findViewById(R.id.emoji_wow);
        sad = dialog.findViewById(R.id.emoji_sad);
        angry = dialog.findViewById(R.id.emoji_angry);
        like_count = dialog.findViewById(R.id.emoji_like_count);
        haha_count = dialog.findViewById(R.id.emoji_haha_count);
        wow_count = dialog.findViewById(R.id.emoji_wow_count);
        sad_count = dialog.findViewById(R.id.emoji_sad_count);
        angry_count = dialog.findViewById(R.id.emoji_angry_count);

        //count reaction number
        setAllCountText();

        close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        didTapButton(like);
        didTapButton(haha);
        didTapButton(wow);
        didTapButton(sad);
        didTapButton(angry);

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reactionClick(1, like);
            }
        });

        // The separate likenews view counts as a like but animates the like emoji, so the
        // dismissal still follows the like jump.
        likenews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reactionClick(1, like);
            }
        });

        haha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reactionClick(2, haha);
            }
        });

        wow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reactionClick(3, wow);
            }
        });

        sad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reactionClick(4, sad);
            }
        });

        angry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reactionClick(5, angry);
            }
        });
        return dialog;
    }
}
