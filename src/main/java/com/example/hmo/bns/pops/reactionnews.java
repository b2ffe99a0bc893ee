/*
 * Shows a reaction picker for one news item, with five emoji rows (like, haha, wow, sad, angry)
 * and their counts. On creation it loads the user's stored reaction for the item, fills the counts
 * from the News object and plays an intro bounce on each emoji. A tap sends the new and previous
 * reaction codes to DAOG2, moves one unit from the previous reaction's count to the new one, and
 * redraws all counts. oldreaction and news are shared state across these calls, so news must be
 * set before the dialog is built.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Helpers;

import com.example.hmo.bns.ReadNewsActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.MyBounceInterpolator;

import ma.safe.bnflash.R;

public class reactionnews extends DialogFragment{
    /**
     * Holds the one instance that getInstance returns, so every caller gets the same fragment,
     * with whatever news and oldreaction it last held.
     */
    private static DialogFragment dialogFragment;
    public static DialogFragment getInstance()
    {
        if(dialogFragment==null)
            dialogFragment= new reactionnews();
        return dialogFragment;
    }
    private ImageView close,likenews;
    private TextView like_count,sad_count,wow_count,angry_count,haha_count;
    /**
     * Must be assigned before onCreateDialog runs. There, failures reading it are caught, so a
     * null value shows every count as 0.
     */
    public News news;
    LinearLayout like,haha,wow,sad,angry;
    /**
     * Reaction code held by the user: 1 like, 2 haha, 3 wow, 4 sad, 5 angry. 0, or any other
     * value, means none, and no count switch matches it.
     */
    private int oldreaction=0;
    /**
     * Sends the change to DAOG2, then adjusts local counts. For example, with oldreaction 2 and a
     * like tap, likes goes up 1, hahas goes down 1, and oldreaction becomes 1. Tapping the same
     * reaction again adds 1 and then subtracts 1, so the count stays the same.
     */
    final void reactionClick(int newreaction,View view)
    {
        DAOG2.reactNews(getActivity(),newreaction,oldreaction,news);
        switch (newreaction)
        {
            case 1://like
                news.setLikes(news.getLikes()+1);
                break;
            case 2://haha
                news.setHahas(news.getHahas()+1);
                break;
            case 3://wow
                news.setWows(news.getWows()+1);
                break;
            case 4://sad
                news.setSads(news.getSads()+1);
                break;
            case 5://angry
                news.setAngries(news.getAngries()+1);
                break;
        }
        // Must run before oldreaction is overwritten on the next line, because it reads
        // oldreaction to decide which count to decrement.
        updateOldReactionNumber();
        oldreaction=newreaction;
        setAllCountText();
        animclickemoji(view);
        // The cast fails when the host activity is not a ReadNewsActivity. The exception is
        // swallowed, so the reaction still stands.
        try{
            ((ReadNewsActivity ) getActivity()).likeNews();
        }
        catch (Exception e)
        {

        }

    }
    private void setAllCountText()
    {
        setCountText(like_count,news,1);
        setCountText(haha_count,news,2);
        setCountText(wow_count,news,3);
        setCountText(sad_count,news,4);
        setCountText(angry_count,news,5);
    }
    private void setCountText(TextView t,News news,int num)
    {
        // Stays 0 when num is outside 1..5 or when reading news throws.
        int likes=0;
        try {
            switch (num) {
                case 1:
                likes = news.getLikes();

                break;
                case 2:
                likes = news.getHahas();

                break;
                case 3:
                likes = news.getWows();

                break;
                case 4:
                likes = news.getSads();

                break;
                case 5:
                likes = news.getAngries();

                break;
            }
        }catch (Exception e)
        {
        }

        t.setText(String.valueOf(likes));
    }
    /**
     * Uses the same 1..5 codes as reactionClick. With oldreaction 0 no case matches and nothing is
     * subtracted.
     */
    private void updateOldReactionNumber()
    {
        try {
            switch (oldreaction) {
                case 1://like
                    news.setLikes(news.getLikes() - 1);
                    break;
                case 2://haha
                    news.setHahas(news.getHahas() - 1);
                    break;
                case 3://wow
                    news.setWows(news.getWows() - 1);
                    break;
                case 4://sad
                    news.setSads(news.getSads() - 1);
                    break;
                case 5://angry
                    news.setAngries(news.getAngries() - 1);
                    break;
            }
        }catch (Exception e)
        {

        }
    }
    public void animclickemoji(View view)
    {
        Animation aniFadeIn =  AnimationUtils.loadAnimation(getActivity(), R.anim.jump);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        aniFadeIn.setInterpolator(interpolator);
        view.startAnimation(aniFadeIn);
        // Attaches a listener built with this fragment to the jump animation just started on the
        // tapped row.
        aniFadeIn.setAnimationListener(new reactionnews$DismissAnimationListener(this));

    }
    /**
     * Plays the bouncelike animation with the same 0.2/20 bounce interpolator. onCreateDialog
     * calls it once per emoji row as an intro.
     */
    public void didTapButton(View view) {
        Animation aniFadeIn =  AnimationUtils.loadAnimation(getActivity(), R.anim.bouncelike);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        aniFadeIn.setInterpolator(interpolator);
        view.startAnimation(aniFadeIn);

    }
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Dialog dialog = new Dialog(getActivity());
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams ();
        Helpers.copyWindowAttributes(dialog,params);
        params.windowAnimations= R.style.DialogAnimationReaction;
        dialog.getWindow().setAttributes(params);
        // Android requires window features to be requested before content is set, so this must
        // precede setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_reaction_news);
        Window window = dialog.getWindow();
        // -1 is MATCH_PARENT for width and -2 is WRAP_CONTENT for height.
        window.setLayout(-1,-2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(android.R.color.transparent);
        try {
            // Restores the reaction stored for this news id. If the read fails, oldreaction keeps
            // its previous value.
            oldreaction = DBS.getInstance(getActivity()).getNewsOldReaction(news.getId());
        }
        catch (Exception e)
        {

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


        setAllCountText();

        close = dialog.findViewById(R.id.close);
        close.setOnClickListener(v->{
            dialog.dismiss();

        });
        didTapButton(like);
        didTapButton(haha);
        didTapButton(wow);
        didTapButton(sad);
        didTapButton(angry);
        like.setOnClickListener(v->{
            reactionClick(1,like);
        });
        // The likenews view is a second like trigger. It animates the like row, not itself.
        likenews.setOnClickListener(v->{
            reactionClick(1,like);
        });
        haha.setOnClickListener(v->{
            reactionClick(2,haha);
        });
        wow.setOnClickListener(v->{
            reactionClick(3,wow);

        });
        sad.setOnClickListener(v->{
            reactionClick(4,sad);
        });
        angry.setOnClickListener(v->{
            reactionClick(5,angry);
        });

        return dialog;
    }
}
