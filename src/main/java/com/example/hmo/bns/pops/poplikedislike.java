/*
 * Shows a full-screen dialog that lists the users who liked or disliked one comment, with a tab
 * for each. refreshall restyles the two tabs, empties the shared userlist, builds a fresh layout
 * manager and adapter over that list, and starts loadingUsersTask. That task fetches the first
 * batch from DAOG2 on a background thread, then shows the empty-state text and the comment's like
 * and dislike counts, sorts users by id, and attaches an endless-scroll listener. The listener
 * appends further batches through loadingMoreUsersTask. The taskCurrentlyLoading flag, shared by
 * both tasks, keeps the listener from starting a load while one is running, and `comment` must be
 * set before the dialog is created because both tasks read it.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.UserLikeCommentAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ma.safe.bnflash.R;

public class poplikedislike extends DialogFragment {
    private LinearLayout back;
    RecyclerView cmRecyclerView;
    StaggeredGridLayoutManager cmLayoutManager;
    /**
     * Selected tab: 1 means likes, and any other value is handled as dislikes.
     */
    public int type;
    ProgressBar loading;
    TextView countlikes;
    TextView countdislikes;
    private LinearLayout likes_button;
    private LinearLayout dislikes_button;
    private View borderlikes;
    private View borderdislikes;
    private TextView likes_text;
    private TextView dislikes_text;
    /**
     * Cached instance behind getInstance, so every caller gets the same fragment object.
     */
    private static DialogFragment dialogFragment;
    /**
     * The adapter holds this same list, so clearing it or adding to it changes what the
     * RecyclerView shows once it is notified.
     */
    ArrayList userlist = new ArrayList();
    public UserLikeCommentAdapter uAdapter;
    public Comment comment;
    /**
     * Set in each task's onPreExecute and cleared in its onPostExecute; the scroll listener reads
     * it before starting another load.
     */
    Boolean taskCurrentlyLoading = false;
    loadingMoreUsersTask loadmoretask;
    View errorblock;
    TextView error_first_text;
    TextView error_description_text;

    /**
     * Creates the fragment on the first call only and returns that same object on every later
     * call.
     */
    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new poplikedislike();
        }

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        // All setup sits in one try block, so an exception at any step silently skips the
        // remaining steps and the dialog is returned configured only up to that point.
        try {
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setAttributes(params);
            // no title bar, fullscreen
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);


            // This changes the host activity's window, not the dialog's.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The layout is set after requestFeature because a window feature must be requested
            // before content is added; the lookups below search this layout.
            dialog.setContentView(R.layout.pop_list_likedislike);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            cmRecyclerView = (RecyclerView) dialog.findViewById(R.id.userlikecommentList);
            loading = (ProgressBar) dialog.findViewById(R.id.loading);
            errorblock = (View) dialog.findViewById(R.id.error_block);
            countlikes = (TextView) dialog.findViewById(R.id.countlikes);
            back = (LinearLayout) dialog.findViewById(R.id.back);
            likes_button = (LinearLayout) dialog.findViewById(R.id.likes_button);
            dislikes_button = (LinearLayout) dialog.findViewById(R.id.dislikes_button);
            borderdislikes = (View) dialog.findViewById(R.id.borderdislikes);
            borderlikes = (View) dialog.findViewById(R.id.borderlikes);
            likes_text = (TextView) dialog.findViewById(R.id.likes_text);
            dislikes_text = (TextView) dialog.findViewById(R.id.dislikes_text);
            countdislikes = (TextView) dialog.findViewById(R.id.countdislikes);
            error_first_text = (TextView) dialog.findViewById(R.id.error_first_text);
            error_description_text = (TextView) dialog.findViewById(R.id.error_description_text);
            likes_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshall(1);
                }
            });
            dislikes_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshall(2);
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
            // Opens on the likes tab, which needs the views looked up above.
            refreshall(1);
            if (!getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception ex) {

        }

        return dialog;
    }

    /**
     * Any value other than 1 selects the dislikes styling. Each call also replaces the layout
     * manager and adapter, reloads from scratch and drops any pending load-more task.
     */
    final void refreshall(int newtype) {
        if (newtype == 1) {
            borderlikes.setVisibility(View.VISIBLE);
            borderdislikes.setVisibility(View.GONE);
            likes_text.setTextColor(getResources().getColor(R.color.color_text_black_not_clear));
            dislikes_text.setTextColor(getResources().getColor(R.color.tabcolorgo));
            countlikes.setTextColor(getResources().getColor(R.color.color_text_black_not_clear));
            countdislikes.setTextColor(getResources().getColor(R.color.tabcolorgo));
        } else {
            borderlikes.setVisibility(View.GONE);
            borderdislikes.setVisibility(View.VISIBLE);
            likes_text.setTextColor(getResources().getColor(R.color.tabcolorgo));
            dislikes_text.setTextColor(getResources().getColor(R.color.color_text_black_not_clear));
            countlikes.setTextColor(getResources().getColor(R.color.tabcolorgo));
            countdislikes.setTextColor(getResources().getColor(R.color.color_text_black_not_clear));
        }
        userlist.clear();
        type = newtype;
        try {
            cmLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            cmRecyclerView.setLayoutManager(cmLayoutManager);
            uAdapter = new UserLikeCommentAdapter(userlist, getActivity(), type);
            cmRecyclerView.setAdapter(uAdapter);
        } catch (Exception ex) {

        }

        // The first-page load is started before the load-more task below is cancelled.
        new loadingUsersTask(this).execute();
        try {
            // Before any load-more has run, loadmoretask is null, and the resulting exception is
            // swallowed by the empty catch.
            loadmoretask.cancel(true);
            loadmoretask = null;
        } catch (Exception ex) {

        }


    }

    /**
     * Loads the first batch of users for the current `type`, replacing whatever the list held.
     */
    class loadingUsersTask extends AsyncTask<String, String, String> {
        final poplikedislike fragment;


        loadingUsersTask(poplikedislike fragment) {
            this.fragment = fragment;
        }


        /**
         * Runs on the background thread. The list handed to DAOG2 is empty at this point because
         * it was cleared just before.
         */
        protected String loadUsers() {
            try {
                userlist.clear();
                userlist.addAll(DAOG2.getUsersLikeComment(getActivity(), comment, type, userlist));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // An empty result shows the error block, with wording chosen by tab: type 1 uses
                // the no-like strings and any other type the no-dislike strings.
                if (userlist.size() == 0) {
                    errorblock.setVisibility(View.VISIBLE);
                    if (type == 1) {
                        error_first_text.setText(getResources().getString(R.string.nolike));
                        error_description_text.setText(getResources().getString(R.string.nolike_description));

                    } else {
                        error_first_text.setText(getResources().getString(R.string.nodislike));
                        error_description_text.setText(getResources().getString(R.string.nodislike_description));

                    }

                } else {
                    errorblock.setVisibility(View.GONE);
                }
            } catch (Exception ex) {

            }
            try {
                // The counts come from the Comment object, not from the loaded list; a count of
                // zero or less hides its view instead of showing 0.
                if (comment.getLikecomment() > 0) {
                    countlikes.setText("" + comment.getLikecomment());
                } else {
                    countlikes.setVisibility(View.GONE);
                }

            } catch (Exception ex) {

            }
            try {
                if (comment.getDislikecomment() > 0) {
                    countdislikes.setText("" + comment.getDislikecomment());
                } else {
                    countdislikes.setVisibility(View.GONE);
                }
            } catch (Exception ex) {

            }
            // Cleared before the listener is attached, so the first scroll to the end can start a
            // load-more.
            taskCurrentlyLoading = false;
            try {

                // addOnScrollListener adds a listener rather than replacing one. onLoadMore
                // ignores its page and count arguments and only checks the shared flag.
                cmRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(cmLayoutManager, 7) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        try {
                            if (!taskCurrentlyLoading) {
                                loadmoretask = new loadingMoreUsersTask(fragment);
                                loadmoretask.execute();
                            }

                        } catch (Exception ex) {

                        }
                    }
                });
            } catch (Exception ex) {

            }
            // Sorts by numeric id, highest first: users with ids 5 and 12 give 12 - 5 = 7 > 0, so
            // 12 comes first. An id that fails to parse makes the pair compare as equal.
            Collections.sort(userlist, new Comparator<User>() {
                @Override
                public int compare(User o1, User o2) {
                    int output = 0;

                    try {
                        int idto = Integer.parseInt(o2.getId());
                        int idfrom = Integer.parseInt(o1.getId());
                        output = idto - idfrom;
                    } catch (Exception ex) {

                    }
                    return output;
                }
            });
            try {
                uAdapter.notifyDataSetChanged();
            } catch (Exception ex) {

            }

            // The spinner is hidden only after the list is sorted and the adapter notified.
            fragment.loading.setVisibility(View.GONE);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the spinner shows and the error
            // block is hidden while fetching.
            fragment.loading.setVisibility(View.VISIBLE);
            errorblock.setVisibility(View.GONE);
            taskCurrentlyLoading = true;

        }

        @Override
        protected String doInBackground(String... strings) {
            return loadUsers();

        }

    }

    /**
     * Appends the next batch to the existing list when the user scrolls near the end.
     */
    class loadingMoreUsersTask extends AsyncTask<String, String, String> {
        final poplikedislike fragment;


        loadingMoreUsersTask(poplikedislike fragment) {
            this.fragment = fragment;
        }


        protected String loadUsers() {
            try {
                // Passes the current list to DAOG2 and appends what it returns; this runs on the
                // background thread while the adapter still holds the same list.
                fragment.userlist.addAll(DAOG2.getUsersLikeComment(getActivity(), comment, type, userlist));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // The whole list is re-sorted after appending, so new users fall into the same
            // highest-id-first order.
            Collections.sort(fragment.userlist, new Comparator<User>() {
                @Override
                public int compare(User o1, User o2) {
                    int output = 0;

                    try {
                        int idto = Integer.parseInt(o2.getId());
                        int idfrom = Integer.parseInt(o1.getId());
                        output = idto - idfrom;
                    } catch (Exception ex) {

                    }
                    return output;
                }
            });
            try {
                uAdapter.notifyDataSetChanged();
            } catch (Exception ex) {

            }
            // Releases the flag so the scroll listener can request the next batch.
            fragment.taskCurrentlyLoading = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set before the background fetch so further scroll events don't start a second
            // load-more task.
            fragment.taskCurrentlyLoading = true;

        }

        @Override
        protected String doInBackground(String... strings) {
            return loadUsers();

        }

    }
}
