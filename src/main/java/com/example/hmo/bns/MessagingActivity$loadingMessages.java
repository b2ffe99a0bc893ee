/*
 * Polls the server for new messages in one conversation and merges them into MessagingActivity's
 * shared list. onPreExecute records whether the user is typing. doInBackground fetches messages
 * newer than lastId together with that flag, and after the first load it plays a receive sound for
 * incoming messages. onPostExecute, on the UI thread, merges the results, refreshes the typing
 * placeholder and the status line, and notifies the adapter only when something changed.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Conversation;
import com.example.hmo.bns.models.Messaging;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class MessagingActivity$loadingMessages extends AsyncTask<String, Void, String> {

    Conversation conversation;
    /**
     * Set by the fetch when messages arrived and by onPostExecute when a placeholder is removed or
     * added; it alone decides whether the adapter is refreshed and the list scrolled.
     */
    Boolean hasChanges = false;
    final MessagingActivity activity;

    MessagingActivity$loadingMessages(MessagingActivity activity){
        this.activity = activity;
    }
    @Override
    protected void onPostExecute(String userboost) {
        super.onPostExecute(userboost);
        if (hasChanges){
            for (Object o : conversation.getMessages()
                 ) {

                Messaging m = (Messaging) o;
                // Membership uses the list's equals-based lookup: a new message is appended, while
                // one equal to an existing entry replaces it at the same index, so rows already
                // shown keep their order.
                if (!activity.messagings.contains(m)){
                    activity.messagings.add(m);
                }else{
                    int i = activity.messagings.indexOf(m);
                    activity.messagings.remove(i);
                    activity.messagings.add(i, m);
                }
            }
        }
        try {
            // Drops the typing placeholder left by the previous poll; a fresh one is appended
            // below if the other side is still typing, so the placeholder always ends up last. Any
            // exception from this loop is swallowed and the update continues.
            for (Object o : activity.messagings
                    ) {
                Messaging messaging = (Messaging) o;
                if (messaging.isIstypin()) {
                    activity.messagings.remove(messaging);
                    hasChanges = true;

                }
            }
        }catch (Exception e){}
        // conversation is null if the fetch failed. It is then treated as not typing.
        if (conversation != null && conversation.isTyping() == true){
            activity.lastconnect.setText(activity.getString(R.string.typing));
            Messaging messaging = new Messaging();
            messaging.setIdmessage(0);
            messaging.setIsme(false);
            messaging.setSeen(false);
            messaging.setAgo("0");
            messaging.setMessage("");
            messaging.setIstypin(true);
            messaging.setUser(activity.he);
            activity.messagings.add(messaging);
            hasChanges = true;

        }else{
            activity.lastconnectWork();
        }
        if (hasChanges){
            activity.cmAdapter.notifyDataSetChanged();
            activity.focusOnView();
        }
        Messaging.setMessageDisplayed(activity.getActivity(), activity.he);
        // Cleared only after the first poll completes, so messages fetched by that first poll play
        // no receive sound.
        activity.firstTimeLoad = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // An empty field counts as not typing; the flag is sent to the server with the fetch that
        // follows.
        if (activity.addMessageTxt.getText().toString().isEmpty()) activity.typing = false;else activity.typing = true;

    }

    @Override
    protected String doInBackground(String... sUrl) {
        try {
            conversation = DAOG2.getMessages(activity.he, activity.lastId(), activity.typing, activity.getActivity());

            if (conversation.getMessages().size() > 0){
                hasChanges = true;
                if (activity.firstTimeLoad == false){
                    try {
                        // Sounds only when the newest fetched message is not the user's own.
                        if (!((Messaging) conversation.getMessages().get(conversation.getMessages().size() - 1)).getIsme()) {
                            Tools.playSound(activity.getActivity(), R.raw.recieve);
                        }
                    }catch (Exception e){}
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
}
