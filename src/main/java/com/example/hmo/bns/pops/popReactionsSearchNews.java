/*
 * Builds the same like/dislike popup for a News item, but refreshes a MultisearchAdapter. The
 * caller sets news, adaper, xpos and ypos before creation, and each button tap records the
 * reaction through DBS and DAOG2, updates the counter label and the News fields, and dismisses the
 * dialog. Unlike the label setup, the helpers and reaction methods here catch no exceptions, apart
 * from the adapter refresh.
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

import com.example.hmo.bns.adapters.MultisearchAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class popReactionsSearchNews extends DialogFragment {
    public News news;
    /**
     * Only its notifyDataSetChanged is called, inside a try, so a null adapter does not stop the
     * reaction from being recorded.
     */
    public MultisearchAdapter adaper;
    private ImageButton likenews , dislikenews;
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


        // This must run before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // setup content
        dialog.setContentView(R.layout.pop_reactions);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        WindowManager.LayoutParams wlp = window.getAttributes();

        // With TOP|CENTER_HORIZONTAL gravity, y is the offset down from the top edge and x shifts
        // the window from the horizontal center.
        wlp.x = xpos;
        wlp.y = ypos; //y position


        window.setAttributes(wlp);
        likenews=(ImageButton)dialog.findViewById(R.id.likenews);

        dislikenews=(ImageButton)dialog.findViewById(R.id.dislikenews);

        like_count =(TextView)dialog.findViewById(R.id.like_count);
        dislike_count =(TextView)dialog.findViewById(R.id.dislike_count);





        // The dialog is shown only while the host activity is not finishing, and it is returned in
        // either case.
        if (!getActivity().isFinishing())
        {
            dialog.show();
        }




// A null news or a failing getter leaves the layout's default text in place.
try {
    like_count.setText("" + news.getLikes());
}catch (Exception e){}
        try {
            dislike_count.setText("" + news.getDislikes());
        }catch (Exception e){}
        likenews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing here is caught, so an exception from LikeNews leaves onClick before
                // dismiss runs and the popup stays open.
                LikeNews(news, adaper);

                dialog.dismiss();
            }
        });
        dislikenews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dislike(news, adaper);

                dialog.dismiss();

            }


        });


        return dialog;
    }

    /**
     * An empty label is read as 0, so "" becomes "1". Non-numeric text makes parseInt throw
     * NumberFormatException, which reaches the caller before news is changed.
     */
    public  void addlikeUi(News news , TextView tv)
    {
        if(tv.getText().toString().isEmpty()){tv.setText("0");}
        Integer count=Integer.parseInt(tv.getText().toString())+1;
        tv.setText(""+count);
        news.setLikes(news.getLikes()+1);
    }
    public  void adddislike(News news , TextView tv)
    {
        if(tv.getText().toString().isEmpty()){tv.setText("0");}
        Integer count=Integer.parseInt(tv.getText().toString())+1;
        tv.setText(""+count);
        news.setDislikes(news.getDislikes()+1);
    }

    /**
     * The label drops by one, and once likes reaches 0 it is blanked rather than set to "0".
     */
    public    void removelikeUi(News news , TextView tv)
    {
        if(tv.getText().toString().isEmpty()){tv.setText("0");}
        Integer count=Integer.parseInt(tv.getText().toString())-1;
        tv.setText(""+count);
        news.setLikes(news.getLikes()-1);
        if(news.getLikes()==0){tv.setText("");}
    }

    public    void removedislike(News news , TextView tv)
    {
        if(tv.getText().toString().isEmpty()){tv.setText("0");}
        Integer count=Integer.parseInt(tv.getText().toString())-1;
        tv.setText(""+count);
        news.setDislikes(news.getDislikes()-1);
        if(news.getDislikes()==0){tv.setText("");}
    }

    /**
     * Code 1 marks a like for this id and code 6 a dislike. A stored 6 is removed before 1 is
     * added, so only one stays recorded. A repeat tap on an existing like changes nothing.
     */
    public void LikeNews(News news , MultisearchAdapter adapter)
    {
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
            try { adapter.notifyDataSetChanged();
            }catch (Exception e){}
        }

    }

    /**
     * Mirrors LikeNews with the codes swapped, and passes 0 to DAOG2 where LikeNews passes 1.
     */
    public void dislike(News news, MultisearchAdapter adapter)
    {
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
            try { adapter.notifyDataSetChanged();
            }catch (Exception e){}
        }
    }

}
