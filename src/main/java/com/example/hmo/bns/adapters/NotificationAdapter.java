/*
 * Turns a list of Notification objects into RecyclerView rows, choosing for each notification type
 * which blocks and icon are shown and where a tap leads. onBindViewHolder reads the shared
 * mDataset, configures the reused holder, and wires listeners that call the helper methods below.
 * follow and unfollow update DAOG2 and DBS, goprofile opens ProfileActivity, and
 * updatenotification reports the tap, marks the item clicked and redraws every row. The context is
 * cast to Activity in many places, so the adapter must be built with an Activity. The options
 * dialog gets the same list and adapter.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.ProfileActivity;
import com.example.hmo.bns.ReadPostActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.Notification;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.pops.popNotifOptions;
import com.example.hmo.bns.tools.TimeUtils;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class NotificationAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Raw list held by reference, not copied, so changes the caller or popNotifOptions make to it
     * show up in getItemCount after a notify. Every element must be a Notification, because
     * onBindViewHolder casts each one.
     */
    ArrayList mDataset;
    private Dialog dialog;

    public NotificationAdapter(ArrayList mDataset, Context context) {
        this.mDataset = mDataset;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Helpers.inflateLayout(parent, R.layout.row_notification, parent, false);
        // Each holder is reused for many positions. That is why every bind resets the visibility
        // of the blocks it may have shown for an earlier notification.
        return new NotificationAdapter$myViewHolder(view);
    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A non-Notification element in the list throws ClassCastException here, before any view
        // is touched.
        final Notification notification = (Notification) mDataset.get(position);
        if (holder != null) {
            final NotificationAdapter$myViewHolder viewHolder = (NotificationAdapter$myViewHolder) holder;
            LinearLayout followBlock = viewHolder.followBlock;
            ImageButton typeIcon = viewHolder.typeIcon;

            // Opens the options dialog with this row's notification, the shared list and this
            // adapter. getAdapter is used because inside the anonymous listener, this means the
            // listener itself.
            viewHolder.moreButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popNotifOptions dialogFragment = new popNotifOptions();
                    dialogFragment.notification = notification;
                    dialogFragment.notificationDataset = mDataset;
                    dialogFragment.adaper = getAdapter();
                    // Throws ClassCastException if context is not an Activity, since the fragment
                    // manager comes from the cast.
                    dialogFragment.show(((Activity) context).getFragmentManager(), "");
                }
            });


            viewHolder.notificationZone.setOnLongClickListener(new android.view.View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    popNotifOptions dialogFragment = new popNotifOptions();
                    dialogFragment.notification = notification;
                    dialogFragment.notificationDataset = mDataset;
                    dialogFragment.adaper = getAdapter();
                    dialogFragment.show(((Activity) context).getFragmentManager(), "");

                    return true;
                }
            });



            // Type 2 shows the follow block; type 8 the accept/refuse block, hidden on other rows.
            viewHolder.friendsBlock.setVisibility(View.GONE);
            if (notification.getType() == 2) {
                followBlock.setVisibility(View.VISIBLE);
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_follow_small));
                typeIcon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_follow));

                // The Follow/Following pair is chosen from DBS at bind time. A rebind after follow
                // or unfollow therefore shows whatever DBS now holds.
                if (DBS.isUserfollowed(notification.getUser()) == true) {
                    viewHolder.followButton.setVisibility(View.GONE);
                    viewHolder.followingButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.followButton.setVisibility(View.VISIBLE);
                    viewHolder.followingButton.setVisibility(View.GONE);
                }

                // A tap changes the follow state through follow(), then flips the two buttons in
                // place with followUi, without a rebind. The notification is not marked clicked.
                viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        follow(notification.getUser());
                        followUi(viewHolder);
                    }
                });

                viewHolder.followingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unfollow(notification.getUser());
                        unfollowUi(viewHolder);
                    }
                });

                // Replaces the listener set just above with one that does the same, so a Following
                // tap runs unfollow once.
                viewHolder.followingButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unfollow(notification.getUser());
                        unfollowUi(viewHolder);
                    }
                });

                // A row tap opens the sender's profile first, then marks the notification clicked.
                // Because of notifyDataSetChanged in updatenotification, the row redraws with the
                // read background.
                viewHolder.notificationZone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goprofile(notification.getUser());
                        updatenotification(notification, context);
                    }
                });
            }
            // Type 8 shows friendsBlock and hides followBlock. Accept sends 1 and
            // refuse sends 2. Neither one marks the notification clicked or changes the row.
            else if (notification.getType() == 8) {
                followBlock.setVisibility(View.GONE);
                viewHolder.friendsBlock.setVisibility(View.VISIBLE);
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_follow_small));
                typeIcon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_follow));
                viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DAOG2.updaterequestfriendship(context, notification.getUser(), 1);
                        Tools.toast(context, context.getResources().getString(R.string.friendship_accepted), Toast.LENGTH_SHORT);
                    }
                });

                viewHolder.refuseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DAOG2.updaterequestfriendship(context, notification.getUser(), 2);
                        Tools.toast(context, context.getResources().getString(R.string.friendship_refused), Toast.LENGTH_SHORT);

                    }
                });

                viewHolder.notificationZone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goprofile(notification.getUser());
                        updatenotification(notification, context);
                    }
                });
            } else if (notification.getType() == 3 || notification.getType() == 9) {
                followBlock.setVisibility(View.GONE);
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_small));
                typeIcon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_comments));
                viewHolder.notificationZone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tools.classTogo picks the target Activity class from the news object.
                        // The comment id goes along as a string extra, pingComment.
                        Intent intent = new Intent(context, Tools.classTogo(notification.getNews()));
                        intent.putExtra("news", notification.getNews());
                        intent.putExtra("pingComment", String.valueOf(notification.getContentToPing()));
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                        updatenotification(notification, context);
                    }
                });
            } else if (notification.getType() == 1) {
                followBlock.setVisibility(View.GONE);
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_small_notif));
                typeIcon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_like));
                viewHolder.notificationZone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, Tools.classTogo(notification.getNews()));
                        intent.putExtra("news", notification.getNews());
                        intent.putExtra("pingComment", String.valueOf(notification.getContentToPing()));
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                        updatenotification(notification, context);
                    }
                });
            } else if (notification.getType() == 4 || notification.getType() == 5 || notification.getType() == 11 ||
                    notification.getType() == 12) {
                // Types 11 and 12 also enter this branch. The type 11/12 block further down
                // replaces the row click listener set here, so for those two types that later
                // listener is the one that runs.
                followBlock.setVisibility(View.GONE);
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_small));
                typeIcon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_comments));
                viewHolder.notificationZone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the content id is copied into a new UserContent for the post extra.
                        // ReadPostActivity gets the full news separately.
                        UserContent content = new UserContent();
                        content.setId(notification.getNews().getContent().getId());
                        Intent intent = new Intent(context, ReadPostActivity.class);
                        intent.putExtra("pingComment", String.valueOf(notification.getContentToPing()));
                        intent.putExtra("post", content);
                        intent.putExtra("news", notification.getNews());
                        // Share text is the link title and URL joined by " : ". For example, a
                        // title T and URL U give "T : U".
                        intent.putExtra("sharingmessage", notification.getNews().getContent().getLinkTitle() + " : " + notification.getNews().getContent().getLinkUrl());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                        updatenotification(notification, context);
                    }
                });
            } else if (notification.getType() == 6 || notification.getType() == 7 || notification.getType() == 10) {
                followBlock.setVisibility(View.GONE);
                typeIcon.setVisibility(View.VISIBLE);
                // Type 10 gets the comment icon and types 6 and 7 the like icon. All three keep
                // the like background.
                typeIcon.setImageDrawable(notification.getType() == 10 ? context.getResources().getDrawable(R.drawable.ic_comment_small) : context.getResources().getDrawable(R.drawable.ic_like_small_notif));
                typeIcon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_like));
                viewHolder.notificationZone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the branch above, but without the news or sharingmessage extras,
                        // so ReadPostActivity receives only the post id and pingComment.
                        UserContent content = new UserContent();
                        content.setId(notification.getNews().getContent().getId());
                        Intent intent = new Intent(context, ReadPostActivity.class);
                        intent.putExtra("post", content);
                        intent.putExtra("pingComment", String.valueOf(notification.getContentToPing()));
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                        updatenotification(notification, context);

                    }
                });
            } else {
                // Any other type code hides both the follow block and the type icon. The row still
                // gets text, time, photo and read colour below.
                followBlock.setVisibility(View.GONE);
                typeIcon.setVisibility(View.GONE);
            }

            // Replaces the long-click listener set earlier in this bind with one that does the
            // same thing, so every row type opens the options dialog on a long press.
            viewHolder.notificationZone.setOnLongClickListener(new android.view.View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    popNotifOptions dialogFragment = new popNotifOptions();
                    dialogFragment.notification = notification;
                    dialogFragment.notificationDataset = mDataset;
                    dialogFragment.adaper = getAdapter();
                    dialogFragment.show(((Activity) context).getFragmentManager(), "");

                    return true;
                }
            });

            // For type 11 the tap opens the news screen chosen by Tools.classTogo. For type 12 it
            // opens ReadPostActivity, passing the news content object itself as post.
            if (notification.getType() == 11 || notification.getType() == 12) {
                viewHolder.notificationZone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (notification.getType() == 11) {
                            Intent intent = new Intent(context, Tools.classTogo(notification.getNews()));
                            intent.putExtra("news", notification.getNews());
                            intent.putExtra("pingComment", String.valueOf(notification.getContentToPing()));
                            context.startActivity(intent);
                        } else if (notification.getType() == 12) {
                            Intent intent1 = new Intent(context, ReadPostActivity.class);
                            intent1.putExtra("pingComment", String.valueOf(notification.getContentToPing()));
                            intent1.putExtra("post", notification.getNews().getContent());
                            intent1.putExtra("news", notification.getNews());
                            intent1.putExtra("sharingmessage", notification.getNews().getContent().getLinkTitle() + " : " + notification.getNews().getContent().getLinkUrl());
                            context.startActivity(intent1);
                        }
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                        updatenotification(notification, context);
                    }
                });
                // Approve/disapprove stays visible only until the notification is clicked. Any tap
                // that reaches updatenotification sets clicked and rebinds, which hides the block
                // on the next bind.
                if (notification.isClicked() == true) {
                    viewHolder.approveBlock.setVisibility(View.GONE);
                } else {
                    viewHolder.approveBlock.setVisibility(View.VISIBLE);
                }
                try {
                    viewHolder.approveText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Approve sends status 1 for the comment whose id is contentToPing,
                            // then opens the matching screen. Type 11 uses a Comment and
                            // approvecomment; type 12 uses a PostComment and approvePostcomment.
                            if (notification.getType() == 11) {

                                // For type 11, an exception from the DAO call or startActivity is
                                // dropped and the click carries on to updatenotification. For type
                                // 12 there is no such guard inside the listener.
                                try {
                                    Comment comment = new Comment();
                                    comment.setId(notification.getContentToPing());
                                    DAOG2.approvecomment(context, comment, 1);
                                    Intent intent = new Intent(context, Tools.classTogo(notification.getNews()));
                                    intent.putExtra("news", notification.getNews());
                                    intent.putExtra("pingComment", String.valueOf(notification.getContentToPing()));
                                    context.startActivity(intent);

                                } catch (Exception e) {
                                }
                            } else if (notification.getType() == 12) {

                                // Only the id is set on the new PostComment. Its value is the
                                // notification's contentToPing, the same value sent as
                                // pingComment.
                                PostComment comment = new PostComment();
                                comment.setId(notification.getContentToPing());
                                DAOG2.approvePostcomment(context, comment, 1);
                                Intent intent1 = new Intent(context, ReadPostActivity.class);
                                intent1.putExtra("pingComment", String.valueOf(notification.getContentToPing()));
                                intent1.putExtra("post", notification.getNews().getContent());
                                intent1.putExtra("news", notification.getNews());
                                intent1.putExtra("sharingmessage", notification.getNews().getContent().getLinkTitle() + " : " + notification.getNews().getContent().getLinkUrl());
                                context.startActivity(intent1);
                            }


                            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
                            // Runs after either branch, so the notification is marked clicked even
                            // when the type 11 block threw and no screen opened.
                            updatenotification(notification, context);


                        }
                    });

                } catch (Exception e) {
                }

                try {
                    viewHolder.disapproveText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disapprove mirrors approve but sends status 0 for the same comment
                            // id, then opens the same screen.
                            if (notification.getType() == 11) {
                                try {
                                    Comment comment = new Comment();
                                    comment.setId(notification.getContentToPing());
                                    DAOG2.approvecomment(context, comment, 0);
                                    Intent intent = new Intent(context, Tools.classTogo(notification.getNews()));
                                    intent.putExtra("news", notification.getNews());
                                    intent.putExtra("pingComment", String.valueOf(notification.getContentToPing()));
                                    context.startActivity(intent);


                                } catch (Exception e) {
                                }

                            } else if (notification.getType() == 12) {


                                PostComment comment = new PostComment();
                                comment.setId(notification.getContentToPing());
                                DAOG2.approvePostcomment(context, comment, 0);
                                Intent intent1 = new Intent(context, ReadPostActivity.class);
                                intent1.putExtra("pingComment", String.valueOf(notification.getContentToPing()));
                                intent1.putExtra("post", notification.getNews().getContent());
                                intent1.putExtra("news", notification.getNews());
                                intent1.putExtra("sharingmessage", notification.getNews().getContent().getLinkTitle() + " : " + notification.getNews().getContent().getLinkUrl());
                                context.startActivity(intent1);
                            }


                            // Marks the notification clicked and redraws the list, which hides the
                            // approve block on this row. No overridePendingTransition is called on
                            // this path.
                            updatenotification(notification, context);


                        }


                    });

                } catch (Exception e) {
                }


            } else {
                // Every other type hides the approve block. A recycled holder last used for type
                // 11 or 12 would otherwise keep showing it.
                viewHolder.approveBlock.setVisibility(View.GONE);
            }


            try {


                // Text is set first, so a failure while formatting the time still leaves the new
                // text. If getText throws, neither field changes and the holder keeps its previous
                // values.
                viewHolder.text.setText(notification.getText(context));
                // getTime must be a numeric string. Long.parseLong throws NumberFormatException on
                // anything else, and that is caught here.
                viewHolder.timeAgo.setText(TimeUtils.ago(Long.parseLong(notification.getTime()), context, false));
            } catch (Exception e) {
            }
            // Outside the try, so a null user makes the bind throw here and the background below
            // is left unchanged.
            notification.getUser().putPhoto(context, viewHolder.photo, false);
            // The read state shows only through the background: color_bg_white_clear once clicked,
            // unread_notif before that.
            viewHolder.notificationZone.setBackgroundColor(notification.isClicked() ? context.getResources().getColor(R.color.color_bg_white_clear) : context.getResources().getColor(R.color.unread_notif));
        }

        return;
    }

    /**
     * Records the follow in two places: DAOG2.followuser with flag 1, then DBS.followuser, which
     * is what isUserfollowed reads on the next bind. The toast runs after both calls.
     */
    final void follow(User user) {
        DAOG2.followuser(user, 1, context);
        DBS.followuser(user);
        Tools.toast(context, user.getName() + " followed successfully ", Toast.LENGTH_SHORT);
    }

    /**
     * Reverse of follow, in the opposite order: the DBS entry is removed first, then
     * DAOG2.followuser is called with flag 0.
     */
    final void unfollow(User user) {
        DBS.unfollowUser(user);
        DAOG2.followuser(user, 0, context);
        Tools.toast(context, user.getName() + " unfollowed successfully", Toast.LENGTH_SHORT);

    }

    /**
     * Lets the anonymous listeners in onBindViewHolder reach the adapter, since this inside them
     * refers to the listener object.
     */
    final NotificationAdapter getAdapter() {
        return NotificationAdapter.this;
    }


    /**
     * The two steps are guarded separately. If the DAOG2 report throws, the item is still marked
     * clicked and notifyDataSetChanged still rebinds every row, so background and approve block
     * update at once.
     */
    final void updatenotification(Notification notification, Context context) {
        try {
            DAOG2.updatenotification(notification, context);
        } catch (Exception e) {
        }
        try {
            notification.setClicked(true);
            getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Passes the User as the "user" extra. Because context is cast to Activity for the slide
     * transition, a non-Activity context throws after the profile screen has been started.
     */
    final void goprofile(User user) {

        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
        ((android.app.Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);

    }

    /**
     * Only swaps which of the two follow buttons is visible. The real state change is done by
     * follow, which the caller runs first.
     */
    final void followUi(final NotificationAdapter$myViewHolder viewHolder) {

        viewHolder.followButton.setVisibility(View.GONE);
        viewHolder.followingButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows Follow and hides Following. The store is updated by unfollow, which the caller runs
     * first.
     */
    final void unfollowUi(final NotificationAdapter$myViewHolder viewHolder) {

        viewHolder.followButton.setVisibility(View.VISIBLE);
        viewHolder.followingButton.setVisibility(View.GONE);
    }


}
