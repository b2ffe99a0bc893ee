/*
 * Fetches typing indicators and recent comments for the news item through DAOG2, then merges them
 * into the activity's comment lists. doInBackground stores the response map in typingResponse.
 * onPostExecute reads its "typing" and "comments" lists, adds new comments from other users and
 * removes placeholders whose authors stopped typing. It then updates the typing indicators,
 * inserts placeholders for comments being typed and notifies both adapters if anything changed. It
 * ends by clearing typingloading, which TypingPollTask checks before starting another load.
 */
package com.example.hmo.bns;

import android.app.Activity;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.tools.BackgroundTask;

import java.util.ArrayList;
import java.util.Iterator;

class TypingCommentsLoader extends BackgroundTask {
    TypingCommentsLoader(NewsVideoActivity newsVideoActivity, Activity activity) {
        super(activity);
        this.activity = newsVideoActivity;
    }

    public void doInBackground() {
        try {
            // A failed fetch is swallowed and leaves typingResponse as it was, so onPostExecute
            // then works on the previous response.
            activity.typingResponse = DAOG2.getTypingNewsComments(activity.news, activity.getActivity(), activity.typingCursor);
        } catch (Exception unused) {
        }
    }

    public void onPostExecute() {
        // A missing key gives a null list; the guarded blocks below that use it then stop in their
        // catch.
        activity.typingComments = (ArrayList) activity.typingResponse.get("typing");
        activity.latestComments = (ArrayList) activity.typingResponse.get("comments");
        boolean changed = false;
        // merge newly posted comments from other users
        try {
            Iterator<Comment> iterator = activity.latestComments.iterator();
            while (iterator.hasNext()) {
                Comment next = iterator.next();
                // A comment counts as new only if it is absent from comments and was not written
                // by the current user.
                if (!activity.comments.contains(next) && !activity.isItMyComment(activity.currentUser, next)) {
                    if (next.getSubcomment() > 0) {
                        // This probe carries only the parent id, so indexOf finds the parent only
                        // if Comment equality compares ids. A missing parent gives -1, and only
                        // this reply is skipped.
                        Comment comment = new Comment();
                        comment.setId(next.getSubcomment());
                        int indexOf = activity.comments.indexOf(comment);
                        // A reply already listed under its parent is skipped too, and neither skip
                        // sets changed.
                        if (indexOf < 0 || activity.comments.get(indexOf).getSubComments().contains(next)) {
                            continue;
                        }
                        activity.comments.get(indexOf).getSubComments().add(next);
                        try {
                            activity.subComAdapter.mDataset.add(next);
                        } catch (Exception unused) {
                        }
                    } else {
                        try {
                            activity.comments.add(next);
                        } catch (Exception unused2) {
                        }
                        try {
                            // The index follows the visible list after the add; e.g. 5 visible
                            // comments insert at index 3. A negative or too-large index throws,
                            // and the catch skips only this insert.
                            activity.news.getComments().add(activity.comments.size() - 2, next);
                        } catch (Exception unused3) {
                        }
                    }
                    changed = true;
                }
            }
        } catch (Exception unused4) {
        }
        // drop temporary comments whose authors stopped typing
        try {
            // Temporary comments (isTmpComment) act as placeholders; one is removed once the
            // latest typing list no longer contains it.
            for (int i = 0; i < activity.comments.size(); i++) {
                Comment pending = activity.comments.get(i);
                if (!activity.typingComments.contains(pending) && pending.isTmpComment()) {
                    activity.comments.remove(pending);
                    changed = true;
                }
            }
        } catch (Exception unused5) {
        }
        try {
            // Applies the same removal to replies under each visible comment, and also removes
            // each reply from subComAdapter's dataset.
            for (int i2 = 0; i2 < activity.comments.size(); i2++) {
                Comment parentComment = activity.comments.get(i2);
                for (int i3 = 0; i3 < parentComment.getSubComments().size(); i3++) {
                    Comment subComment = parentComment.getSubComments().get(i3);
                    if (!activity.typingComments.contains(parentComment.getSubComments().get(i3)) && parentComment.getSubComments().get(i3).isTmpComment()) {
                        parentComment.getSubComments().remove(subComment);
                        try {
                            activity.subComAdapter.mDataset.remove(subComment);
                        } catch (Exception unused6) {
                        }
                        changed = true;
                    }
                }
            }
        } catch (Exception unused7) {
        }
        try {
            // othersTyping counts entries not by the current user, and topLevelTyping counts
            // entries with no parent, whoever wrote them; e.g. one reply by another user starts
            // only the popup indicator.
            if (activity.typingComments.size() > 0) {
                Iterator<Comment> iterator = activity.typingComments.iterator();
                int othersTyping = 0;
                int topLevelTyping = 0;
                while (iterator.hasNext()) {
                    Comment typing = iterator.next();
                    if (!activity.isItMyComment(activity.currentUser, typing)) {
                        othersTyping++;
                    }
                    if (typing.getSubcomment() == 0) {
                        topLevelTyping++;
                    }
                }
                if (othersTyping > 0) {
                    if (topLevelTyping > 0) {
                        activity.startisTyping();
                    }
                    activity.popSubComment.startisTyping();
                }
            } else {
                // Indicators stop only when the typing list is empty; a list holding only the
                // current user's entries neither starts nor stops them.
                activity.stopisTyping();
                activity.popSubComment.stopisTyping();
            }
        } catch (Exception unused8) {
        }
        // show placeholders for comments currently being typed
        try {
            Iterator<Comment> iterator = activity.typingComments.iterator();
            while (iterator.hasNext()) {
                Comment typing = iterator.next();
                if (!activity.comments.contains(typing) && !activity.isItMyComment(activity.currentUser, typing)) {
                    // A reply placeholder is attached under its parent as new replies are above,
                    // and the sub-comment adapter is refreshed at once.
                    if (typing.getSubcomment() > 0) {
                        Comment parent = new Comment();
                        parent.setId(typing.getSubcomment());
                        int indexOf = activity.comments.indexOf(parent);
                        if (indexOf < 0 || activity.comments.get(indexOf).getSubComments().contains(typing)) {
                            continue;
                        }
                        activity.comments.get(indexOf).getSubComments().add(typing);
                        try {
                            activity.subComAdapter.mDataset.add(typing);
                        } catch (Exception unused9) {
                        }
                        try {
                            activity.subComAdapter.notifyDataSetChanged();
                        } catch (Exception unused10) {
                        }
                    } else {
                        activity.comments.add(typing);
                    }
                } else if (!activity.isItMyComment(activity.currentUser, typing)) {
                    // A typing entry already shown is removed and added again, which moves it to
                    // the end of the list.
                    activity.comments.remove(typing);
                    activity.comments.add(typing);
                }
                // Every entry not skipped by continue reaches this line, the current user's own
                // included, so any such typing entry marks the lists as changed.
                changed = true;
            }
        } catch (Exception unused11) {
        }
        // Both adapters are notified only when a step above marked a change.
        if (changed) {
            try {
                activity.commentsAdapter.notifyDataSetChanged();
            } catch (Exception unused12) {
            }
            try {
                activity.subComAdapter.notifyDataSetChanged();
            } catch (Exception unused13) {
            }
        }
        // Cleared last so TypingPollTask can start the next load; an exception in the unguarded
        // reads at the top leaves it true, and polling then starts no further loads.
        activity.typingloading = false;
    }

    private final NewsVideoActivity activity;
}
