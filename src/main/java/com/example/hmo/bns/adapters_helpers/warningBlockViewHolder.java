/*
 * Binds a warning card in the news feed whose text, colour and visible button depend on the item's
 * warning block type. The static binder casts the generic holder and hides the card when
 * Tools.canreact returns false. It then fetches content for block 1 or 2 from
 * warningBlock.getWarningBlock and wires two buttons. One calls Tools.displaywarningblock, opens
 * the profile details screen and asks the adapter to remove this row; the other opens the login
 * screen.
 */
package com.example.hmo.bns.adapters_helpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.LoginActivity;
import com.example.hmo.bns.Profile_Details_Activity;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.warningBlock;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class warningBlockViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView description;
    public RelativeLayout cview;
    public Button  btn_complete ;
    public Button btn_login ;

    public warningBlockViewHolder(@NonNull View itemView) {
        super(itemView);

        this.title = itemView.findViewById(R.id.title) ;
        this.description = itemView.findViewById(R.id.description) ;
        this.cview = itemView.findViewById(R.id.cview) ;
        this.btn_complete = itemView.findViewById(R.id.btn_complete) ;
        this.btn_login = itemView.findViewById(R.id.btn_login) ;



    }


    public static void binder(final NewsAdapter newsAdapter, RecyclerView.ViewHolder holder, News news,int position,int itemCount){

        warningBlockViewHolder laholder = ( warningBlockViewHolder)holder;
        // Hiding the card does not end the binding: the text, colour and click listeners below are
        // still set on the hidden view.
        if(!Tools.canreact(newsAdapter.context)){
            laholder.cview.setVisibility(View.GONE);
        }

        warningBlock warningblock ;

        // type 1 shows only the complete button, any other type only the login button
        if(news.getWarningblocktype() == 1){
           warningblock = warningBlock.getWarningBlock(1,newsAdapter.context) ;
            laholder.btn_login.setVisibility(View.GONE);
        }else{
            warningblock = warningBlock.getWarningBlock(2,newsAdapter.context) ;
            laholder.btn_login.setVisibility(View.VISIBLE);
            laholder.btn_complete.setVisibility(View.GONE);
        }

        // Each view is filled in its own try block, so a null block or a failing getter leaves
        // only that one view unchanged and the remaining ones are still set.
        try{
            laholder.title.setText(warningblock.getTitle());
        }catch (Exception w){
        }
        try{
            laholder.description.setText(warningblock.getDescription());
        }catch (Exception w){
        }
        try{
            laholder.cview.setBackgroundColor(warningblock.getColor());
        }catch (Exception w){
        }

        laholder.btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.displaywarningblock(newsAdapter.context ) ;
                // startActivity runs before the Activity cast for the slide transition. If the
                // context is not an Activity, the screen still opens and the catch only skips the
                // animation.
                try {
                    Intent intent = new Intent(newsAdapter.context, Profile_Details_Activity.class);
                    newsAdapter. context.startActivity(intent);
                    ((Activity) newsAdapter.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                } catch (Exception e) {
                }
                // This runs even when starting the activity threw, and uses the position captured
                // when the row was bound, not one read at click time.
                newsAdapter.removerow(position) ;
            }
        });
        laholder.btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login intent carries the extra fromActivity with the value warningblock, and
                // the same startActivity-before-cast order applies, so only the animation is lost
                // on a non-Activity context.
                try {
                    Intent intent = new Intent(newsAdapter.context, LoginActivity.class);
                    intent.putExtra("fromActivity", "warningblock");
                    newsAdapter. context.startActivity(intent);
                    ((Activity) newsAdapter.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                } catch (Exception e) {
                }
            }
        });

    }

    }
