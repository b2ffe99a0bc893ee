/*
 * Shows a borderless, title-less popup with like and dislike buttons and their counts for one News
 * item, placed at a caller-given offset from the top of the screen. The caller sets news, adaper,
 * xpos and ypos before the dialog is built, and onCreateDialog reads them. A tap runs LikeNews or
 * dislike, which record the reaction through DBS and DAOG2, adjust the counter label and the News
 * fields through the add/remove helpers, refresh the adapter, and then close the dialog.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util.Helpers;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class popReactions extends DialogFragment {
    public News news;
    public NewsAdapter adaper;
    private ImageButton likenews , dislikenews;
    /**
     * Copied into the window's x and y below. With TOP|CENTER_HORIZONTAL gravity, y is measured
     * down from the top edge, so ypos = 200 puts the popup 200 px below the top.
     */
    public int xpos = 0 ;
    public int ypos = 0 ;
    private TextView like_count ;
    private TextView dislike_count ;
    public ArrayList mDataset;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {






        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // copy the important attributes into the new LayoutParams
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimationReactionLike;

        dialog.getWindow().setAttributes(params);


        // Android rejects a feature request made after content is added, so this must come before
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Clearing dim-behind, together with the transparent background set below, leaves the
        // screen underneath unchanged, so only the layout's own drawing shows.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // setup content
        dialog.setContentView(R.layout.pop_reactions);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.x = xpos;
        wlp.y = ypos; //y position


        window.setAttributes(wlp);
        likenews=(ImageButton)dialog.findViewById(R.id.likenews);

        dislikenews=(ImageButton)dialog.findViewById(R.id.dislikenews);

        like_count =(TextView)dialog.findViewById(R.id.like_count);
        dislike_count =(TextView)dialog.findViewById(R.id.dislike_count);





        // The dialog is returned either way, but it is shown here only while the host activity is
        // not finishing.
        if (!getActivity().isFinishing())
        {
            dialog.show();
        }





        // If news is null or a getter throws, the exception is swallowed and the label keeps its
        // layout text.
        try {
            like_count.setText("" + news.getLikes());
        } catch (Exception e) {

        }
        try {
            dislike_count.setText("" + news.getDislikes());
        } catch (Exception e) {

        }

        // Because the exception is caught first, the dialog still closes when the reaction call
        // fails.
        likenews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    LikeNews(news, adaper);

                } catch (Exception e) {

                }

                dialog.dismiss();
            }
        });
        dislikenews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dislike(news, adaper);
                } catch (Exception e) {

                }

                dialog.dismiss();

            }


        });


        return dialog;
    }


    /**
     * The count comes from the label text, not from news, and an empty label counts as 0: ""
     * becomes "1" and "4" becomes "5". The likes field is bumped separately. A parse failure exits
     * silently before news changes.
     */
    public  void addlikeUi(News news , TextView tv)
    {
        try {
            if(tv.getText().toString().isEmpty()){tv.setText("0");}
            Integer count=Integer.parseInt(tv.getText().toString())+1;
            tv.setText(""+count);
            news.setLikes(news.getLikes()+1);
        }catch (Exception e){}

    }
    /**
     * Works like addlikeUi, but on the dislikes field.
     */
    public  void adddislike(News news , TextView tv)
    {
        try {
            if(tv.getText().toString().isEmpty()){tv.setText("0");}
            Integer count=Integer.parseInt(tv.getText().toString())+1;
            tv.setText(""+count);
            news.setDislikes(news.getDislikes()+1);
        }catch (Exception e){}

    }

    /**
     * When likes reaches 0, the label is blanked instead of showing "0". For example, a label of
     * "1" with likes at 1 ends as "" with likes at 0.
     */
    public    void removelikeUi(News news , TextView tv)
    {
        try {
            if(tv.getText().toString().isEmpty()){tv.setText("0");}
            Integer count=Integer.parseInt(tv.getText().toString())-1;
            tv.setText(""+count);
            news.setLikes(news.getLikes()-1);
            if(news.getLikes()==0){tv.setText("");}
        }catch (Exception e){}

    }

    public    void removedislike(News news , TextView tv)
    {
        try {
            if(tv.getText().toString().isEmpty()){tv.setText("0");}
            Integer count=Integer.parseInt(tv.getText().toString())-1;
            tv.setText(""+count);
            news.setDislikes(news.getDislikes()-1);
            if(news.getDislikes()==0){tv.setText("");}
        }catch (Exception e){}

    }
    /**
     * Does nothing when code 1 is already stored for this id. Otherwise, a stored code 6 is first
     * removed locally and through DAOG2, and its counter is lowered, so the two codes are never
     * left stored together. Then code 1 is stored, sent, counted, and the adapter is refreshed.
     * Any exception ends the method silently and keeps the steps already done.
     */
    public void LikeNews(News news , NewsAdapter adapter)
    {
        try {
            if(!DBS.isNewsLiked(news.getId(), 1))
            {
                // if disliked before we must remove dislike first
                if(DBS.isNewsLiked(news.getId(),6))
                {
                    DBS.unlikeNews(news.getId());
                    DAOG2.unlikeNews(0,news.getId(), getActivity());
                    removedislike(news, dislike_count);
                }


                // Like post
                DBS.likeNews(news.getId(), 1);
                DAOG2.likeNews(1,news.getId(), getActivity());
                addlikeUi( news, like_count);
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){}

    }

    /**
     * Mirrors LikeNews with the codes swapped: it skips when code 6 is stored, removes a stored
     * code 1, then stores 6 and passes 0 to DAOG2.likeNews.
     */
    public void dislike(News news, NewsAdapter adapter)
    {
        try {
            if(!DBS.isNewsLiked(news.getId(), 6))
            {
                // if liked before we must remove like first
                if(DBS.isNewsLiked(news.getId(),1))
                {
                    DBS.unlikeNews(news.getId());
                    DAOG2.unlikeNews(1,news.getId(), getActivity());
                    removelikeUi(news, like_count);
                }


                // dislike post
                DBS.likeNews(news.getId(), 6);
                DAOG2.likeNews(0,news.getId(), getActivity());
                adddislike(news, dislike_count);
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){}
    }

}
