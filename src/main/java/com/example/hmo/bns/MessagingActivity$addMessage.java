/*
 * Sends the message typed in MessagingActivity to the server in the background and reacts to the
 * result code. The caller first adds the local copy with insertMessage and then executes this
 * task. onPreExecute runs on the UI thread, where it captures the input field and clears it.
 * doInBackground then passes the captured text, with the activity's urlimage and microtime, to
 * DAOG2.addMessage, and the UI is updated for result codes 1 to 4.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.pops.pop_account_suspended;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

class MessagingActivity$addMessage extends AsyncTask<String, Void, String> {

    /**
     * Set in onPreExecute, so it holds the field as it was when execute was called, not anything
     * typed afterwards.
     */
    private String typedText = "";
    final MessagingActivity activity;

    MessagingActivity$addMessage(MessagingActivity activity){
        this.activity = activity;
    }
    @Override
    protected void onPostExecute(String userboost) {
        super.onPostExecute(userboost);

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        typedText = activity.addMessageTxt.getText().toString().trim();
        activity.addMessageTxt.setText("");
        activity.addMessageTxt.getText().clear();
    }

    protected String sendMessage() {
        // Any exception from the server call or from posting the UI update is swallowed, and the
        // task's result is null in every case.
        try {
            final int d = DAOG2.addMessage(activity.he, typedText, activity.getActivity(), activity.urlimage, activity.microtime);
            activity.runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {

                    // Cleared after the send so a later text message does not carry the previous
                    // image link.
                    activity.urlimage = "";
                    // Codes 1, 2 and 3 each show one toast: you_have_blocked,
                    // you_have_been_blocked and you_should_be_friends. Code 4 empties the
                    // conversation list and opens the suspended-account popup. Any other code
                    // changes nothing more.
                    if (!activity.isFinishing()) {
                        if (d == 1) {
                            Tools.showToast(activity.getResources().getString(R.string.you_have_blocked), activity.getActivity());
                        } else if (d == 2) {
                            Tools.showToast(activity.getResources().getString(R.string.you_have_been_blocked), activity.getActivity());
                        } else if (d == 3) {
                            Tools.showToast(activity.getResources().getString(R.string.you_should_be_friends), activity.getActivity());
                        } else if (d == 4) {
                                    /*
                                    Prints the account suspended
                                     */
                            activity.messagings.clear();
                            activity.cmAdapter.notifyDataSetChanged();
                            try {
                                pop_account_suspended alert = new pop_account_suspended();
                                if (!activity.getActivity().isFinishing()) {
                                    alert.show(activity.getActivity().getFragmentManager(), "");
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                }
            }));
        } catch (Exception e) {}
        return null;

    }

    @Override
    protected String doInBackground(String... sUrl) {


        return sendMessage();
    }
}
