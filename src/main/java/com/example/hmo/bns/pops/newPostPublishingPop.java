/*
 * Shows a non-cancelable result dialog after a post is published, with a message, an icon, an
 * action button and optional share buttons. The caller fills icon, the messages, idPost, type and
 * toDashboard through the setters. onCreateDialog finds the views and then calls reloadAssets,
 * which copies those values into the views and can be called again to refresh them. The action
 * button either opens PostsActivity or cancels taskLoaded and closes. Share actions build a
 * UserContent from idPost alone, derive its sharing link and open a chooser, a Facebook target or
 * a tweet intent.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.Helpers;

import com.example.hmo.bns.PostsActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.tools.Tools;

import java.util.List;

import ma.safe.bnflash.R;

public class newPostPublishingPop extends DialogFragment {
    /**
     * Drawable resource id applied to the header image in reloadAssets.
     */
    private int icon;
    private String message = "";
    private String subMessage = "";
    private String buttonMessage = "";
    private TextView big_message;
    private TextView txtcancel;
    private TextView small_message;
    private ImageButton icon_messagae;
    private ImageButton facebook;
    private ImageButton twitter;
    private ImageButton moreshare;
    /**
     * Post whose link is shared; 0 means there is no post and the share block is not shown.
     */
    private int idPost;
    private LinearLayout blockshare;
    /**
     * When true, the action button opens PostsActivity instead of closing this dialog.
     */
    private Boolean toDashboard = false;
    /**
     * Follow-up action taken in reloadAssets: 1 opens the suspended-account dialog, 2 logs the
     * user out, and any other value does nothing.
     */
    private int type = 0;
    /**
     * Optional task cancelled by the action button; if it is null, cancel throws and the exception
     * is caught.
     */
    public AsyncTask taskLoaded;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, params, Window.FEATURE_NO_TITLE, WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = Helpers.setDialogLayout(dialog, R.layout.pop_new_post_publishing, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Blocks back-press and outside-touch dismissal, which leaves txtcancel as the only way
        // out.
        try {
            this.setCancelable(false);
        } catch (Exception e) {
        }
        this.big_message = (TextView) dialog.findViewById(R.id.big_message);
        this.txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);
        this.icon_messagae = (ImageButton) dialog.findViewById(R.id.icheader);
        this.small_message = (TextView) dialog.findViewById(R.id.small_message);
        this.moreshare = (ImageButton) dialog.findViewById(R.id.moreshare);
        this.facebook = (ImageButton) dialog.findViewById(R.id.facebook);
        this.twitter = (ImageButton) dialog.findViewById(R.id.twitter);
        this.blockshare = (LinearLayout) dialog.findViewById(R.id.blockshare);

        this.txtcancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // In dashboard mode the dialog is not dismissed; the new activity is simply
                // started.
                if (toDashboard) {
                    getActivity().startActivity(new Intent(getActivity(), PostsActivity.class));
                } else {
                    try {
                        taskLoaded.cancel(true);
                    } catch (Exception e) {
                    }
                    dismiss();
                }
            }
        });

        // Must run after the findViewById calls above, since it writes into those views.
        this.reloadAssets();
        return dialog;
    }

    public void reloadAssets() {
        // Each view update sits in its own try, so one missing view or bad value does not skip the
        // rest.
        try {
            if (this.getIdPost() == 0) {
                // A post id of 0 gives the share block visibility 8 instead of VISIBLE, and any
                // other id shows it.
                blockshare.setVisibility(8);
            } else {
                blockshare.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        try {
            this.big_message.setText(this.getMessage());
        } catch (Exception e1) {
        }
        try {

            this.txtcancel.setText(this.getButtonMessage());
        } catch (Exception e1) {
        }
        try {
            // The sub message is parsed as HTML, so callers can pass markup rather than plain
            // text.
            this.small_message.setText(Html.fromHtml(this.getSubMessage()));
        } catch (Exception e1) {
        }
        try {
            this.icon_messagae.setImageResource(this.icon);
        } catch (Exception e1) {
        }
        try {
            // The type action only runs while a stored user exists. Type 1 shows
            // pop_account_suspended if the activity is not finishing, and type 2 calls
            // Tools.logoutUser with false.
            if (User.getUser(getActivity(), true) != null) {
                if (getType() == 1) {
                    DialogFragment newFragment = new pop_account_suspended();
                    if (!getActivity().isFinishing())
                        newFragment.show(getActivity().getFragmentManager(), "");
                } else if (getType() == 2) {
                    Tools.logoutUser(getActivity(), false);
                }
            }
        } catch (Exception e) {
        }
        try {
            // Listeners are set again on every reloadAssets call, replacing the previous ones.
            this.facebook.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    fbshare();
                }
            });
        } catch (Exception ex) {
        }
        try {
            this.twitter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    shareTwitter("");
                }
            });
        } catch (Exception ex) {
        }

        try {
            this.moreshare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    xsharePost();
                }
            });
        } catch (Exception ex) {
        }
    }


    /**
     * @return the icon
     */
    public int getIcon() {
        return icon;
    }

    /**
     * @param icon the icon to set
     */
    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return the subMessage
     */
    public String getSubMessage() {
        return subMessage;
    }

    /**
     * @param subMessage the subMessage to set
     */
    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    /**
     * @return the button
     */
    public String getButtonMessage() {
        return buttonMessage;
    }

    /**
     * @param button the button to set
     */
    public void setButtonMessage(String button) {
        this.buttonMessage = button;
    }


    /**
     * @return the idPost
     */
    public int getIdPost() {
        return idPost;
    }

    /**
     * @param idPost the idPost to set
     */
    public void setIdPost(int idPost) {
        this.idPost = idPost;
    }


    /**
     * @return the toDashboard
     */
    public Boolean getToDashboard() {
        return toDashboard;
    }

    /**
     * @param toDashboard the toDashboard to set
     */
    public void setToDashboard(Boolean toDashboard) {
        this.toDashboard = toDashboard;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Records the share with DAOG2.partagePost before the chooser opens, so it is recorded
     * whatever the user then picks.
     */
    public void xsharePost() {
        UserContent e = new UserContent();
        e.setId(this.getIdPost());
        String xlink = e.sharingLink();
        DAOG2.partagePost(e.getId(),getActivity());
        try {
            Intent share1 = new Intent(Intent.ACTION_SEND);
            share1.setType("text/plain");
            // The same link goes into subject and body, so targets that read either field receive
            // it.
            share1.putExtra(Intent.EXTRA_SUBJECT, xlink);
            share1.putExtra(Intent.EXTRA_TEXT, xlink);
            Intent inten = Intent.createChooser(share1, getResources().getString(R.string.share_post));
            startActivity(inten);
        } catch (Exception exx) {

        }
    }

    public void fbshare() {
        UserContent e = new UserContent();
        e.setId(this.getIdPost());
        String xbition = "";
        // If the link cannot be built, an empty text is shared.
        try {
            xbition = e.sharingLink();
        } catch (Exception ex) {
        }
        Intent iss = new Intent();
        iss.setAction(Intent.ACTION_SEND);
        iss.putExtra(Intent.EXTRA_TEXT, xbition);
        iss.setType("text/plain");
        // Targets the main Facebook app first. If that launch throws, the lite app package is
        // tried, and after that the web sharer in a browser.
        iss.setPackage("com.facebook.katana");
        try {
            startActivity(iss);
            // Only this first path records the share; the fallbacks below open the share without
            // calling partagePost.
            DAOG2.partagePost(e.getId(),getActivity());
        } catch (Exception ex) {
            try {
                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setType("text/plain");
                facebookIntent.putExtra(Intent.EXTRA_TEXT, xbition);

                facebookIntent.setPackage("com.facebook.lite");

                getActivity().startActivity(facebookIntent);
            } catch (Exception exe) {
                try {
                    String sharerUrl = "";
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Last resort: the link is appended to the web sharer address and opened with
                    // ACTION_VIEW.
                    sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + xbition;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl)));
                } catch (Exception req) {
                }
            }
        }
    }


    /**
     * Builds a tweet-intent web address and opens it, preferring an installed app whose package
     * begins with com.twitter over the default handler. hasToTag becomes an extra query parameter
     * only when non-empty, and the caller in this class passes an empty string.
     */
    public void shareTwitter(String hasToTag) {
        UserContent e = new UserContent();
        e.setId(this.getIdPost());
        try {
            // Example: a sharing link L, an empty getLinkUrl and an empty tag give only the text
            // parameter, holding L encoded. An empty sharing link sends a single space instead.
            String tweetUrl = "https://twitter.com/intent/tweet?text=" + Uri.encode((TextUtils.isEmpty(e.sharingLink()) ? " " : e.sharingLink()) )+
                    (TextUtils.isEmpty(e.getLinkUrl()) ? "" : "&url=" + Uri.encode(e.getLinkUrl()) )+
                    (TextUtils.isEmpty(hasToTag) ? "" : "&hastags=" + Uri.encode(hasToTag) );
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
            // Every activity that can open the address is checked. If several packages start with
            // com.twitter, the last one listed wins, and with none the intent stays unpinned.
            List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(i, 0);
            for (ResolveInfo info : matches) {
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                    i.setPackage(info.activityInfo.packageName);
                }
            }
            // The share is recorded only after startActivity returns. Any exception, including a
            // missing handler, skips it silently.
            getActivity().startActivity(i);
            DAOG2.partagePost(e.getId(),getActivity());
        } catch (Exception vv) {
        }
    }
}
