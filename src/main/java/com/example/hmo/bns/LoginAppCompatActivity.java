/*
 * Drives sign-in by Google, Facebook and phone number, each of which fills the shared socialUser
 * and hands it to popprofile. Google goes from googleSignIn through the sign-in intent and
 * onActivityResult to a Firebase credential. Facebook uses a token tracker and a Graph request.
 * Phone runs Firebase phone verification, keeping the verification id and resend token between
 * calls. popprofile starts loadUser, which looks up and creates the account off the main thread,
 * then either calls postLogin or shows the profile dialog. startLogin assigns auth and shows the
 * login dialog, and the Firebase paths here read auth.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.pops.pop_login;
import com.example.hmo.bns.pops.pop_login_profile;
import com.example.hmo.bns.pops.pop_login_step_number;
import com.example.hmo.bns.tools.Tools;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ma.safe.bnflash.R;

public class LoginAppCompatActivity extends MyAppCompatActivity {
    /**
     * Request code for the Google sign-in intent; onActivityResult matches it to route the result
     * to firebaseAuthWithGoogle.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleSignInClient mGoogleSignInClient;
    protected FirebaseAuth auth;
    private ProgressDialog progress;
    /**
     * Shared by all three providers: each writes name, email, photo or login method here before
     * popprofile, so a later provider overwrites what an earlier one left.
     */
    User socialUser = new User();
    /**
     * Written by loadUser on its worker thread and read back in onPostExecute on the main thread.
     */
    User userlogin = new User();
    String TAG ="#####";


    /**
     * progress is null if startLoading never ran or was skipped; the resulting exception is
     * swallowed, so calling this extra times is harmless.
     */
    private void endLoading(){
        try {if(!this.isFinishing()){progress.cancel();}}catch (Exception e){}
    }
    /**
     * Replaces progress with a new indeterminate dialog; skipped while the activity is finishing,
     * when showing a dialog would fail.
     */
    private void startLoading(){try {if(!this.isFinishing()){progress = ProgressDialog.show(this, "", getResources().getString(R.string.loading), true);}}catch (Exception e){}}

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        try {
            // Only the ID token is passed; it is present because googleSignIn requested it with
            // the web client id.
            AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
            auth.signInWithCredential(credential)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            try {
                                if (task.isSuccessful()) {
                                    final FirebaseUser user = auth.getCurrentUser();
                                    socialUser.setName(user.getDisplayName());
                                    socialUser.setEmail(user.getEmail());
                                    // If the Firebase user has no photo, getPhotoUrl returns null
                                    // and the photo is left empty.
                                    socialUser.setPhoto(user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "");
                                    socialUser.setLoginwith("login_with_google");
                                    popprofile(socialUser);
                                    // updateUI only ends the loading dialog, whatever is passed.
                                    updateUI(user);
                                } else {
                                    if(!isFinishing()){Tools.toast(getActivity(), getResources().getString(R.string.connexionfailed), 1);}
                                    updateUI(null);
                                }
                            } catch (Exception e) {}
                        }
                    });
        } catch (Exception e) {}
    }

    private Activity getActivity(){
        return this;
    }

    /**
     * Runs the account lookup off the main thread. The progress dialog is shown in onPreExecute
     * and dismissed in onPostExecute.
     */
    class loadUser extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        private User xuser;
        public loadUser(User xuser) {
            this.xuser = xuser;
            dialog = new ProgressDialog(getActivity());
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage(getResources().getString(R.string.loading));
            dialog.show();
        }
        protected String syncAccount() {
            // If the lookup throws (no account yet), userlogin is reset to an empty user, so the
            // profile dialog below asks for a new account.
            try {userlogin = DAOG2.getUserLoging(xuser);}catch (Exception e){userlogin = new User();}
            try {
                // An account counts as found only when the server's email equals the provider's;
                // only then is the stored local account updated.
                if(userlogin.getEmail().equals(xuser.getEmail())){
                    User.updateUserAccount(userlogin,getActivity());
                }
            }catch (Exception e){}
            // Runs on every call, whether or not the emails matched, with the looked-up user
            // rather than xuser.
            createNewAccount(userlogin);
            return null;
        }
        @Override
        protected String doInBackground(String... args) {
            return syncAccount();

        }
        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            try{
            // Same email test as syncAccount: a match ends in postLogin, otherwise the profile
            // dialog is filled with the provider data in xuser.
            if(userlogin.getEmail().equals(xuser.getEmail())){
                    postLogin(userlogin);
            }else{
                pop_login_profile dialog = new pop_login_profile();
                dialog.user = xuser;
                if(!isFinishing()){dialog.show(getFragmentManager(),"");}
            }
            // The pop_login_profile local is scoped to the else block, so dialog here is the
            // loadUser progress dialog.
            if (dialog.isShowing()) {dialog.dismiss();}}catch (Exception e){}
            // Runs in its own try so a failure in the branch above does not skip it.
            try {Tools.setAdvertiserId(getActivity(),User.getUser(getActivity(),true));}catch (Exception e){}
        }
    }
    /**
     * Records the login method as an analytics event before the create call; only the tracking
     * call is guarded, so an exception from createAccount reaches the caller.
     */
    public Boolean createNewAccount(User user) {
        try{Tools.trackFirebase(getActivity(), user.getLoginwith(),"1");}catch (Exception e){}
        DAOG2.createAccount(getActivity(),user);
        return true;
    }

    private void gotodashboard() {
        try {
            startActivity(new Intent(getActivity(), DashboardActivity.class));
            finish();
        } catch (Exception e) {
        }
    }






    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;

    public LoginAppCompatActivity() {
        // Loads the Facebook profile whenever a new access token becomes current
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                if (currentAccessToken != null)
                    loaduserProfile(currentAccessToken);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Stops the tracker started in the constructor so token changes no longer call into this
        // destroyed activity.
        if (accessTokenTracker != null) {accessTokenTracker.stopTracking();}
        super.onDestroy();
    }

    public void googleSignIn(View view) {
        startLoading();
        // The ID token is requested for the web client id because firebaseAuthWithGoogle needs it
        // to build the Firebase credential; email is requested as well.
        GoogleSignInOptions gso =  new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        signIn();
    }

    /**
     * callbackManager stays null until this runs; onActivityResult tolerates that through its try.
     */
    public void loginwithfacebook() {
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Fires when the tracker sees a new token. The Graph callback builds the profile and passes it
     * to popprofile.
     */
    final void loaduserProfile(AccessToken newAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(newAccessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jobject, GraphResponse response) {
                        try {
                            String email = jobject.getString("email");
                            String first_name = jobject.getString("first_name");
                            String last_name = jobject.getString("last_name");
                            String id = jobject.getString("id");
                            String link = "https://graph.facebook.com/" + id + "/picture?type=large";
                            // For example, first_name "A" and last_name "B" give the name "A B".
                            // The photo is the large picture URL built from the Graph id.
                            socialUser.setName(first_name + " " + last_name);
                            socialUser.setEmail(email);
                            socialUser.setPhoto(link);
                            socialUser.setLoginwith("login_with_facebook");
                            ((LoginAppCompatActivity)getActivity()).popprofile(socialUser);
                        } catch (Exception e) {}
                    }
                });
        Bundle permission = new Bundle();
        // Only email, first_name, last_name and id are read in the callback. A missing field makes
        // getString throw, and the profile is dropped.
        permission.putString("fields", "id, first_name, last_name, email, gender, birthday, location");
        request.setParameters(permission);
        request.executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getResult throws ApiException when the Google sign-in did not succeed, and that shows
        // the failure toast.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                if(!this.isFinishing()){Tools.toast(getActivity(), getResources().getString(R.string.connexionfailed), 1);}
            }
        }
        // Passed to the Facebook callback manager for every request code; the try absorbs the null
        // case when loginwithfacebook never ran.
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ignored) {}
        try {
            // Result codes for image pick, camera photo and video go to the hook methods below; a
            // null data intent throws and only prints a stack trace.
            if (requestCode == 1) {
                Uri selectImg =  data.getData();
                selectimg(selectImg);
            }
            if (requestCode == 1001) {
                putcameraphoto();
            }
            if (requestCode == 2001) {
                Uri selectVidOn = data.getData();
                putcameravideo(selectVidOn);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Empty here; as public methods they can be overridden by subclasses that handle media
     * results.
     */
    public void putcameraphoto() {
    }

    public void putcameravideo(Uri uri) {
    }

    public void selectimg(Uri uri) {
    }

    public void phoneNumberSignIn(View view) {
        poploginstepnumber();
    }

    /**
     * Tracked in toDismiss so verificationCompleted can close it after a phone sign-in succeeds.
     */
    private void poploginstepnumber(){
        DialogFragment newDialog =  new pop_login_step_number();
        toDismiss.add(newDialog);
        if(!this.isFinishing()){newDialog.show(getFragmentManager(), "");}
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
        // The loading dialog ends as soon as the intent is launched, so it covers only client
        // setup, not the Google UI.
        endLoading();
    }

    public void popprofile(User u){
        new loadUser(u).execute();

    }

    /**
     * Set by onCodeSent; verifyCode builds its credential from mVerificationId, and
     * resendVerificationCode reuses mResendToken.
     */
    String mVerificationId;
    PhoneAuthProvider.ForceResendingToken mResendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallBacks;
    /**
     * Sets the SMS language from the app language, builds the callbacks, then starts verification
     * with a 60-second timeout. Each step is guarded separately, so a callback failure still
     * attempts verification.
     */
    public void phoneNumberSignInWithFirebase(String phoneNumber) {
        try{
        auth.setLanguageCode(Tools.getLangue(getActivity()));
        }catch (Exception e){}
        try{
        mCallBacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                mVerificationId = verificationId;
                mResendToken = token;
            }

            // Called when Firebase verifies without the user typing a code, so sign-in proceeds
            // directly.
            @Override
            public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
                signInWithPhoneAuthCredential(credential);
            }

            // Maps the cause to a failure id: invalid credentials give 3 and too many requests
            // give 4, which shows the quota message. Anything else gives 5.
            @Override
            public void onVerificationFailed(@NonNull FirebaseException e) {
                Log.w(TAG, "onVerificationFailed", e);
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    verificationFaild(3);
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    verificationFaild(4);
                }else{
                    verificationFaild(5);
                }
            }

        };
        }catch (Exception e){}


        try{
            // setActivity ties the verification flow to this activity, and the callbacks built
            // above receive its results.
            PhoneAuthOptions options = PhoneAuthOptions.newBuilder(auth)
                .setPhoneNumber(phoneNumber)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(this)
                .setCallbacks(mCallBacks)
                .build();
        PhoneAuthProvider.verifyPhoneNumber(options);

        }catch (Exception e){}


    }

    /**
     * Sends again with the stored resend token and the same callbacks; the toast is shown right
     * after the request is issued, before any result arrives.
     */
    public void resendVerificationCode(String verificationId) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                verificationId,
                60,
                TimeUnit.SECONDS,
                this,
                mCallBacks,
                mResendToken);
        Tools.toast(getActivity(),getResources().getString(R.string.wehavesendcodeagain),0);
    }

    /**
     * Any exception while building or using the credential reports failure id 6, which shows the
     * generic message.
     */
    public void verifyCode(String code) {
        try {PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);
            signInWithPhoneAuthCredential(credential);
         }catch (Exception e){verificationFaild(6);}
    }

    /**
     * Shows loading until verificationCompleted or verificationFaild ends it.
     */
    final void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        startLoading();
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            try {
                                FirebaseUser user = task.getResult().getUser();
                                // The phone number is stored in the email field, so loadUser's
                                // email comparison matches accounts by phone for this login
                                // method.
                                socialUser.setEmail(user.getPhoneNumber());
                                socialUser.setLoginwith("login_with_phone");
                                verificationCompleted();
                            }catch (Exception e){verificationFaild(0);}
                        } else {
                            // An invalid code gives id 1, which shows the invalid-code message;
                            // other failures give 2, shown as the generic message.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                verificationFaild(1);
                            }else{
                                verificationFaild(2);
                            }
                        }
                    }
                });
    }

    /**
     * Only closes the login dialog here; being public, subclasses can override it to act on the
     * loaded user.
     */
    public void postLogin(User user){
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
    }

    /**
     * The dialog shown by startLogin, closed by postLogin and by the next startLogin.
     */
    private pop_login dialog;

    /**
     * Closes any earlier login dialog first; on the first call dialog is null and the exception is
     * ignored.
     */
    public void startLogin() {
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
        try {
            // Marks the shared user with verified value 2 and gets the FirebaseAuth instance that
            // all Firebase flows here use.
            socialUser.setVerified(2);
            auth = FirebaseAuth.getInstance();
            dialog = new pop_login();
            if(!this.isFinishing()){dialog.show(getFragmentManager(), "");}
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Only ids 1 and 4 get their own messages; 0, 2, 3, 5 and 6 share the generic one. Nothing is
     * shown once the activity is finishing.
     */
    final void verificationFaild(int id){
        if(!isFinishing()){
            endLoading();
            if(id==1){
                Tools.toast(getActivity(), getResources().getString(R.string.invalidverificationcode), 0);
            }else if(id==4){
                Tools.toast(getActivity(), getResources().getString(R.string.messagequota), 1);
            }else{
                Tools.toast(getActivity(), getResources().getString(R.string.verificationfailed), 0); }
        }
    }
    /**
     * Raw list, so each element is cast back to DialogFragment when dismissed.
     */
    public ArrayList toDismiss = new ArrayList<DialogFragment>();
    /**
     * Starts the account lookup first, then closes every tracked dialog and empties the list so
     * later logins do not dismiss them twice.
     */
    final void verificationCompleted(){
        endLoading();
        popprofile(socialUser);
        for(Object d:toDismiss){
            try {((DialogFragment)d).dismiss();}catch (Exception e){}
        }toDismiss.clear();
    }
    /**
     * Ignores its argument and only ends loading.
     */
    final void updateUI(Object o){
        endLoading();
    }
}
