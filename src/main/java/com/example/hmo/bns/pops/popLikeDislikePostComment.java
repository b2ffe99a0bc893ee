/*
 * Shows a full-screen dialog listing the users who liked or disliked a comment, with one tab for
 * each. onCreateDialog builds the window, finds the views, wires the tab and back listeners and
 * opens the likes tab through refreshall(1). refreshall restyles the tabs, empties userlist, sets
 * type, builds a fresh layout manager and adapter, and starts the first-page loader task. That
 * task reads comment, type, the views and userlist straight from this fragment, so comment has to
 * be set before the dialog is created.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.example.hmo.bns.models.PostComment;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class popLikeDislikePostComment extends DialogFragment {
    /**
     * One list shared by the adapter and both loader tasks; it is cleared and refilled in place
     * rather than replaced.
     */
    ArrayList userlist = new ArrayList();
    /**
     * Static, so the instance created by getInstance on its first call is returned by every later
     * call.
     */
    private static DialogFragment dialogFragment = null;
    public PostComment comment;
    private LinearLayout likes_button;
    private LinearLayout dislikes_button;
    private View borderlikes;
    private View borderdislikes;
    private TextView likes_text;
    private TextView dislikes_text;
    /**
     * 1 selects the likes tab; refreshall and the loader task treat any other value as dislikes.
     */
    public int type;

    public static DialogFragment getInstance() {
        if (dialogFragment == null)
            dialogFragment = new popLikeDislikePostComment();
        return dialogFragment;
    }

    RecyclerView cmRecyclerView;
    TextView countlikes;
    TextView countdislikes;
    StaggeredGridLayoutManager cmLayoutManager;
    private LinearLayout back;
    popLikeDislikePostComment$loadingMoreUsersTask loadmoretask;
    ProgressBar loading;
    /**
     * True from a loader's onPreExecute until its onPostExecute, marking a request in flight.
     */
    Boolean taskCurrentlyLoading = false;
    public UserLikeCommentAdapter uAdapter;
    View errorblock;
    TextView error_first_text, error_description_text;

    /**
     * Switches the dialog to one tab and reloads it from scratch. For refreshall(2), the dislike
     * border shows, the dislike label and count take the dark color, the likes label and count
     * take the tab color, and the list reloads with type 2.
     */
    final void refreshall(int type) {
        if (type == 1) {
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
        // Emptied before the new adapter is built, so the other tab's users are not shown while
        // the new page loads.
        userlist.clear();
        this.type = type;
        try {
            // A new manager and adapter are built on each switch, since the adapter receives the
            // type when it is constructed.
            cmLayoutManager = new StaggeredGridLayoutManager(1,
                    StaggeredGridLayoutManager.VERTICAL);
            cmRecyclerView.setLayoutManager(cmLayoutManager);
            uAdapter = new UserLikeCommentAdapter(userlist, getActivity(), this.type);
            cmRecyclerView.setAdapter(uAdapter);
        } catch (Exception e) {
        }
        // Started after the new adapter is set, so the task's notifyDataSetChanged reaches that
        // adapter.
        new popLikeDislikePostComment$loadingUsersTask(this).execute();
        try {
            // Cancels any load-more task held from the previous tab; when none is held, the null
            // call throws, is caught, and loadmoretask stays null.
            loadmoretask.cancel(true);
            loadmoretask = null;
        } catch (Exception e) {

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        try {
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(dialog.getWindow().getAttributes());
            wmlp.windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setAttributes(wmlp);
            // requestFeature has to come before setContentView, or the platform throws.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Sets the host activity's window, not the dialog's, to resize for the soft keyboard.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.setContentView(R.layout.pop_list_likedislike);
            // Full width and height; with the transparent background, only the layout's own views
            // are drawn.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            cmRecyclerView = dialog.findViewById(R.id.userlikecommentList);
            loading = dialog.findViewById(R.id.loading);

            errorblock = dialog.findViewById(R.id.error_block);
            countlikes = dialog.findViewById(R.id.countlikes);
            back = dialog.findViewById(R.id.back);
            likes_button = dialog.findViewById(R.id.likes_button);
            dislikes_button = dialog.findViewById(R.id.dislikes_button);
            borderdislikes = dialog.findViewById(R.id.borderdislikes);
            borderlikes = dialog.findViewById(R.id.borderlikes);
            likes_text = dialog.findViewById(R.id.likes_text);
            dislikes_text = dialog.findViewById(R.id.dislikes_text);
            countdislikes = dialog.findViewById(R.id.countdislikes);
            error_first_text = dialog.findViewById(R.id.error_first_text);
            error_description_text = dialog.findViewById(R.id.error_description_text);


            // The listeners and refreshall(1) need the views found above; if any lookup or call
            // throws, the remaining setup is skipped and the dialog is still returned.
            likes_button.setOnClickListener(new popLikeDislikePostComment$LikesTabClickListener(this));
            dislikes_button.setOnClickListener(new popLikeDislikePostComment$DislikesTabClickListener(this));
            back.setOnClickListener(new popLikeDislikePostComment$BackClickListener(this));
            refreshall(1);
            // show() is skipped while the host activity is finishing.
            if (!getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }
        return dialog;
    }
}
