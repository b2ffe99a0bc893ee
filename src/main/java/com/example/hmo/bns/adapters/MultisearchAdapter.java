/*
 * Drives a RecyclerView that shows mixed search results, with one row layout per SearchItem type:
 * 4 is a news card, 44 a section title, 102 an ad slot, and any other type (1 city, 2 source, 3
 * topic, 5 user) a generic row with follow buttons. Binding reads the follow and like state for
 * each row from DBS. Taps either start an activity, change follow state through City, Source or
 * Topic, or open a popup that receives this adapter and its dataset. The like and dislike helpers
 * write to DBS and DAOG2 and change the visible counters in step. The context is cast to Activity
 * for transitions and popups, so it must be one.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.hmo.bns.CityActivity;
import com.example.hmo.bns.NewsSourceActivityGo;
import com.example.hmo.bns.NewsTopicActivity;
import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.adapters_helpers.adsViewHolder;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.SearchItem;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.Topic;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.alertAds;
import com.example.hmo.bns.pops.alertContent;
import com.example.hmo.bns.pops.popReactionsSearchNews;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import ma.safe.bnflash.R;

public class MultisearchAdapter extends RecyclerView.Adapter {
    /**
     * Raw map from adapter position to the last NativeAd bound at that position, so each ad slot
     * holds one ad at most.
     */
    public HashMap banners = new HashMap();
    /**
     * Most recent alertContent popup opened from a news card; showpopmore dismisses it before it
     * opens a new one.
     */
    public alertContent dialog;
    /**
     * Screen coordinates of the tapped card's title, recorded just before openReactPop copies them
     * into the reactions popup.
     */
    int xpos = 0, ypos = 0;
    /**
     * Raw list of SearchItem objects, one per row; the same reference is also handed to the
     * popups.
     */
    private ArrayList mDataset;
    /**
     * Cast to Activity in several places, so an Activity is expected here.
     */
    Context context;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * after the adapter is notified.
     */
    public MultisearchAdapter(ArrayList myDataset, Context c) {
        mDataset = myDataset;
        context = c;

        banners.clear();
    }

    /**
     * Opens the user's profile and then applies a slide animation, which needs the context to be
     * an Activity.
     */
    final void clickToProfile(User user) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
    }

    /**
     * Builds a Source holding only the result's id and title and passes it to NewsSourceActivityGo
     * under the "source" extra.
     */
    final void clickToSourceNews(SearchItem searchItem) {
        Source source = new Source();
        source.setId(searchItem.getId());
        source.setName(searchItem.getTitle());

        Intent intent = new Intent(context, NewsSourceActivityGo.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * Builds a Topic from the result's id, title and icon and passes it to NewsTopicActivity under
     * the "topic" extra.
     */
    final void clickToTopicNews(SearchItem searchItem) {
        Topic topic = new Topic();
        topic.setId(searchItem.getId());
        topic.setTitle(searchItem.getTitle());
        topic.setPhoto(searchItem.getIcon());

        Intent intent = new Intent(context, NewsTopicActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    /**
     * Follows the city attached to the search item. The buttons are swapped before
     * City.addlocalcity runs, and any exception from either step is swallowed.
     */
    final void followcity(SearchItem searchItem, myViewHolder myViewHolder) {
        try {

            myViewHolder.ic_unfollow.setVisibility(View.VISIBLE);
            myViewHolder.ic_follow.setVisibility(View.GONE);

            City.addlocalcity(context, searchItem.getCity());
        } catch (Exception e) {
        }
    }

    /**
     * follow is unboxed when it is tested, so callers pass the literal true or false. insertSource
     * gets the same flag, and the visible button then mirrors it.
     */
    final void followorUnfollowsource(SearchItem searchItem, myViewHolder myViewHolder, Boolean follow) {
        Source source = new Source();
        source.setId(searchItem.getId());
        source.setName(searchItem.getTitle());

        // The Source carries only an id and a name, taken from the search item's id and title.
        Source.insertSource(context, source, follow);

        if (follow) {
            myViewHolder.ic_follow.setVisibility(View.GONE);
            myViewHolder.ic_unfollow.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.ic_follow.setVisibility(View.VISIBLE);
            myViewHolder.ic_unfollow.setVisibility(View.GONE);
        }
    }

    /**
     * Works the same way as the source version, but its Topic also carries the item's icon as the
     * photo.
     */
    final void followorUnfollowtopic(SearchItem searchItem, myViewHolder myViewHolder, Boolean follow) {
        Topic topic = new Topic();
        topic.setId(searchItem.getId());
        topic.setTitle(searchItem.getTitle());
        topic.setPhoto(searchItem.getIcon());

        Topic.insertTopic(context, topic, follow);

        if (follow) {
            myViewHolder.ic_follow.setVisibility(View.GONE);
            myViewHolder.ic_unfollow.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.ic_follow.setVisibility(View.VISIBLE);
            myViewHolder.ic_unfollow.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the buttons from DBS.isLocalCityFollowed for the item's id: a followed city shows only
     * unfollow, any other shows only follow.
     */
    private void uifollowcity(SearchItem item, myViewHolder myViewHolder) {
        City city = new City();
        city.setId(item.getId());
        city.setShortname(item.getTitle());
        if (DBS.isLocalCityFollowed(item.getId())) {
            myViewHolder.ic_follow.setVisibility(View.GONE);
            myViewHolder.ic_unfollow.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.ic_follow.setVisibility(View.VISIBLE);
            myViewHolder.ic_unfollow.setVisibility(View.GONE);
        }
    }

    /**
     * Asks DBS with the flag set to true whether the source is followed. If it is, only the
     * unfollow button shows; otherwise only follow shows.
     */
    private void uifollowsource(SearchItem searchItem, myViewHolder myViewHolder) {
        Source source = new Source();
        source.setId(searchItem.getId());
        source.setName(searchItem.getTitle());
        Boolean follow = true;
        if (DBS.isSourceFollowedOrUnfollowed(searchItem.getId(), follow)) {
            myViewHolder.ic_follow.setVisibility(View.GONE);
            myViewHolder.ic_unfollow.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.ic_follow.setVisibility(View.VISIBLE);
            myViewHolder.ic_unfollow.setVisibility(View.GONE);
        }

    }

    /**
     * Same check as uifollowsource, but for topics through DBS.isTopicFollowedOrUnfollowed.
     */
    private void uifollowtopic(SearchItem searchItem, myViewHolder myViewHolder) {
        Topic topic = new Topic();
        topic.setId(searchItem.getId());
        topic.setTitle(searchItem.getTitle());
        topic.setPhoto(searchItem.getIcon());
        Boolean follow = true;
        if (DBS.isTopicFollowedOrUnfollowed(searchItem.getId(), follow)) {
            myViewHolder.ic_follow.setVisibility(View.GONE);
            myViewHolder.ic_unfollow.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.ic_follow.setVisibility(View.VISIBLE);
            myViewHolder.ic_unfollow.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the buttons first, then removes the city built from the item's id and title through
     * City.deletelocalcity; exceptions are swallowed.
     */
    final void unfollowcity(SearchItem searchItem, myViewHolder myViewHolder) {
        try {
            City city = new City();
            city.setId(searchItem.getId());
            city.setShortname(searchItem.getTitle());

            myViewHolder.ic_unfollow.setVisibility(View.GONE);
            myViewHolder.ic_follow.setVisibility(View.VISIBLE);

            City.deletelocalcity(context, city);
        } catch (Exception e) {
        }
    }

    /**
     * A reaction stored in DBS as 1 is a like and 6 is a dislike. When the news is already liked,
     * nothing happens.
     */
    public void LikeNews(News news, ImageButton btn_like, TextView text_likes, TextView text_dislikes) {
        if (!DBS.isNewsLiked(news.getId(), 1)) {
            // An existing dislike is cleared first, from DBS, from DAOG2 (value 0) and from the
            // dislike counter, so the two reactions are never both recorded.
            if (DBS.isNewsLiked(news.getId(), 6)) {
                newsNotDisLiked(btn_like);
                DBS.unlikeNews(news.getId());
                DAOG2.unlikeNews(0, news.getId(), context);
                removedislike(news, text_dislikes);
            }
            // The like is stored in DBS as 1 and sent to DAOG2 as 1, and the visible count goes up
            // by one.
            DBS.likeNews(news.getId(), 1);
            DAOG2.likeNews(1, news.getId(), context);
            addlikeUi(news, text_likes);
        }
    }

    /**
     * An empty counter counts as zero. For example, "" becomes "0" and then "1", and the News
     * model's dislike count also goes up by one.
     */
    public void adddislike(News news, TextView text_dislikes) {
        if (text_dislikes.getText().toString().isEmpty())
            text_dislikes.setText("0");

        // Integer.parseInt throws NumberFormatException on any text that is not a number, and
        // nothing here catches it.
        text_dislikes.setText("" + (Integer.parseInt(text_dislikes.getText().toString()) + 1));
        news.setDislikes(news.getDislikes() + 1);
    }

    /**
     * Same counter rule as adddislike, applied to likes: "4" becomes "5", and news likes go from 4
     * to 5.
     */
    public void addlikeUi(News news, TextView text_likes) {
        if (text_likes.getText().toString().isEmpty())
            text_likes.setText("0");

        text_likes.setText("" + (Integer.parseInt(text_likes.getText().toString()) + 1));
        news.setLikes(news.getLikes() + 1);
    }

    /**
     * Picks the binding path by the runtime type of the advert object. A NativeAd is inflated into
     * its own view, a banner AdView is attached as it is, and any other object binds nothing.
     */
    public void adsBindView(RecyclerView.ViewHolder holder, News news, int position, int itm) {
        Object ad = news.getAdvert();
        if (ad instanceof NativeAd) {
            putUnifiedNativeAd((NativeAd) ad, holder, position, itm);
        } else if (ad instanceof com.google.android.gms.ads.AdView) {
            putBanner((com.google.android.gms.ads.AdView) ad, (adsViewHolder) holder, position);
        }
    }

    /**
     * Mirror of LikeNews: an existing like is removed first (DAOG2 value 1), then the dislike is
     * stored in DBS as 6 and sent to DAOG2 as 0.
     */
    public void dislike(News news, ImageButton btn_dislike, TextView text_likes, TextView text_dislikes) {
        if (!DBS.isNewsLiked(news.getId(), 6)) {
            if (DBS.isNewsLiked(news.getId(), 1)) {
                newsNotLiked(btn_dislike);
                DBS.unlikeNews(news.getId());
                DAOG2.unlikeNews(1, news.getId(), context);
                removelikeUi(news, text_likes);
            }
            DBS.likeNews(news.getId(), 6);
            DAOG2.likeNews(0, news.getId(), context);
            adddislike(news, text_dislikes);
        }
    }

    /**
     * Lets popups receive this adapter so they can act on the list.
     */
    public MultisearchAdapter getAdapter() {
        return this;
    }

    @Override
    public int getItemCount() {
        // One row per dataset entry, including title and ad entries.
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own type code. If the lookup or cast fails, the row gets 0, which
        // onCreateViewHolder turns into a generic search row.
        try {
            SearchItem searchItem = (SearchItem) mDataset.get(position);
            return searchItem.getType();

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sets the red dislike icon. Both neutral states below use the same ic_slike drawable.
     */
    public void newsDisLiked(ImageButton btn_dislike) {
        try {
            btn_dislike.setImageResource(R.drawable.ic_dislike_news_red);
        } catch (Exception e) {
        }
    }

    public void newsLiked(ImageButton btn_like) {
        try {
            btn_like.setImageResource(R.drawable.ic_like_news_red);
        } catch (Exception e) {
        }
    }

    public void newsNotDisLiked(ImageButton btn_dislike) {
        try {
            btn_dislike.setImageResource(R.drawable.ic_slike);
        } catch (Exception e) {
        }
    }

    public void newsNotLiked(ImageButton btn_like) {
        try {
            btn_like.setImageResource(R.drawable.ic_slike);
        } catch (Exception e) {
        }
    }

    /**
     * Binds each row by its type, and every assignment sits in its own try so one failing field
     * does not stop the others. The outer try leaves the row half bound if an unguarded step
     * throws. Listeners are set on every bind, which replaces those left from the item the
     * recycled view held before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            final SearchItem searchItem = (SearchItem) mDataset.get(position);

            // Type 4 is handled before the generic switch because its holder is a newsViewHolder,
            // not a myViewHolder.
            if (searchItem.getType() == 4) {
                if (holder != null) {
                    final newsViewHolder ourholder = (newsViewHolder) holder;

                    try {
                        ourholder.news_title.setText(searchItem.getNews().getTitle());
                    } catch (Exception e) {
                    }
                    try {
                        if (searchItem.getNews().isBreaking()) {
                            ourholder.text_breaking.setVisibility(View.VISIBLE);
                        } else {
                            ourholder.text_breaking.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        if (searchItem.getNews().isVideo()) {
                            ourholder.play_btn.setVisibility(View.VISIBLE);
                        } else {
                            ourholder.play_btn.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        // Items without an image skip Glide entirely, and news_image is cleared and
                        // hidden so a recycled view shows no earlier picture.
                        if (!searchItem.getNews().getImage().isEmpty()) {
                            Glide.with(context).load(searchItem.getNews().getImage()).apply(new RequestOptions().centerCrop()).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Visibility changes are posted 100 ms later through a new
                                    // Handler rather than made inside the Glide callback. On
                                    // failure the image view is hidden.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ourholder.news_image.setVisibility(View.GONE);
                                        }
                                    }, 100);
                                    // Returning false lets Glide carry on as normal, so the
                                    // failure drawable or the loaded image is still delivered to
                                    // the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ourholder.news_image.setVisibility(View.VISIBLE);
                                        }
                                    }, 100);
                                    return false;
                                }
                            }).transition(DrawableTransitionOptions.withCrossFade()).into(ourholder.news_image);
                        } else {
                            Glide.with(context).clear(ourholder.news_image);
                            ourholder.news_image.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                    try {
                        // getTemps is a string that is parsed as a long. If it is not numeric, the
                        // parse throws and the field keeps whatever text it had.
                        ourholder.text_timeago.setText(TimeUtils.ago(Long.parseLong(searchItem.getNews().getTemps()), context, false));
                    } catch (Exception e) {
                    }

                    try {
                        // Both icons are set on every bind, because a recycled row may still show
                        // the red icons of an earlier item.
                        if (DBS.isNewsLiked(searchItem.getNews().getId(), 1))
                            newsLiked(ourholder.btn_like);
                        else newsNotLiked(ourholder.btn_like);
                        if (DBS.isNewsLiked(searchItem.getNews().getId(), 6))
                            newsDisLiked(ourholder.btn_dislike);
                        else newsNotDisLiked(ourholder.btn_dislike);
                    } catch (Exception e) {
                    }

                    try {
                        // Likes and dislikes are shown as one total, for example 3 likes and 2
                        // dislikes show "5". A total of zero or less shows the react label
                        // instead.
                        int allnews = searchItem.getNews().getLikes() + searchItem.getNews().getDislikes();
                        if (allnews > 0)
                            ourholder.news_likes.setText(String.valueOf(allnews));
                        else
                            ourholder.news_likes.setText(context.getResources().getString(R.string.react));
                    } catch (Exception e) {
                    }

                    try {
                        String comment_text;
                        // Fewer than 1 comment shows the invite string and exactly 1 shows the
                        // singular string. For example, 7 shows "7 " followed by the plural
                        // string.
                        if (searchItem.getNews().getTtcomments() < 1)
                            comment_text = context.getResources().getString(R.string.commenter);
                        else if (searchItem.getNews().getTtcomments() == 1)
                            comment_text = context.getResources().getString(R.string.one_comment);
                        else
                            comment_text = searchItem.getNews().getTtcomments() + " " + context.getResources().getString(R.string.comments);
                        ourholder.news_comments.setText(comment_text);
                    } catch (Exception e) {
                    }
                    try {
                        // Only the domain of the article URL is shown as the source name.
                        ourholder.news_source_name.setText(Tools.getDomainName(searchItem.getNews().getUrl()));
                    } catch (Exception e) {
                    }

                    ourholder.ic_more_news.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showpopmore(searchItem);
                        }
                    });

                    // Tools.classTogo chooses the activity class from the News, and the card, the
                    // title and the comment block all open that same class.
                    ourholder.cview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, Tools.classTogo(searchItem.getNews()));
                            intent.putExtra("news", searchItem.getNews());
                            context.startActivity(intent);
                        }
                    });

                    ourholder.block_comments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, Tools.classTogo(searchItem.getNews()));
                            intent.putExtra("news", searchItem.getNews());
                            try {
                                // The extra "iwanttocomment" with value "ok" is what separates a
                                // tap on the comment block from a plain open.
                                intent.putExtra("iwanttocomment", "ok");
                            } catch (Exception e) {
                            }
                            context.startActivity(intent);
                        }
                    });
                    ourholder.news_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, Tools.classTogo(searchItem.getNews()));
                            intent.putExtra("news", searchItem.getNews());
                            context.startActivity(intent);
                        }
                    });

                    // Sharing goes through xshareNews, which also reports the share after the
                    // chooser starts.
                    ourholder.block_shares.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            xshareNews(searchItem.getNews());
                        }
                    });

                    // The like block, the like button and the like count all do the same thing.
                    // Each stores the title's screen position in xpos and ypos first, because
                    // openReactPop reads those fields when it builds the popup.
                    ourholder.block_likes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int[] locs = new int[2];
                            ourholder.news_title.getLocationOnScreen(locs);
                            xpos = locs[0];
                            ypos = locs[1];
                            openReactPop(searchItem.getNews());
                        }
                    });

                    ourholder.btn_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int[] locs = new int[2];
                            ourholder.news_title.getLocationOnScreen(locs);
                            xpos = locs[0];
                            ypos = locs[1];
                            openReactPop(searchItem.getNews());
                        }
                    });

                    ourholder.news_likes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int[] locs = new int[2];
                            ourholder.news_title.getLocationOnScreen(locs);
                            xpos = locs[0];
                            ypos = locs[1];
                            openReactPop(searchItem.getNews());
                        }
                    });

                }
            } else if (searchItem.getType() == 44) {
                // Type 44 rows only show the item's title as a section header.
                blockTitleViewHolder blockTitleViewHolder = (blockTitleViewHolder) holder;
                blockTitleViewHolder.titleblock.setText(searchItem.getTitle());

            } else if (searchItem.getType() == 102) {
                // Type 102 rows take their ad from the item's News object.
                adsBindView(holder, searchItem.getNews(), position, 102);
            } else if (holder != null) {
                // Any type other than 4, 44 or 102 reaches this branch and uses the generic row
                // layout.
                final myViewHolder ourholder = (myViewHolder) holder;

                switch (searchItem.getType()) {
                    case 1:
                        try {
                            // Example: a city with 1500 followers shows the city label, " - 1.5k "
                            // and the followers label.
                            ourholder.type.setText(context.getResources().getString(R.string.city) + " - " + prettyCount(searchItem.getFollowers()) + " " + context.getResources().getString(R.string.Followers));
                            uifollowcity(searchItem, ourholder);
                            Tools.raduisImage(context, searchItem.getIcon(), ourholder.itemphoto, 8);
                        } catch (Exception e) {
                        }
                        break;
                    case 2:
                        try {
                            ourholder.type.setText(context.getResources().getString(R.string.source));
                            uifollowsource(searchItem, ourholder);
                            Tools.raduisImage(context, searchItem.getIcon(), ourholder.itemphoto, 8);
                        } catch (Exception e) {
                        }
                        break;
                    case 3:
                        try {
                            ourholder.type.setText(context.getResources().getString(R.string.topic));
                            uifollowtopic(searchItem, ourholder);
                            Tools.raduisImage(context, searchItem.getIcon(), ourholder.itemphoto, 8);
                        } catch (Exception e) {
                        }
                        break;
                    case 4:
                        try {
                            ourholder.type.setText(context.getResources().getString(R.string.news));
                            uifollowtopic(searchItem, ourholder);
                            Tools.raduisImage(context, searchItem.getIcon(), ourholder.itemphoto, 8);
                        } catch (Exception e) {
                        }
                        break;
                    case 5:
                        try {
                            // User rows show the user's photo and hide both follow buttons. The
                            // trusted badge shows only for trust level 1.
                            searchItem.getUser().putPhoto(context, ourholder.itemphoto, false);
                            ourholder.type.setText(context.getResources().getString(R.string.User));
                            uifollowtopic(searchItem, ourholder);
                            ourholder.ic_follow.setVisibility(View.GONE);
                            ourholder.ic_unfollow.setVisibility(View.GONE);

                            if (searchItem.getUser().getTrustLevel() == 1)
                                ourholder.trusted.setVisibility(View.VISIBLE);
                            else ourholder.trusted.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }

                        break;
                }
                // The title is set after the type switch, for every generic row.
                try {
                    ourholder.itemname.setText(searchItem.getTitle());
                } catch (Exception e) {
                }
                // Only types 1, 2 and 3 have an action here; for any other type the tap does
                // nothing.
                ourholder.ic_unfollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (searchItem.getType()) {
                            case 1:
                                unfollowcity(searchItem, ourholder);
                                break;
                            case 2:
                                followorUnfollowsource(searchItem, ourholder, false);
                                break;
                            case 3:
                                followorUnfollowtopic(searchItem, ourholder, false);
                                break;
                        }

                    }

                });

                // Type 1 follows through the city list, while types 2 and 3 use the follow helpers
                // with true.
                ourholder.ic_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (searchItem.getType()) {
                            case 1:
                                followcity(searchItem, ourholder);
                                break;
                            case 2:
                                try {
                                    followorUnfollowsource(searchItem, ourholder, true);
                                } catch (Exception e) {
                                }
                                break;
                            case 3:
                                followorUnfollowtopic(searchItem, ourholder, true);
                                break;
                        }
                    }
                });

                // Type 1 opens CityActivity with the item's City, 2 and 3 open the source or topic
                // news screens, and 5 opens the user's profile. Other types do nothing.
                ourholder.cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (searchItem.getType()) {
                            case 1:
                                try {
                                    Intent intent = new Intent(context, CityActivity.class);
                                    intent.putExtra("city", searchItem.getCity());
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                }
                                break;
                            case 2:
                                try {
                                    clickToSourceNews(searchItem);
                                } catch (Exception e) {
                                }
                                break;
                            case 3:
                                clickToTopicNews(searchItem);
                                break;
                            case 5:
                                clickToProfile(searchItem.getUser());
                        }
                    }

                });
            }

        } catch (Exception e) {
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type codes match those used in onBindViewHolder. Any code other than 4, 44 or
        // 102, including the fallback 0, inflates row_searchitem.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 4) {
            View view = inflater.inflate(R.layout.row_news__forsearch, parent, false);
            return new newsViewHolder(view);
        } else if (viewType == 44) {
            View view = inflater.inflate(R.layout.row_block_title, parent, false);
            return new blockTitleViewHolder(view);
        } else if (viewType == 102) {
            View view = inflater.inflate(R.layout.row_native_advanced, parent, false);
            return new adsViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.row_searchitem, parent, false);
            return new myViewHolder(view);
        }
    }

    /**
     * The popup gets the news, this adapter, the dataset and the coordinates last stored by a
     * click handler. It is shown only while the Activity is not finishing.
     */
    public void openReactPop(News news) {
        popReactionsSearchNews popReactionsSearchNews = new popReactionsSearchNews();
        popReactionsSearchNews.news = news;
        popReactionsSearchNews.adaper = getAdapter();
        popReactionsSearchNews.xpos = xpos;
        popReactionsSearchNews.ypos = ypos;
        popReactionsSearchNews.mDataset = mDataset;

        if (!((Activity) context).isFinishing()) {
            popReactionsSearchNews.show(((Activity) context).getFragmentManager(), "");
        }
    }

    /**
     * Registers the headline, icon and call-to-action views with the NativeAdView, fills them from
     * the ad, and binds the native ad last.
     */
    public void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, int position) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setIconView(adView.findViewById(R.id.contentad_logo));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));

        try {
            ((TextView) adView.getHeadlineView()).setTypeface(Tools.getFont(context));
        } catch (Exception e) {
        }

        // Set other ad assets.
        String headline = nativeAd.getHeadline();
        String advertiser = nativeAd.getAdvertiser();

        // With a non-empty body the headline becomes "headline : body". If the body is null, the
        // exception leaves the headline alone.
        try {
            if (!nativeAd.getBody().isEmpty())
                headline += " : " + nativeAd.getBody();
        } catch (Exception e) {

        }
        // An empty or null advertiser falls back to the raw headline, without the body.
        try {
            if (advertiser.isEmpty())
                advertiser = nativeAd.getHeadline();
        } catch (Exception e) {
            advertiser = nativeAd.getHeadline();
        }

        try {
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        } catch (Exception e) {

        }

        // This TextView holds the advertiser line, even though the variable is named after the
        // headline.
        TextView headlineview = ((TextView) adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(headline);
        headlineview.setText(advertiser);

        ImageButton more = adView.findViewById(R.id.ic_more);
        MediaView mediaView = adView.findViewById(R.id.contentad_image);

        // The media view is hidden when setting 3 is off (its default is true) or low-use mode is
        // active. Otherwise it is registered so the ad can fill it.
        if (!Setting.checkSetting(3, context, true) || Tools.isModeLowUseActive(context))
            mediaView.setVisibility(View.GONE);
        else {
            adView.setMediaView(mediaView);
        }

        try {
            if (nativeAd.getIcon() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        } catch (Exception e) {
        }

        // Any image the ad SDK adds inside the media view is center-cropped and keeps its aspect
        // ratio.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = ((ImageView) child);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // The more button opens alertAds with the same native ad.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertAds dialogads = new alertAds();
                dialogads.ad = nativeAd;
                dialogads.show(((Activity) context).getFragmentManager(), "");
            }
        });

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Shortens a count with a suffix once it has four or more digits, using floor(log10) to find
     * the power of ten. For 1500, log10 is about 3.18, so value is 3 and i is 1, giving 1.5 and
     * "1.5k". For 12345678, value is 7 and i is 2, giving "12.3M".
     */
    public String prettyCount(Number number) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        double base = numValue;
        // For 0, log10 gives negative infinity, which casts to Integer.MIN_VALUE. A negative input
        // gives NaN, which casts to 0. Both fail the test below.
        int value = (int) Math.floor(Math.log10(base));
        int i = value / 3;
        if (value >= 3 && i < suffix.length) {
            return new DecimalFormat("#0.0").format(base / Math.pow(10, i * 3)) + suffix[i];
        } else {
            // Counts under 1000, zero and negative numbers are printed whole with grouping, so 999
            // stays "999".
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

    /**
     * Clears the placeholder and then attaches the banner. If the AdView still has another parent,
     * addView throws, the exception is swallowed and the slot stays empty.
     */
    public void putBanner(com.google.android.gms.ads.AdView adView, adsViewHolder adsViewHolder, int position) {
        try {
            adsViewHolder.fl_adplaceholder.removeAllViews();
        } catch (Exception e) {
        }

        try {
            adsViewHolder.fl_adplaceholder.addView(adView);
        } catch (Exception e) {
        }
    }

    public void putUnifiedNativeAd(NativeAd nativeAd, RecyclerView.ViewHolder holder, int position, int itm) {
        try {
            // Keeps the map at one entry per position, holding the latest ad bound there.
            banners.remove(position);
        } catch (Exception e) {

        }
        try {
            banners.put(position, nativeAd);
        } catch (Exception e) {

        }

        // Inflated without a parent, so it gets layout parameters only when it is added to the
        // placeholder.
        NativeAdView adView = (NativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_go_regular_ads, null);

        try {
            // The view is filled before the placeholder is cleared, so if populating throws, the
            // slot keeps its previous ad.
            populateUnifiedNativeAdView(nativeAd, adView, position);
            ((adsViewHolder) holder).fl_adplaceholder.removeAllViews();
            ((adsViewHolder) holder).fl_adplaceholder.addView(adView);

        } catch (Exception e) {
        }
    }

    /**
     * Lowers the visible count and the model count by one. When the model count reaches 0 the text
     * is cleared, which adddislike reads back as zero. For example, "1" becomes "0" and is then
     * cleared to "".
     */
    public void removedislike(News news, TextView text_dislikes) {
        if (text_dislikes.getText().toString().isEmpty())
            text_dislikes.setText("0");

        text_dislikes.setText("" + (Integer.parseInt(text_dislikes.getText().toString()) - 1));
        news.setDislikes(news.getDislikes() - 1);
        // The clear depends on the model count, not the text, so the two counts can drift apart if
        // they began out of step.
        if (news.getDislikes() == 0)
            text_dislikes.setText("");
    }

    /**
     * Like counterpart of removedislike: "2" with 2 likes becomes "1" with 1 like, and at 0 the
     * text becomes empty.
     */
    public void removelikeUi(News news, TextView text_likes) {
        if (text_likes.getText().toString().isEmpty())
            text_likes.setText("0");

        text_likes.setText("" + (Integer.parseInt(text_likes.getText().toString()) - 1));
        news.setLikes(news.getLikes() - 1);
        if (news.getLikes() == 0)
            text_likes.setText("");
    }

    public void showpopmore(SearchItem searchItem) {

        try {
            // Any dialog still open is dismissed before a new one is made. If there is no
            // earlier dialog, the null dereference is caught and the code carries on.
            dialog.dismiss();
            dialog = null;
        } catch (Exception e) {
        }

        try {
            // The new dialog is kept in the field so the next call to showpopmore can dismiss it.
            // It is given this adapter and dataset before it is shown.
            dialog = new alertContent();
            dialog.multisearchAdapter = getAdapter();
            dialog.multiSearchDataset = mDataset;
            dialog.multisearch = 1;
            dialog.searchitem = searchItem;
            dialog.news = searchItem.getNews();
            // If the Activity is finishing, the dialog stays in the field without being shown, and
            // the next call dismisses it.
            if (!((Activity) context).isFinishing())
                dialog.show(((Activity) context).getFragmentManager(), "");
        } catch (Exception e) {
        }

    }

    /**
     * Holder for row_searchitem, used for city, source, topic and user results and for any unknown
     * type.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {
        public View cview;
        public TextView itemname;
        public TextView type;
        public ImageView itemphoto;
        public AppCompatImageButton ic_unfollow;
        public AppCompatImageButton ic_follow;
        public ImageView trusted;

        public myViewHolder(View view) {
            super(view);
            cview = view.findViewById(R.id.cview);
            itemname = (TextView) view.findViewById(R.id.itemname);
            type = (TextView) view.findViewById(R.id.type);
            itemphoto = (ImageView) view.findViewById(R.id.itemphoto);
            ic_follow = (AppCompatImageButton) view.findViewById(R.id.ic_follow);
            ic_unfollow = (AppCompatImageButton) view.findViewById(R.id.ic_unfollow);
            trusted = (ImageView) view.findViewById(R.id.trusted);

        }

    }

    /**
     * Holder for row_news__forsearch. Some of its views are looked up here even though
     * onBindViewHolder never binds them.
     */
    public static class newsViewHolder extends RecyclerView.ViewHolder {
        public View cview;
        public TextView news_title;
        public ImageView news_image;
        public TextView news_likes;
        public TextView news_dislikes;
        public TextView news_comments;
        public TextView news_shares;
        public TextView text_timeago;
        public TextView news_source_name;
        public LinearLayout block_comments;
        public LinearLayout block_shares;
        public LinearLayout block_likes;
        public ImageButton btn_like;
        public ImageButton btn_dislike;
        public ImageButton btn_share;
        public TextView text_breaking;
        public ImageButton ic_more_news;
        public ImageView play_btn;
        public View blockimage;

        public newsViewHolder(View view) {
            super(view);
            cview = view.findViewById(R.id.cview);
            news_title = (TextView) view.findViewById(R.id.news_title);
            news_image = (ImageView) view.findViewById(R.id.news_image);
            news_likes = (TextView) view.findViewById(R.id.news_likes);
            news_dislikes = (TextView) view.findViewById(R.id.news_dislikes);
            news_comments = (TextView) view.findViewById(R.id.news_comments);
            news_shares = (TextView) view.findViewById(R.id.news_shares);
            text_timeago = (TextView) view.findViewById(R.id.text_timeago);
            news_source_name = (TextView) view.findViewById(R.id.news_source_name);
            block_comments = (LinearLayout) view.findViewById(R.id.block_comments);
            block_shares = (LinearLayout) view.findViewById(R.id.block_shares);
            block_likes = (LinearLayout) view.findViewById(R.id.block_likes);
            btn_like = (ImageButton) view.findViewById(R.id.btn_like);
            btn_dislike = (ImageButton) view.findViewById(R.id.btn_dislike);
            btn_share = (ImageButton) view.findViewById(R.id.btn_share);
            text_breaking = (TextView) view.findViewById(R.id.text_breaking);
            ic_more_news = (ImageButton) view.findViewById(R.id.ic_more_news);
            play_btn = (ImageView) view.findViewById(R.id.play_btn);
            blockimage = (View) view.findViewById(R.id.blockimage);
        }

    }

    /**
     * Holder for type 44 section headers, with only a title TextView.
     */
    public static class blockTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleblock;

        public blockTitleViewHolder(View view) {
            super(view);
            titleblock = (TextView) view.findViewById(R.id.titleblock);
        }

    }

    /**
     * The share text is "title , more-details label : sharing link". It is built outside the try,
     * so exceptions from sharingLink reach the caller.
     */
    public void xshareNews(News news) {
        String link = news.getTitle() + " , " + context.getString(R.string.more_details) + " : " + news.sharingLink(context);
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, news.getTitle());
            sendIntent.putExtra(Intent.EXTRA_TEXT, link);

            // The share is reported to DAOG2.partageNews and News.TrackNews with code 7 only after
            // the chooser has started. If startActivity throws, both reports are skipped.
            context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_news)));
            DAOG2.partageNews(news.getId(), context);
            News.TrackNews(context, news, 7);
        } catch (Exception e) {
        }
    }
}
