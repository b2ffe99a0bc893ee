/*
 * Entry screen for incoming deep links. The link comes either from the "splashDeepLink" extra or
 * from Firebase Dynamic Links, with the intent's raw data as fallback. Its "/"-separated parts
 * pick a post, user profile or news screen. User links start LoadUser, which fetches the user and
 * opens the profile itself. A missing link or a lookup failure sends the user to SplashActivity.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.models.UserContent;
import com.example.hmo.bns.tools.Tools;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import ma.safe.bnflash.R;

public class DeepActivity extends MyAppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Non-null only when the splash screen passed a link; it selects the branch in onCreate and
     * adds the "deferredDeepLink" flag to every screen launched from here.
     */
    String splashDeepLink;
    /**
     * Set on the first call to deepLiningWork and never reset, so a link delivered twice is
     * handled once.
     */
    boolean deepLinkHandled = false;
    /**
     * Written by LoadUser on its background thread and read in its onPostExecute.
     */
    User fetchedUser = new User();
    /**
     * Holds the last path segment of a five-part link as a public key; it is sent to
     * ProfileActivity.
     */
    User deepUser = new User();
    /**
     * Stays empty for links of other lengths, which then fall through to the news screen.
     */
    private String newsorpost = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep);
        Tools.getDeepLinkDeferred(this);
        // getStringExtra yields null when the extra is absent, which selects the Firebase lookup
        // below.
        try {
            splashDeepLink = getIntent().getStringExtra("splashDeepLink");
        } catch (Exception e) {
            splashDeepLink = null;
        }

        // Analytics failures are ignored so they cannot block navigation.
        try {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this.getApplication());
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logEvent("DEEPLINK");
        } catch (Exception ignored) {
        }
        try {
            Tools.trackFirebase(getActivity(), "DeepActivity", "Ok");
        } catch (Exception ignored) {
        }
        if (splashDeepLink != null) {
            deepLiningWork(splashDeepLink, "splash");
        } else {
            // Listeners are bound to this activity, so the Tasks API removes them when it stops.
            FirebaseDynamicLinks.getInstance().getDynamicLink(getActivity().getIntent()).addOnSuccessListener(getActivity(), new OnSuccessListener<PendingDynamicLinkData>() {
                @Override
                public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                    String deepLink = null;

                    // A null result means the intent held no dynamic link; a null deep link is
                    // then routed to SplashActivity.
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.getLink().toString();
                    } else {
                        if (getIntent().getDataString() != null) deepLink = getIntent().getDataString();
                    }
                    deepLiningWork(deepLink, "Facebook");
                }
            }).addOnFailureListener(getActivity(), new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    final Intent splashsIntent = new Intent(getActivity(), SplashActivity.class);
                    getActivity().startActivity(splashsIntent);
                }
            });
        }
    }

    final void deepLiningWork(String deepLink, String from) {

        if (!deepLinkHandled) {
            deepLinkHandled = true;
            if (deepLink != null) {
                Tools.trackFirebase(getApplicationContext(), "CALL_DEEP_LINK", from);

                //aucune thématique suivie : chargement des thématiques en arrière-plan
                int topicCount = DBS.getInstance(getActivity()).followedTopics().size();
                // Topics load in the background only when none are followed yet; navigation does
                // not wait for them.
                if (topicCount == 0) {
                    new DeepActivity$loadEditionTask(this).execute();
                }


                String[] deepLinkArray = deepLink.split("/");
                // Default used when the link carries no city part.
                String city = "0";
                News ne = new News();
                UserContent po = new UserContent();

                // Each part is read in its own try, so one bad part does not stop the others; a
                // non-numeric id leaves that id unset.
                if (deepLinkArray.length == 5) {
                    try {
                        newsorpost = deepLinkArray[deepLinkArray.length - 2];
                    } catch (Exception ignored) {
                    }
                    try {
                        po.setId(Integer.parseInt(deepLinkArray[deepLinkArray.length - 1]));
                    } catch (Exception ignored) {
                    }
                    try {
                        ne.setId(Integer.parseInt(deepLinkArray[deepLinkArray.length - 1]));
                    } catch (Exception ignored) {
                    }
                    try {
                        // The same last part is also kept as a user key, for the case where the
                        // type part is "user".
                        deepUser.setPublickey(deepLinkArray[deepLinkArray.length - 1]);
                    } catch (Exception ignored) {
                    }
                } else if (deepLinkArray.length == 6) {
                    try {
                        newsorpost = deepLinkArray[deepLinkArray.length - 4];
                    } catch (Exception ignored) {
                    }
                    try {
                        po.setId(Integer.parseInt(deepLinkArray[deepLinkArray.length - 3]));
                    } catch (Exception ignored) {
                    }
                    try {
                        // The city shares this try, so an unparsable id also leaves the city at
                        // "0".
                        ne.setId(Integer.parseInt(deepLinkArray[deepLinkArray.length - 3]));
                        city = deepLinkArray[deepLinkArray.length - 2];
                    } catch (Exception ignored) {
                    }


                } else if (deepLinkArray.length == 8) {
                    try {
                        newsorpost = deepLinkArray[deepLinkArray.length - 6];
                    } catch (Exception ignored) {
                    }
                    try {
                        po.setId(Integer.parseInt(deepLinkArray[deepLinkArray.length - 5]));
                    } catch (Exception ignored) {
                    }
                    try {
                        ne.setId(Integer.parseInt(deepLinkArray[deepLinkArray.length - 5]));
                        city = deepLinkArray[deepLinkArray.length - 4];
                        // The third- and second-from-last parts go to trackInstall; a parse
                        // failure above skips both the city and this call.
                        DAOG2.trackInstall(getActivity(), deepLinkArray[deepLinkArray.length - 3], deepLinkArray[deepLinkArray.length - 2]);
                    } catch (Exception ignored) {
                    }


                }
                final Intent processIntent;

                // "PostPreview" opens ReadPostActivity, "user" fetches the profile, and any other
                // value, including empty, opens ReadNewsActivity.
                if (newsorpost.equals("PostPreview")) {
                    processIntent = new Intent(getApplicationContext(), ReadPostActivity.class);
                    processIntent.putExtra("post", po);
                    processIntent.putExtra("deep", "ok");
                    if (splashDeepLink != null) processIntent.putExtra("deferredDeepLink", "ok");
                } else if (newsorpost.equals("user")) {
                    new DeepActivity$LoadUser(this).execute();
                    // Returns early because LoadUser's onPostExecute starts ProfileActivity
                    // itself.
                    return;
                } else {
                    processIntent = new Intent(getApplicationContext(), ReadNewsActivity.class);
                    processIntent.putExtra("news", ne);
                    processIntent.putExtra("city", city);
                    processIntent.putExtra("deep", "ok");
                    if (splashDeepLink != null)
                        processIntent.putExtra("deferredDeepLink", "ok");
                }


                getActivity().startActivity(processIntent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            } else {
                final Intent splashIntent = new Intent(getActivity(), SplashActivity.class);
                getActivity().startActivity(splashIntent);
            }
        }
    }

    /**
     * Returns this activity so the anonymous listeners and the task classes can reach it as an
     * Activity.
     */
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A failed Google API connection falls back to the splash screen, just as a missing link
        // does.
        final Intent splashIntent = new Intent(getActivity(), SplashActivity.class);
        getActivity().startActivity(splashIntent);
    }
}
