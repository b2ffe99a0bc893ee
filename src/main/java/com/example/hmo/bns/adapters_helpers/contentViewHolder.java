/*
 * Holds the views of one feed row that shows a user post, and fills them from a News item. The
 * constructor looks up each child view once. The static bind then reads the News content, sets
 * visibility, text, colours and images, and attaches click handlers that call back into the
 * NewsAdapter for liking, sharing, reading, opening links and the options menu. Because
 * RecyclerView reuses holders, bind sets each view's state in both branches instead of relying on
 * layout defaults. Most steps sit in their own try block, so a failure in one step skips only that
 * step.
 */
package com.example.hmo.bns.adapters_helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.pop_domain_info;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

/**
 * Plain holder with public fields, so bind and the adapter can reach the views directly; it keeps
 * no state besides view references.
 */
public class contentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views for the post author, the post text and the shared link preview.
     */
    public TextView content_text;
    public ImageView userPhoto;
    public TextView UserName;
    public TextView link_title;
    public ImageView link_image;
    public TextView news_source_name;

    public View open_link_zone;
    public View link_information;
    public View block_likes;
    public TextView total_likes;
    public TextView total_shares;
    public ImageButton btn_like;
    public TextView total_comments;
    public View cityBadgeZone;
    public TextView cityName;
    public TextView text_timeago;
    public ImageButton ic_more_news;

    /**
     * Header row; a click on it opens the author's profile.
     */
    public View headerrow;

    public LinearLayout block_comments;

    /**
     * Row shown only for content type 5. It names the profile that commented on the post and shows
     * when it did.
     */
    public RelativeLayout rowuser;
    public ImageView userPhoto2;
    public TextView username;
    public TextView timecontent;

    public LinearLayout block_share;
    public ImageButton btn_share;
    public ImageButton btn_comment;

    public ImageView photo_post;
    public ImageView play_btn;

    public View parentview;
    public View cviews;
    public ImageButton btnabout;
    public ImageView trusted;
    /**
     * Comment count button, hidden when the post has no comments.
     */
    public Button btn_comments;
    /**
     * Coloured strip. Its colour follows whether the post has a link, a video or a photo, and it
     * is hidden for posts without text.
     */
    public View divcolor;
    public LinearLayout blocklikes;
    /**
     * Label made visible while the content is in review.
     */
    public TextView inreview;


    /**
     * Resolves each child view once so bind avoids repeated lookups. findViewById returns null for
     * an id missing from the inflated layout, and a later use of that field then throws, which the
     * try blocks in bind swallow where they exist.
     */
    public contentViewHolder(@NonNull View itemView) {
        super(itemView);

        content_text = itemView.findViewById(R.id.content_text);
        userPhoto =  (ImageView) itemView.findViewById(R.id.userPhoto) ;
        UserName = itemView.findViewById(R.id.UserName) ;
        link_title = itemView.findViewById(R.id.link_title);
        link_image = (ImageView)itemView.findViewById(R.id.link_image);

        news_source_name = itemView.findViewById(R.id.news_source_name) ;
        open_link_zone = itemView.findViewById(R.id.open_link_zone);
        link_information = itemView.findViewById(R.id.link_information);
        block_likes = itemView.findViewById(R.id.block_likes) ;
        total_likes = itemView.findViewById(R.id.total_likes) ;
        total_shares = itemView.findViewById(R.id.total_shares) ;
        btn_like = (ImageButton) itemView.findViewById(R.id.btn_like) ;
        total_comments = itemView.findViewById(R.id.total_comments) ;
        cityBadgeZone = itemView.findViewById(R.id.cityBadgeZone);
        cityName = itemView.findViewById(R.id.cityName) ;
        text_timeago = itemView.findViewById(R.id.text_timeago) ;
        ic_more_news = itemView.findViewById(R.id.ic_more_news);

        headerrow = itemView.findViewById(R.id.headerrow);
        block_comments = itemView.findViewById(R.id.block_comments);
        rowuser = itemView.findViewById(R.id.rowuser) ;
        userPhoto2 = itemView.findViewById(R.id.userPhoto2) ;
        username = itemView.findViewById(R.id.username) ;
        timecontent = itemView.findViewById(R.id.timecontent) ;
        block_share = itemView.findViewById(R.id.block_share);
        btn_share = (ImageButton) itemView.findViewById(R.id.btn_share);
        btn_comment = (ImageButton) itemView.findViewById(R.id.btn_comment) ;
        photo_post = itemView.findViewById(R.id.photo_post);
        play_btn = itemView.findViewById(R.id.play_btn);
        parentview = itemView.findViewById(R.id.parentview);
        cviews = itemView.findViewById(R.id.cviews);
        btnabout = itemView.findViewById(R.id.btnabout);
        trusted = itemView.findViewById(R.id.trusted) ;
        btn_comments = (Button) itemView.findViewById(R.id.btn_comments);
        divcolor = (View) itemView.findViewById(R.id.divcolor) ;
        blocklikes = itemView.findViewById(R.id.blocklikes) ;
        inreview = (TextView) itemView.findViewById(R.id.inreview);
    }


    /**
     * The holder must be a contentViewHolder or the cast throws ClassCastException.
     * adapter.context is used for resources, Glide loads and starting activities, so the profile
     * and domain-info clicks need it to be an Activity.
     */
    public static void bind(NewsAdapter adapter, @NonNull RecyclerView.ViewHolder holder, final News news, int color, int position) {
        contentViewHolder holder_post = (contentViewHolder) holder;
        final Context context  =  adapter.context;

        // Hides the strip when the post has no text. A null text throws and is ignored, which
        // leaves the visibility from the row's previous bind.
        try {
            if (news.getContent().getText().isEmpty()) {
                holder_post.divcolor.setVisibility(View.GONE);
            }else{
                holder_post.divcolor.setVisibility(View.VISIBLE);
            }
        }catch (Exception ignore){}



        try {
            if (news.getContent().isInReview()) {
                holder_post.inreview.setVisibility(View.VISIBLE);
            }else{
                holder_post.inreview.setVisibility(View.GONE);
            }
        }catch (Exception ignore){}

        // The play icon appears only when the link URL ends in a known video extension. A null URL
        // throws inside getFileTypeFromURL and is ignored.
        try {
            String link_type = getFileTypeFromURL(news.getContent().getLinkUrl());
            if (link_type.equals("video")) {
                holder_post.play_btn.setVisibility(View.VISIBLE);
            } else {
                holder_post.play_btn.setVisibility(View.GONE);
            }
        }catch (Exception ignore){}

        try {

            // Trust level 1 shows the trusted badge; any other value hides it.
            if (news.getContent().getUser().getTrustLevel() == 1) {
                holder_post.trusted.setVisibility(View.VISIBLE );
            }else{
                holder_post.trusted.setVisibility(View.GONE );
            }
        }catch (Exception ignore){}


            try {
                // The condition reduces to type != 5, so the commenter row shows only for type 5.
                // Types 4 and 3 hide it, while type 5 shows it and fills in the name, the
                // commented-this-post text and the time from getTempContent.
                if (news.getContent().getTypeContent() == 4
                        || news.getContent().getTypeContent() != 5) {
                        holder_post.rowuser.setVisibility(View.GONE);
                } else {
                    holder_post.rowuser.setVisibility(View.VISIBLE);

                    // The name is wrapped in bold HTML and rendered with Html.fromHtml, so markup
                    // inside the name is interpreted as well.
                    String msg1 = "<b style='color:#212121'>"+news.getContent().getUserContentProfile().getName()+"</b> ";
                    String msg2 = context.getResources().getString(R.string.commnted_this_post);
                    holder_post.username.setText( Html.fromHtml( msg1+msg2));

                    // getTempContent must be a numeric string, parsed as a long timestamp.
                    // Otherwise parseLong throws, the rest of this block is skipped and the
                    // commenter photo is not set.
                    holder_post.timecontent.setText( TimeUtils.ago( Long.parseLong(news.getTempContent()), context, false) );
                    news.getContent().getUserContentProfile().putPhoto(context, holder_post.userPhoto2,false);
                }
            }catch (Exception ignore){}

            // Outside any try block: a null user, or a time that is not a number, throws out of
            // bind to the caller.
            news.getContent().getUser().putPhoto(context, holder_post.userPhoto, false );

            holder_post.UserName.setText( news.getContent().getUser().getName() );
            holder_post.link_title.setText( news.getContent().getLinkTitle() );
            holder_post.news_source_name.setText( Tools.getDomainName(news.getContent().getLinkUrl()) );
            holder_post.text_timeago.setText( TimeUtils.ago( Long.parseLong(news.getContent().getTime()), context, false) );

            String text = news.getContent().getText();

            // Text Of Post

            CharSequence txt_new_content = text;
            // Each bind resets the expanded state, so a recycled row always starts collapsed.
            news.getContent().setShowingMore(false);

       // Length in chars at which the post text is cut off
            int text_size_chars = adapter.getPostTextLength(holder_post.content_text);

            holder_post.content_text.setVisibility(View.GONE);
            if(! text.isEmpty()){
                holder_post.content_text.setVisibility(View.VISIBLE);
            }else{
                holder_post.content_text.setVisibility(View.GONE);
            }

            // Longer text is cut to text_size_chars characters, followed by an ellipsis and a grey
            // see-more label. With a limit of 100 and a 150-character text, the row shows
            // characters 0 to 99, then "... " and the label. Only this branch passes the text
            // through Html.fromHtml, so HTML in the text is rendered when truncated and shown
            // literally otherwise.
            if (text.length() > text_size_chars) {
                String sub_text =text.substring(0, text_size_chars)+"... ";
                holder_post.content_text.setText(     Html.fromHtml(( Helpers.newBuilderTwoStrings( sub_text, "<font color='gray'>")).append(context.getResources().getString(R.string.seemore)).append("</font>").toString()));
            } else {
                holder_post.content_text.setText(txt_new_content);
            }




            try {
                User.getUser(context, false);
            }catch (Exception ignore){}


            // The likes block and the liked-your-post label both appear only when the like count
            // is above zero.
            try{
                if (news.getContent().getLikes() > 0){
                     holder_post.blocklikes.setVisibility(View.VISIBLE);
                }else{
                    holder_post.blocklikes.setVisibility(View.GONE);
                }
            }catch (Exception ignore){}

            try{
                if (news.getContent().getLikes() > 0){
                    holder_post.total_comments.setText(adapter.context.getResources().getString(R.string.liked_your_post_2));
                }else{
                    holder_post.total_comments.setText("");
                }
            }catch (Exception ignore){}

            // Picks the strip colour. A video link gets one colour; otherwise, no link without a
            // photo, no link with a photo, and a non-video link each get their own fixed colour.
            try{
                if (news.getContent().getLinkUrl().isEmpty()){

                    if (Tools.isVideo(news.getContent().getLinkUrl())){
                        holder_post.divcolor.setBackgroundColor(Color.parseColor("#1E88E5"));
                    }else {
                        if ( news.getContent().getPhoto().isEmpty()) {
                            holder_post.divcolor.setBackgroundColor(Color.parseColor("#F44336"));
                        }else{
                            holder_post.divcolor.setBackgroundColor(Color.parseColor("#AA00FF"));
                        }
                    }
                }else{
                    if (Tools.isVideo(news.getContent().getLinkUrl())){
                        holder_post.divcolor.setBackgroundColor(Color.parseColor("#1E88E5"));
                    }else {
                        holder_post.divcolor.setBackgroundColor(Color.parseColor("#689F38"));
                    }
                }

            }catch (Exception ignore){}


        // The label carries the count in parentheses; 7 comments gives the view-all text followed
        // by (7).
        try{
            if (news.getContent().getTotalComments() > 0){
                holder_post.btn_comments.setVisibility(View.VISIBLE);
                holder_post.btn_comments.setText( adapter.context.getResources().getString(R.string.view_all_comments)+"("+news.getContent().getTotalComments()+")");
            }else{
                holder_post.btn_comments.setVisibility(View.GONE);
                holder_post.btn_comments.setText(""+adapter.context.getResources().getString(R.string.view_all_comments));
            }
        }catch (Exception ignore){}

            try {
                holder_post.total_shares.setText(String.valueOf(news.getContent().getShares()));
            }catch (Exception ignore){}


            // Writes the like count, and is called again after each like click so the number
            // follows the change.
            adapter.likesCounter(news.getContent(), holder_post.total_likes);

            // A post with no link hides the whole preview. With a link, the image is loaded
            // through Glide, and the load callbacks settle the image's final visibility.
            try {
                if (news.getContent().getLinkUrl().isEmpty()) {

                    holder_post.link_information.setVisibility(View.GONE);
                    holder_post.link_image.setVisibility(View.GONE);

                }else {

                    if( news.getContent().getPhoto().isEmpty()){
                        holder_post.link_information.setVisibility(View.VISIBLE);
                    }else{
                        holder_post.link_information.setVisibility(View.GONE);
                    }

                    if (Tools.isVideo(news.getContent().getLinkUrl())) {
                        holder_post.link_information.setVisibility(View.GONE);
                    }else{
                        holder_post.link_information.setVisibility(View.VISIBLE);
                    }

                    // Both callbacks post their changes to run 100 ms later on a Handler for the
                    // current thread's looper. Returning false lets Glide still apply its normal
                    // result to the target. A failed load hides the preview; a loaded image stays
                    // visible only when the post has no photo of its own.
                    Glide.with(context)
                            .load( news.getContent().getLinkPhoto())
                            .apply(new RequestOptions().centerCrop())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    new Handler().postDelayed(() -> {
                                        holder_post.link_image.setVisibility(View.GONE);
                                        holder_post.link_information.setVisibility(View.GONE);
                                    }, 100);

                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    new Handler().postDelayed(() -> {
                                        if(news.getContent().getPhoto().isEmpty()) {
                                            holder_post.link_image.setVisibility(View.VISIBLE);
                                        }else{
                                            holder_post.link_image.setVisibility(View.GONE);
                                        }

                                    }, 100);

                                    return false;
                                }
                            })
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into( holder_post.link_image );
                }
            }catch (Exception ignore){
                // Any exception, such as a null URL, leaves the preview hidden so stale content
                // from the recycled row does not show.
                holder_post.link_information.setVisibility(View.GONE);
                holder_post.link_image.setVisibility(View.GONE);
            }



        try {
            // The post photo is shown at once and hidden again 100 ms after a failed load. An
            // empty photo hides the view without starting a request.
            if (! news.getContent().getPhoto().isEmpty()) {
                holder_post.photo_post.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .load(news.getContent().getPhoto())
                        .apply(new RequestOptions())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                                new Handler().postDelayed(() -> {
                                    holder_post.photo_post.setVisibility(View.GONE);
                                }, 100);


                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                new Handler().postDelayed(() -> {
                                    holder_post.photo_post.setVisibility(View.VISIBLE);
                                }, 100);
                                return false;
                            }
                        })
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder_post.photo_post);
            }else{
                holder_post.photo_post.setVisibility(View.GONE);
            }
        }catch (Exception ignore){}


            // Called here with false and from the like click handler with true.
            adapter.likePost(news.getContent(), holder_post.btn_like, false);

            // Not wrapped in a try: a null location or name throws out of bind. The literal string
            // "null" is treated like an empty name and hides the badge.
            String city_name = news.getContent().getLocation().getName();

            if (city_name.isEmpty() || city_name.equals("null")) {
                holder_post.cityBadgeZone.setVisibility(View.GONE);
            }else{
                holder_post.cityBadgeZone.setVisibility(View.VISIBLE);
                holder_post.cityName.setText(city_name);
            }

            // The same cut-off is handed back to clickToReadPost by the listeners below.
            int final_text_size_chars = text_size_chars;

            // The two read listeners differ only in the last flag they pass to clickToReadPost,
            // and both swallow any exception it throws.
            View.OnClickListener read_post = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        adapter.clickToReadPost(news, holder_post.content_text, final_text_size_chars, false);
                    }catch (Exception ignore){}
                }
            };

            View.OnClickListener read_post_with_comments = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        adapter.clickToReadPost(news, holder_post.content_text, final_text_size_chars, true);
                    }catch (Exception ignore){}
                }
            };


            // A like click calls likePost first and then redraws the counter, so the count is read
            // after the like has been handled.
            View.OnClickListener  like_click = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.likePost(news.getContent(), holder_post.btn_like, true);
                    adapter.likesCounter(news.getContent(), holder_post.total_likes);
                }
            };

            View.OnClickListener sh = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.xsharePost(news.getContent() );
                }
            };

            View.OnClickListener open_link =new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.openLink( news.getContent());
                }
            };


            // All these assignments share one try block, so a missing view stops the ones after
            // it. The photo, link zone, menu and long-press listeners below each have their own
            // try block.
            try {
                holder_post.block_likes.setOnClickListener( like_click );
                holder_post.btn_like.setOnClickListener( like_click );
                holder_post.content_text.setOnClickListener( read_post );
                holder_post.block_comments.setOnClickListener( read_post_with_comments );
                holder_post.btn_comments.setOnClickListener( read_post_with_comments );
                holder_post.link_image.setOnClickListener( read_post );
                holder_post.link_title.setOnClickListener( read_post);
                holder_post.block_share.setOnClickListener( sh );

                holder_post.total_shares.setOnClickListener( sh );
                holder_post.btn_share.setOnClickListener( sh );
                holder_post.btn_comment.setOnClickListener( read_post );

            }catch (Exception ignore){}


            try {
                holder_post.photo_post.setOnClickListener( read_post );
            }catch (Exception ignore){}

            try {
                holder_post.open_link_zone.setOnClickListener( open_link );
            }catch (Exception ignore){}

            try {
                holder_post.ic_more_news.setOnClickListener(view -> {
                    adapter.userPostThreeDots(news);
                });
            }catch (Exception ignore){}

            try {
                // Returning true consumes the long press, so the plain click listener on the same
                // text does not also fire.
                holder_post.content_text.setOnLongClickListener(view -> {
                    adapter.userPostThreeDots( news);
                    return  true;
                });
            }catch (Exception ignore){}


        try {
            // Opens the author's profile with the user as an intent extra. The slide transition
            // needs context to be an Activity; if the cast fails after startActivity, the
            // exception is ignored and the profile still opens.
            holder_post.headerrow.setOnClickListener(view -> {
                try {
                    Intent l = new Intent(context, ProfileActivity.class);
                    l.putExtra("user", news.getContent().getUser() );
                    context.startActivity(l);
                    Activity act = (Activity) context;
                    act.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                }catch (Exception ignore){}
            });
        }catch (Exception ignore){}


        try {

            // Shows the domain info dialog for this post through the Activity's FragmentManager.
            // It is skipped once the Activity is finishing, so show is never called on a closing
            // screen.
            holder_post.btnabout.setOnClickListener(view -> {
                try {
                    pop_domain_info cop = new pop_domain_info();
                    cop.post =  news.getContent();
                    if (!((Activity) context).isFinishing()) {
                    cop.show(((Activity) context).getFragmentManager(), "");
                    }
                }catch (Exception ignore){}
            });

        }catch (Exception ignore){}
    }




    /**
     * Classifies a URL by the text after its last dot, compared case-sensitively. A URL ending in
     * .mp4 gives video, .ogg gives audio and .png gives photo. An ending such as .MP4, one with a
     * query such as .mp4?x=1, or any other ending gives an empty string. Without a dot the whole
     * URL is compared, and a null url throws NullPointerException.
     */
    private static String getFileTypeFromURL(String url) {
        String[] urlArray = url.split("\\.");
        String fileType = urlArray[urlArray.length - 1];

        if(fileType.equals("mp4") || fileType.equals("flv") || fileType.equals("m4a") || fileType.equals("3gp") || fileType.equals("mkv") ){
            return "video";

        } else if(fileType.equals("mp3") || fileType.equals("ogg") ){
            return "audio";

        }else if(fileType.equals("jpg") || fileType.equals("png") || fileType.equals("gif") ){
            return "photo";
        }

        return "";
    }


}
