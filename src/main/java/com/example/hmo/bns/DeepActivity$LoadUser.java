package com.example.hmo.bns;

import android.content.Intent;
import android.os.AsyncTask;

import com.example.hmo.bns.data.DAOG2;

class DeepActivity$LoadUser extends AsyncTask<String, String, String> {
    final DeepActivity activity;

    DeepActivity$LoadUser(DeepActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The result is stored on the activity; any failure leaves fetchedUser as the initial empty
     * User and returns a non-null value, while success returns null.
     */
    protected String fetchUser() {
        try {
            activity.fetchedUser = DAOG2.getUserByid(activity.deepUser);

        } catch (Exception ignored) {
            return "error";
        }
        return null;
    }

    @Override
    protected String doInBackground(String... strings) {
        return fetchUser();
    }

    @Override
    protected void onPostExecute(String m) {
        super.onPostExecute(m);


        // Runs on the main thread after the lookup; when it failed, these are skipped so the
        // key taken from the link is kept.
        if (m == null) {
            activity.deepUser.setEmail(activity.fetchedUser.getEmail());
            activity.deepUser.setPublickey(activity.fetchedUser.getPublickey());
        }

        final Intent u = new Intent(activity.getApplicationContext(), ProfileActivity.class);
        u.putExtra("user", activity.deepUser);
        u.putExtra("deep", "ok");
        if (activity.splashDeepLink != null) u.putExtra("deferredDeepLink", "ok");
        activity.getActivity().startActivity(u);
        activity.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


    }
}
