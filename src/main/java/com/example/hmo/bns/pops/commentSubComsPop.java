/*
 * Shows one comment and its replies in a full-screen dialog anchored at the bottom: the upper list
 * holds just that comment, and the lower list holds the replies that pass a visibility filter. The
 * caller must call init, and may set parentAdapter, news and pingComment, before the dialog is
 * created, because onCreateDialog reads those fields. onCreateDialog wires both adapters and
 * starts loadingSubCommentsTask. After a short wait the task copies replies from comment into
 * subcomments, sorts them, refreshes cmAdapter and hands it and this dialog to a NewsVideoActivity
 * host. The invert button reverses reply order by id through the shared ordering flag.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.NewsVideoActivity;
import com.example.hmo.bns.adapters.CommentAdapter;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ma.safe.bnflash.R;

public class commentSubComsPop extends DialogFragment {
    /**
     * The parent comment shown at the top, set by init and read by onCreateDialog and the loading
     * task, so init must run before the dialog is created.
     */
    Comment comment;
    RecyclerView cmRecyclerView;
    private EditText addCommentTxt;
    User me;
    /**
     * parentAdapter is only passed on to both adapters built here; cmAdapter shows the replies and
     * bigcmAdapter the single parent comment.
     */
    public CommentAdapter parentAdapter, cmAdapter, bigcmAdapter;
    public News news;
    /**
     * Id of a reply to scroll to once loading ends; 0 or less means no scroll.
     */
    public int pingComment = 0;
    private View invert;
    NestedScrollView commentsNestedScrollView;
    private LinearLayout blockTyping;
    private ImageView img_istyping;
    private RecyclerView BigComment;
    View loading;
    /**
     * Direction for the next orderingComments call: true sorts by ascending id, false by
     * descending, and each call flips it.
     */
    private boolean ordering = true;
    /**
     * Backing list for bigcmAdapter; it only ever receives the parent comment.
     */
    private ArrayList comments = new ArrayList();
    /**
     * Backing list for cmAdapter, shared by reference, so it is changed in place and the adapter
     * is notified rather than replaced.
     */
    ArrayList subcomments = new ArrayList();

    // 1-based position of the sub comment; one past the last position when not found
    int getCommentPosition(int id) {
        // Example: with reply ids 7, 9, 12 in that order, id 9 gives 2 and id 5 gives 4.
        int index = 1;
        for (Comment commentID : (ArrayList<Comment>) subcomments) {
            if (commentID.getId() == id) {
                return index;
            }
            index++;
        }
        return index;
    }

    /**
     * A null user, a null comment, a comment without a user or a null own email throws inside the
     * try and gives false; two equal emails give true.
     */
    boolean isItMyComment(User me, Comment commentToDelete) {
        try {
            if (me.getEmail().equals(commentToDelete.getUser().getEmail())) {
                return true;
            } else return false;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Sorts subcomments by id in the direction held by ordering, then flips ordering so the next
     * call sorts the other way; the flip happens even if sorting throws.
     */
    void orderingComments() {
        try {
            if (ordering) {
                Collections.sort(subcomments, new Comparator<Comment>() {
                    public int compare(Comment a1, Comment a2) {
                        try {
                            return (a1.getId() - a2.getId());
                        } catch (Exception ignored) {
                        }
                        return 0;
                    }
                });
            } else {
                Collections.sort(subcomments, new Comparator<Comment>() {
                    public int compare(Comment a1, Comment a2) {
                        try {
                            return (a2.getId() - a1.getId());
                        } catch (Exception ignored) {
                        }
                        return 0;
                    }
                });
            }
        } catch (Exception e) {
        }
        ordering = !ordering;
    }

    /**
     * Hands the outer instance to the adapters and the loading task, which need the dialog itself
     * as an argument.
     */
    commentSubComsPop thisDialog() {
        return this;
    }

    /**
     * Must run before the dialog is created; addCommentTxt is the caller's input field and is
     * passed to both adapters.
     */
    public void init(Comment comment, EditText addCommentTxt) {
        this.comment = comment;
        this.addCommentTxt = addCommentTxt;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        int layout = R.layout.pop_comment_sub_coms;
        dialog.setContentView(layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The window is placed at the bottom centre, and the helper's result is used as the view
        // with id commentsNestedScrollView.
        commentsNestedScrollView = (NestedScrollView) Helpers.configureDialogWindow(0, dialog.getWindow(), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.id.commentsNestedScrollView);

        blockTyping = (LinearLayout) dialog.findViewById(R.id.blockTyping);
        img_istyping = (ImageView) dialog.findViewById(R.id.img_istyping);
        BigComment = (RecyclerView) dialog.findViewById(R.id.BigComment);
        loading = dialog.findViewById(R.id.loading);

        me = User.getUser(getActivity(), true);
        try {

            invert = (View) dialog.findViewById(R.id.invert);
            try {
                // The order toggle is hidden when there are fewer than two replies, or when the
                // reply list is missing and size() throws.
                if(comment.getSubComments().size()<2){
                    invert.setVisibility(View.GONE);
                }
            }catch (Exception e){
                invert.setVisibility(View.GONE);
            }
            // subcomments is still empty here, so this call only changes the flag: it leaves
            // ordering false, and the first tap on invert gives descending ids.
            orderingComments();

            comments.add(comment);
            try {
                StaggeredGridLayoutManager gaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL);
                BigComment.setLayoutManager(gaggeredGridLayoutManager);
                // If building an adapter throws, the fragment is dismissed, but the rest of the
                // setup below still runs.
                bigcmAdapter = new CommentAdapter(comments, getActivity(), addCommentTxt, true, dialog, parentAdapter, thisDialog(), false, true, news);
                BigComment.setAdapter(bigcmAdapter);
            } catch (Exception e) {
                dismiss();
            }
            // onPreExecute runs at once inside execute, but onPostExecute runs on the main thread
            // only after this method returns, so cmAdapter and cmRecyclerView are assigned by
            // then.
            new loadingSubCommentsTask().execute();
            try {

                cmRecyclerView = (RecyclerView) dialog.findViewById(R.id.commentsList);
                final StaggeredGridLayoutManager gaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, LinearLayoutManager.VERTICAL);
                cmRecyclerView.setLayoutManager(gaggeredGridLayoutManager);
                // cmAdapter wraps subcomments itself, so the task's in-place changes appear after
                // notifyDataSetChanged.
                cmAdapter = new CommentAdapter(subcomments, getActivity(), addCommentTxt, true, dialog, parentAdapter, thisDialog(), false, false, news);
                cmRecyclerView.setAdapter(cmAdapter);
            } catch (Exception e) {
                dismiss();
            }

            dialog.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.back_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            // Reverses the reply order in place; the loading view is shown and hidden within the
            // same main-thread call.
            invert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loading.setVisibility(View.VISIBLE);
                    orderingComments();
                    cmAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {

        }
        return dialog;
    }

    /**
     * Waits half a second off the main thread, then fills subcomments from the comment's replies
     * on the main thread. In order, it sorts the comment's own list, copies the replies that pass
     * the filter, sorts by approval, refreshes the list, optionally scrolls to pingComment, and
     * reports to the host activity.
     */
    class loadingSubCommentsTask extends AsyncTask<String, Void, String> {
        final commentSubComsPop fragment = commentSubComsPop.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
            // onPostExecute appends to this list, so clearing it first keeps a repeated load from
            // duplicating replies.
            subcomments.clear();
        }

        @Override
        protected String doInBackground(String... params) {
            return waitHalfSecond();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Boolean.compare puts false before true, so non-temporary replies come first;
                // this reorders the comment's own reply list in place.
                Collections.sort(comment.getSubComments(), new Comparator<Comment>() {
                    public int compare(Comment a1, Comment a2) {
                        try {
                            return (Boolean.compare(a1.isTmpComment(),a2.isTmpComment()));
                        } catch (Exception ignored) {
                        }
                        return 0;
                    }
                });
            } catch (Exception e) {

            }
            try {
                for (Comment c : (ArrayList<Comment>) comment.getSubComments()) {
                    // A sub comment is hidden only when every condition holds. It must be non
                    // temporary, not by me, and reply to a comment not by me. The parent must
                    // require approval and the sub comment must be unapproved. A missing original
                    // comment counts as not mine.
                    if (!c.isTmpComment() &&
                            !isItMyComment(me, c) &&
                            !isItMyComment(me, c.getOriginalComment()) &&
                            comment.isApproveSubcomments() &&
                            !c.isApproved()
                    )
                        continue;

                    subcomments.add(c);
                }
            } catch (Exception e) {

            }
            try {
                Collections.sort(subcomments, new Comparator<Comment>() {
                    public int compare(Comment a1, Comment a2) {
                        try {
                            // Collections.sort is stable, so unapproved replies (false) come first
                            // and each group keeps the order from the copy loop; the id order from
                            // orderingComments returns only when invert is tapped.
                            return (Boolean.compare(a1.isApproved(),a2.isApproved()));
                        } catch (Exception ignored) {
                        }
                        return 0;
                    }
                });
            } catch (Exception e) {

            }
            try {
                cmAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
            loading.setVisibility(View.GONE);
            try {
                // Example: if pingComment is 9 and subcomments holds ids 12 then 9, position is 2;
                // an id that is not present gives the list size plus one.
                if (pingComment > 0 && comment.getSubComments().size() > 0) {
                    final int position = getCommentPosition(pingComment);
                    if (position > 0) {
                        // Posting defers the scroll to a later main-thread pass, after the adapter
                        // refresh above.
                        cmRecyclerView.post(new ScrollToCommentRunnable2(this, position));
                    }
                }
            } catch (Exception e) {

            }

            // Works only when the host is a NewsVideoActivity; with any other host the cast throws
            // and is ignored.
            try {
                ((NewsVideoActivity) getActivity()).setSubComAdapter(cmAdapter);
            } catch (Exception e) {

            }
            try {
                ((NewsVideoActivity) getActivity()).getThisDialog(thisDialog());
            } catch (Exception e) {

            }
        }

        /**
         * Only a fixed delay; it returns null, which onPostExecute receives and does not use.
         */
        protected String waitHalfSecond() {
            try {
                Thread.sleep(500);
            } catch (Exception e) {

            }
            return null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard for whichever view has focus in the activity; nothing happens if
        // no view has focus.
        InputMethodManager imm = (InputMethodManager) (getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null)
            return;

        // The window has already appeared with DialogAnimation; switching styles here makes later
        // transitions, such as dismissal, use subCommentDialogNoAnimation.
        getDialog().getWindow().setWindowAnimations(R.style.subCommentDialogNoAnimation);
    }

    public void startisTyping() {
        // Disk caching is off for this image, so each call fetches it again unless Glide's memory
        // cache still holds it.
        final RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(getActivity())
                .load("https://lh3.googleusercontent.com/-1TyL9wMjdDk/YTnP_HhmGVI/AAAAAAAAWOw/V5BKtB45-mIXd_bk8B-NuEx2mpdtBK-kQCLcBGAsYHQ/s16000/loading.gif")
                .apply(options)
                .into(img_istyping);
        blockTyping.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the block; the image loaded by startisTyping stays set on img_istyping.
     */
    public void stopisTyping() {
        blockTyping.setVisibility(View.GONE);
    }
}
