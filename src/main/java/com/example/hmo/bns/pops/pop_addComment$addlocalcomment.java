/*
 * Sends the comment typed in the dialog to the server and reports the outcome. Before the
 * background work starts, the text is rewritten into HTML. Chosen mentions become links that carry
 * the tagged user's email, hashtags become links, and the result is stored in the fragment's
 * msgtext. The background step posts msgtext and the fragment's content, then records tracking.
 * Back on the main thread, the server answer left in the fragment's addcomment field picks the
 * message dialog type and, on success, the comment is added locally.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.text.Html;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.Tagusername;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class pop_addComment$addlocalcomment extends AsyncTask<String, Integer, String> {
    /**
     * Message dialog shown as soon as sending starts; its type and, for a ban, its duration and
     * message are filled in once the answer arrives.
     */
    private pop_msg_after_comment dialog;
    /**
     * Passed unchanged to the server call and to the locally inserted comment; insertComment
     * passes null here.
     */
    private String audioLink;
    private String commenttxt;
    final pop_addComment fragment;

    public pop_addComment$addlocalcomment(pop_addComment parent, String audioLink) {
        this.fragment = parent;
        this.dialog = new pop_msg_after_comment();
        this.audioLink = audioLink;
    }

    // Rewrites mentions and hashtags as links before the comment is sent
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.commenttxt = this.fragment.addCommentTxt.getText().toString();
        this.dialog.parentfrag = this.fragment.getthisfragment();
        this.dialog.publishdialog = this.fragment.getthisfragment();
        // Skipped while the activity is finishing; the send itself still goes ahead.
        if (!this.fragment.getActivity().isFinishing()) {
            this.dialog.show(this.fragment.getFragmentManager(), "");
        }
        this.fragment.addCommentTxt.setText(Html.fromHtml(this.fragment.addCommentTxt.getText().toString()));
        int i;
        try {
            if (this.fragment.tagslist.size() > 0) {
                // Example: with a tag for user "John Doe" and the text "hi @JohnDoe", the group
                // JohnDoe equals the tag name without spaces and is collected; "@JohnDoe," would
                // give the group with the comma and stay plain text.
                Pattern pattern = Pattern.compile("@(\\S+)");
                Matcher matcher = pattern.matcher(this.fragment.addCommentTxt.getText().toString());
                ArrayList<String> users = new ArrayList();
                while (matcher.find()) {
                    for (i = 0; i < this.fragment.tagslist.size(); i++) {
                        if (((Tagusername) this.fragment.tagslist.get(i)).getUsername().replace(" ", "").equals(matcher.group(1))) {
                            users.add(matcher.group(1));
                        }
                    }
                }
                for (i = 0; i < this.fragment.tagslist.size(); i++) {
                    // Each tag is linked when its name was found among the mentions, in any order,
                    // only where the whole mention ends at a space or the end of the text.
                    if (users.contains(((Tagusername) this.fragment.tagslist.get(i)).getUsername().replace(" ", ""))) {
                        // A duplicate tag entry runs replaceAll again, but each @name is then
                        // followed by </a>, so the lookahead stops it from being wrapped twice.
                        this.fragment.addCommentTxt.setText(this.fragment.addCommentTxt.getText().toString().replaceAll("@" + Pattern.quote(((Tagusername) this.fragment.tagslist.get(i)).getUsername().replace(" ", "")) + "(?=\\s|$)", Matcher.quoteReplacement("<a href='" + ((Tagusername) this.fragment.tagslist.get(i)).getEmail() + "'>" + "@" + ((Tagusername) this.fragment.tagslist.get(i)).getUsername().replace(" ", "") + "</a>")));
                    }
                }
            }
        } catch (Exception e) {
        }
        // A failure in the mention pass keeps whatever links were built so far and still moves on
        // to hashtags.
        try {
            Matcher matcher2 = Pattern.compile("#(\\S+)").matcher(this.fragment.addCommentTxt.getText().toString());
            ArrayList<String> users2 = new ArrayList();
            while (matcher2.find()) {
                users2.add(matcher2.group(1));
            }
            for (i = 0; i < users2.size(); i++) {
                // Each hashtag is replaced only where it ends at a space or the end of the text,
                // so links already built stay intact.
                this.fragment.addCommentTxt.setText(this.fragment.addCommentTxt.getText().toString().replaceAll("#" + Pattern.quote((String) users2.get(i)) + "(?=\\s|$)", Matcher.quoteReplacement("<font color:'#0474be'>" + "<a  href='#" + ((String) users2.get(i)) + "'>" + "#" + ((String) users2.get(i)) + "</a></font>")));
            }
        } catch (Exception e2) {
        }
        // msgtext keeps the HTML that is sent and later shown locally; the field itself gets the
        // rendered form.
        this.fragment.msgtext = this.fragment.addCommentTxt.getText().toString();
        this.fragment.addCommentTxt.setText(Html.fromHtml(this.fragment.msgtext));
    }

    @Override
    protected String doInBackground(String... params) {
        // Cleared first so that any failure below leaves null, which onPostExecute reports as type
        // 0.
        this.fragment.addcomment = null;
        try {
            // If this throws, me keeps its earlier value; a null me makes the addComment call
            // throw, so nothing is sent.
            this.fragment.me = User.getUser(this.fragment.getActivity(), true);
        } catch (Exception e) {
        }
        try {
            // ignorebadword goes to the server with the comment; any failure leaves addcomment
            // null.
            this.fragment.addcomment = DAOG2.addComment(this.fragment.msgtext, this.fragment.news, this.fragment.getActivity(), this.fragment.me.getEmail(), this.fragment.subComment, this.fragment.realSubComment, this.audioLink, this.fragment.content, this.fragment.ignorebadword);
            try {
                DAOG2.clearTypingContent(this.fragment.getActivity());
            } catch (Exception e) {
            }
            // Tracking runs only after the addComment call returns; a throw from it skips all of
            // the tracking.
            this.fragment.TrackNews(this.fragment.news, 5);
            // Opening from a notification skips only the per-user record; TrackNews still runs.
            if (!this.fragment.isFromNotif) {
                try {
                    DBS.addTrackNewsuser(this.fragment.getActivity(), this.fragment.news, 5, 2);
                } catch (Exception e2) {
                }
            }
            // A reply looks up the replied-to comment among the loaded comments by its id and
            // records engagement on it.
            if (this.fragment.realSubComment > 0) {
                this.fragment.commentuser = Comment.getUserComment(this.fragment.loadedCommets, this.fragment.realSubComment);
                Comment.trackengagement(this.fragment.getActivity(), this.fragment.commentuser, 3);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }

    // Picks the message shown after publishing from the server's answer
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // Worked cases: a null answer gives 0; id 42 with no ban gives 3; id 0 with badword 1
            // gives 5 even when the user is also banned, since badword is tested first.
            if (this.fragment.addcomment == null) {
                this.dialog.type = 0;
            } else if (this.fragment.addcomment.isTokeninCorrect()) {
                this.dialog.type = 8;
            } else if (this.fragment.addcomment.getIdcomment() <= 0 || this.fragment.addcomment.getIsbanneduser()) {
                if (this.fragment.addcomment.getBadword() == 1) {
                    this.dialog.type = 5;
                } else if (this.fragment.addcomment.getStop() == 1) {
                    this.dialog.type = 9;
                } else if (this.fragment.addcomment.getIsspamuser()) {
                    this.dialog.type = 7;
                } else if (this.fragment.addcomment.getLockedaccount() == 1) {
                    this.dialog.type = 6;
                } else if (this.fragment.addcomment.getIsbanneduser()) {
                    // Only this ban branch clears the typed text and the tag list, so the mentions
                    // from this text are not rebuilt later.
                    this.dialog.type = 1;
                    this.dialog.duration = this.fragment.addcomment.getDuration();
                    this.dialog.message = this.fragment.addcomment.getMessage();
                    this.dialog.cmadapter = this.fragment.cmAdapter;
                    this.fragment.addCommentTxt.setText("");
                    this.fragment.tagslist.clear();
                } else {
                    this.dialog.type = 0;
                }
            } else {
                // Success adds the comment to the list and clears the field and its attachment.
                this.dialog.type = 3;
                this.fragment.insertlocalcomment(this.fragment.addcomment.getIdcomment(), this.audioLink, this.fragment.content);
                this.fragment.addCommentTxt.setText("");
                this.fragment.removeblockmyimage();
                this.fragment.content.setTypeMedia(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Runs whatever the outcome, with the news item's current comment count, which
            // includes the local insert on success.
            this.fragment.refreshBlockCommentsHeader(this.fragment.news.getComments().size());
        } catch (Exception e2) {
        }
    }
}
