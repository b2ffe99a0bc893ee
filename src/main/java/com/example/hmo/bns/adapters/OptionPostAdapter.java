/*
 * Lists the options for one post (a News item) in a dialog and carries out the one tapped. Binding
 * sets each row's icon and texts from its OptionPost. For ids 3, 7 and 11 it then replaces them
 * with labels that reflect current state: setting 999, the DBS notification flag for the post's
 * content, and the content's approve-first flag. A tap is dispatched on the option id to delete,
 * block, toggle a flag, or open a report, edit or history dialog. isfromnewslist decides whether
 * the shared newsList and NewsAdapter are updated in place or the user is sent to PostsActivity.
 * Every tap ends by dismissing this dialog.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.MyPostsActivity;
import com.example.hmo.bns.PostsActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionPost;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.pops.pop_edit_post;
import com.example.hmo.bns.pops.pop_history_post;
import com.example.hmo.bns.pops.pop_post_other_reason;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionPostAdapter extends RecyclerView.Adapter {
    private ArrayList mDataset;
    Context context;
    DialogFragment dialogFragment;
    NewsAdapter adaper;
    ArrayList newsList;
    News news;
    /**
     * Set from the constructor. When true, the post is shown in newsList through adaper, and
     * actions remove it there. When false, deleting the post leaves the screen instead.
     */
    Boolean isfromnewslist = true;

    public OptionPostAdapter(ArrayList myDataset, Context c, DialogFragment df,
                             News n, NewsAdapter a, ArrayList list,boolean isFromNewsList) {
        mDataset = myDataset;
        context = c;
        dialogFragment = df;
        adaper = a;
        newsList = list;
        news = n;
        isfromnewslist = isFromNewsList;
    }

    @Override
    public int getItemViewType(int type) {
        // Each option reports its own view type, which only separates recycling pools, because one
        // layout is inflated for all types.
        return ((OptionPost) mDataset.get(type)).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View v = null;

        // Uses row_optionscomment, unlike the other option adapters, which use row_optiondialog;
        // the holder still expects the same four view ids.
        v = Helpers.inflateLayout(parent, R.layout.row_optionscomment, parent, false);

        myViewHolder vh = new myViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {

            final OptionPost post = (OptionPost) mDataset.get(position);

            if (holder != null) {
                View cview = ((myViewHolder) holder).cview;
                ImageButton iconbutton = ((OptionPostAdapter.myViewHolder) holder).iconOption;
                TextView title = ((OptionPostAdapter.myViewHolder) holder).titleOption;
                TextView description = ((OptionPostAdapter.myViewHolder) holder).descriptionOption;

                // Sets the default labels first, so the state-based overrides that follow for ids
                // 3, 7 and 11 must stay after this block to win.
                try {

                    iconbutton.setImageResource(post.getIcon());
                    title.setText(post.getTitle());
                    description.setText(post.getDescription());
                } catch (Exception ex) {

                }

                try {
                    // Row 3 shows the action that would flip setting 999. When checkSetting
                    // reports it active, the row offers hiding; otherwise it offers showing. Case
                    // 3 in the click handler flips the same setting, so the label and the action
                    // agree.
                    if (post.getId() == 3) {
                        if (Setting.checkSetting(999, context, false)) {
                            iconbutton.setImageResource(R.drawable.ic_hide);
                            title.setText(context.getResources().getString(R.string.hide_all_users_posts));
                            description.setText(context.getResources().getString(R.string.hide_posts_desc));
                        }else {
                            iconbutton.setImageResource(R.drawable.ic_eyenews_pop);
                            title.setText(context.getResources().getString(R.string.show_all_users_post));
                            description.setText(context.getResources().getString(R.string.show_posts_desc));

                        }

                    }
                } catch (Exception hid) {}

                try {
                    // Row 7 offers to disable notifications while DBS reports them enabled for
                    // this post's content, and to enable them once disabled.
                    if (post.getId() == 7) {
                        if (!DBS.isDisabledPostNotif(news.getContent())){
                            iconbutton.setImageResource(R.drawable.notif_disabled);
                            title.setText(context.getResources().getString(R.string.disable_notif));
                            description.setText(context.getResources().getString(R.string.disable_notif_desc));

                        }else {
                            iconbutton.setImageResource(R.drawable.icon_b_bell);
                            title.setText(context.getResources().getString(R.string.enable_notif));
                            description.setText(context.getResources().getString(R.string.enable_notif_post));

                        }
                    }
                }catch (Exception xe){}

                // This block has no try of its own. A null news or content throws to the outer
                // catch, which skips attaching the click listener for this row.
                if (post.getId() ==11){
                    // With approve-first on, the row offers to turn it off; both branches use the
                    // same description string.
                    if (news.getContent().isApproveFirst()){
                        iconbutton.setImageResource(R.drawable.ic_not_approved);
                        title.setText(context.getResources().getString(R.string.disable_approve_comments_first));
                        description.setText(context.getResources().getString(R.string.approve_comments_first_desc));

                    }else {
                        iconbutton.setImageResource(R.drawable.ic_approved);
                        title.setText(context.getResources().getString(R.string.approve_comments_first));
                        description.setText(context.getResources().getString(R.string.approve_comments_first_desc));
                    }
                }


                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {


                            // Ids with no case here, such as 8 to 10, do nothing except the
                            // dismiss at the end.
                            switch (post.getId()) {
                                case 0:
                                    dialogFragment.dismiss();
                                    break;
                                //DELETE POST
                                case 1:
                                   // List mode: delete, remove from newsList, show the empty state
                                   // if the list is now empty, then refresh. The callErroBlock
                                   // cast to MyPostsActivity throws for any other host activity,
                                   // and that error is ignored.
                                   if (isfromnewslist) {
                                        try {
                                            DAOG2.deletePost(news, context);

                                        } catch (Exception xe) {
                                        }
                                        // Runs even when deletePost threw, because that exception
                                        // is caught separately, so the post can vanish from the
                                        // list even if the delete failed.
                                        newsList.remove(news);
                                        try {
                                            if (newsList.size() == 0) {
                                                ((MyPostsActivity) context).callErroBlock();
                                            }
                                        } catch (Exception e4) {
                                        }

                                        try {
                                            adaper.notifyDataSetChanged();
                                        } catch (Exception e2) {
                                        }
                                    }else {
                                       // Detail mode: no list to update, so after the delete
                                       // attempt the user is taken to PostsActivity and this
                                       // activity is finished.
                                       try {

                                           DAOG2.deletePost(news, context);

                                       } catch (Exception xe) {
                                       }
                                       try {
                                           goToDashboard(context);

                                       }catch (Exception e6){}

                                   }
                                break;


                                //HIDE ALL USER PUBLICATIONS
                                case 2:
                                    try {
                                        // Blocks the post's author. The post leaves the list only
                                        // in list mode, and the toast names the blocked user. An
                                        // exception at any step skips the rest.
                                        news.getContent().getUser().blockUser(context);
                                        if (isfromnewslist) {
                                            newsList.remove(news);
                                            adaper.notifyDataSetChanged();
                                        }
                                        Tools.showToast(news.getContent().getUser().getName() + " " + context.getResources().getString(R.string.has_been_blocked), context);
                                    } catch (Exception e) {
                                    }

                                break;

                                //HIDE / SHOW ALL USERS POSTS
                                case 3:

                                    try {
                                        // A fresh Setting with id 999 is used only to write the
                                        // flag. If active, it becomes inactive and, in list mode,
                                        // the current post is removed; if inactive, it becomes
                                        // active and the list is left as it is.
                                        Setting show = new Setting();
                                        show.setId(999);
                                        if (Setting.checkSetting(999, context, false)) {

                                            show.updateActive(false, context);
                                            if (isfromnewslist) {
                                                newsList.remove(news);
                                                adaper.notifyDataSetChanged();
                                            }

                                        }else {
                                            show.updateActive(true, context);

                                        }
                                    }catch (Exception sw){}
                                    break;
                                //REPORT POST
                                case 4:

                                    try {
                                        // Hands the report dialog the post, the list and the
                                        // adapter. The dialog is shown only while the host
                                        // activity is not finishing; a context that is not an
                                        // Activity throws here and nothing is shown.
                                        pop_post_other_reason distress_df = new pop_post_other_reason();
                                        distress_df.news = news;
                                        distress_df.newslist = newsList;
                                        distress_df.newsadapter = adaper;

                                        if (!((Activity) context).isFinishing()) {
                                            distress_df.show(((Activity) context).getFragmentManager(), "");
                                        }
                                    } catch (Exception e) {
                                    }

                                    break;

                                case 5:

                                    //EDITS THIS POST
                                    try {
                                        // The edit dialog gets the post, the adapter and the
                                        // list-mode flag, but not newsList.
                                        pop_edit_post df = new pop_edit_post();
                                        df.news = news;
                                        df.adapter = adaper;
                                        df.isFromNewsList = isfromnewslist;
                                        df.show(((Activity) context).getFragmentManager(), "");
                                    } catch (Exception e2) {
                                    }
                                    break;

                                case 6:
                                    try {
                                        pop_history_post df = new pop_history_post();
                                        df.news = news;
                                        df.show(((Activity) context).getFragmentManager(), "");
                                    } catch (Exception ee) {
                                    }
                                    break;

                                case 7:
                                    try {
                                        // Flips the same per-post flag that binding reads for row
                                        // 7, so the next time the dialog opens this row shows the
                                        // opposite choice.
                                        if (!DBS.isDisabledPostNotif(news.getContent())) {
                                            DBS.disablePostNotification(news.getContent());
                                        }else {
                                            DBS.enablePostNotification(news.getContent());

                                        }
                                    }catch (Exception x){}

                                    break;
                                case 11:

                                    try {
                                        // approve records the old state, so the value sent to
                                        // DAOG2 is the new one: 0 when approve-first was on, 1
                                        // when it was off. The local flag is then inverted even if
                                        // the DAOG2 call threw. Example: isApproveFirst() is true,
                                        // so 0 is sent, the content becomes false, and the list
                                        // redraws.
                                        boolean approve = false;
                                        if (news.getContent().isApproveFirst()){
                                          approve = true;
                                        }
                                        try{
                                            if (approve) {
                                                DAOG2.approvePostCommentsFirst(context, news.getContent(), 0);
                                            }else {
                                                DAOG2.approvePostCommentsFirst(context, news.getContent(), 1);
                                            }
                                        }catch (Exception usw){}
                                        news.getContent().setApproveFirst(!news.getContent().isApproveFirst());
                                        adaper.notifyDataSetChanged();
                                        dialogFragment.dismiss();

                                    }catch (Exception sw2){}

                                  break;
                            }
                        }catch (Exception e){}

                        // Every tap ends here, including case 0 and case 11, which already
                        // dismissed, and taps whose action threw.
                        dialogFragment.dismiss();
                    }
                });
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Starts PostsActivity, then finishes the current screen. If context is not an Activity, the
     * cast throws after startActivity has run, and the error is ignored.
     */
    static void goToDashboard(Context context) {
        try {
            Intent myIntent = new Intent(context, PostsActivity.class);
            context.startActivity(myIntent);
            ((Activity) context).finish();
        }catch (Exception e){}

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Holds the four views of a row found by id once per inflation. A missing id leaves a null
     * field, and binding that row then fails inside the outer catch.
     */
    public static class myViewHolder extends RecyclerView.ViewHolder {

        public View cview;
        public ImageButton iconOption;
        public TextView titleOption;
        public TextView descriptionOption;


        public myViewHolder(View v) {
            super(v);
            cview = v.findViewById(R.id.bannsource);
            iconOption = v.findViewById(R.id.iconOpion);
            titleOption = v.findViewById(R.id.titleOption);
            descriptionOption = v.findViewById(R.id.descriptionOption);

        }
    }
}
