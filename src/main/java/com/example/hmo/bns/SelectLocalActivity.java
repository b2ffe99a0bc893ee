/*
 * Lets the user choose a city, either from the device location or by picking a typed suggestion.
 * onCreate builds the views, location request and clients, then calls displayLocation. That method
 * either asks for fine-location permission or, when granted and a provider is on, shows a dialog
 * and asks the fused client for the last location. A null last location starts high-accuracy
 * updates to locationCallback. Every location path ends in doWorkWithPermission, which keeps the
 * first location and starts CityTask; CityTask calls back getCityName and hideLoadingDialog.
 * Picking a suggestion saves the City and opens DashboardActivity, and the skip button opens it
 * directly.
 */
package com.example.hmo.bns;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.hmo.bns.adapters.SuggestionAdapter;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.tools.Tools;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import ma.safe.bnflash.R;

public class SelectLocalActivity extends MyAppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * onRequestPermissionsResult does not check this code; it reruns displayLocation for any
     * request.
     */
    private final int REQUEST_FINE_LOCATION = 1234;
    /**
     * Toggled while permission is denied, so calls to displayLocation alternate between prompting
     * and doing nothing; this stops the prompt from reopening right after a denial.
     */
    private Boolean permissionAsked = false;
    /**
     * Edge flag so the layout listener changes visibility and margins only when the keyboard state
     * flips, not on every layout pass.
     */
    boolean keyboardShown = false;

    FusedLocationProviderClient locationClient;
    LocationRequest mLocationRequest;
    AutoCompleteTextView ville;
    ProgressDialog loadingDialog;
    /**
     * Holds the first non-null location received; doWorkWithPermission never replaces it, and
     * CityTask reads it.
     */
    Location mLastLocation;
    LinearLayout blocktextcity;

    private boolean displayLocationCalled = false;
    private GoogleApiClient mGoogleApiClient;
    private City dbLocation;
    private Button skipbtn;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    /**
     * Registered only when the last known location is null and removed in onDestroy; an empty
     * result list throws on get(0) and is ignored.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            try {
                Location location = locationResult.getLocations().get(0);
                doWorkWithPermission(location);
            } catch(Exception e){}
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_local);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        ville = (AutoCompleteTextView) findViewById(R.id.txtVille);
        skipbtn = (Button) findViewById(R.id.skipbtn);
        blocktextcity = (LinearLayout) findViewById(R.id.blocktextcity);

        Tools.trackFirebase(getActivity(), "login_after", "LocalActivity");


        try {
            ville.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_city, 0, 0, 0);
        } catch(Exception e){}

        try {
            skipbtn.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.arrow_right_city, 0);
        } catch(Exception e){}

        ville.setAdapter(new SuggestionAdapter(this,ville.getText().toString()));

        mLocationRequest = LocationRequest.create();
        // High accuracy applies only to the updates requested when no last location exists.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        locationClient = LocationServices.getFusedLocationProviderClient(SelectLocalActivity.this);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        if (checkPlayServices()) {
            // Building the GoogleApi client
            synchronized (this) {
                // When Play services are available this client replaces the one built above,
                // otherwise that one stays, so mGoogleApiClient is non-null after onCreate.
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API).build();
            }
        }

        try {
            // Runs before the client connects; onConnected and the permission result call
            // displayLocation again.
            displayLocation(getActivity());
        } catch(Exception e) {
        }

        final View activityRootView   = findViewById(R.id.activityRoot);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                activityRootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = activityRootView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // Example: root height 2000 px with r.bottom 1200 gives 800 > 300, so the keyboard
                // counts as open; r.bottom 1900 gives 100, so it counts as closed.
                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    if (!keyboardShown) {
                        keyboardShown = true;
                        blocktextcity.setVisibility(View.GONE);
                        // Margins are raw pixels; the city block is hidden and the field pulled up
                        // while typing, then restored on close.
                        setMargins(ville, 30, 50, 50, 0);
                    }
                }
                else {
                    // keyboard is closed
                    if (keyboardShown) {
                        keyboardShown = false;
                        blocktextcity.setVisibility(View.VISIBLE);
                        setMargins(ville, 30, 150, 125, 0);
                    }
                }
            }
        });



        skipbtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                goToDashboard(getActivity());

            }
        });


        ville.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                         public void onItemClick(final AdapterView<?> parent, View view, final int position, final long id) {
                                             // Work runs on a new thread, so addlocalcity and
                                             // goToDashboard execute off the UI thread.
                                             new Thread() {
                                                 @Override
                                                 public void run() {
                                                     // The adapter's items must be City, otherwise the
                                                     // cast throws and ends this thread before anything
                                                     // is saved.
                                                     City item =
                                                             (City) parent.getAdapter().getItem(position);
                                                     City.addlocalcity(getActivity(), item);
                                                     goToDashboard(getActivity());

                                                 }
                                             }.start();
                                         }
                                     }
        );

        ville.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                ville.showDropDown();
                // Returning false lets the text field still handle the touch normally after the
                // dropdown opens.
                return false;
            }
        });

    }

    // Check if GPS or network location is enabled
    private boolean checkLocationEnabled(){
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider alone is enough for displayLocation to proceed.
        return gps_enabled || network_enabled;
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS returns false; a user-recoverable error shows the Play
        // services dialog unless the activity is finishing, and any other error finishes the
        // activity.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                if(!isFinishing()){
                    GooglePlayServicesUtil.getErrorDialog(resultCode, this,PLAY_SERVICES_RESOLUTION_REQUEST).show();
                }
            } else {
                finish();
            }
            return false;
        }
        return true;
    }


    private void displayLocation(final Context context) {
            try {
                if (ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                    // Trace: first call prompts and sets the flag; after a denial,
                    // onRequestPermissionsResult calls again and the flag resets without
                    // prompting; a later call prompts again.
                    if(!permissionAsked) {
                        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},REQUEST_FINE_LOCATION);
                        permissionAsked = true;
                    } else {
                        permissionAsked = false;
                    }
                }else{
                    // With both providers off nothing runs and no dialog appears.
                    if( checkLocationEnabled()){
                        showLoadingDialog();
                    if (mGoogleApiClient != null) {
                        // A successful connection triggers onConnected, which runs displayLocation
                        // once more.
                        mGoogleApiClient.connect();
                    }

                    locationClient.getLastLocation()
                            .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                                @Override
                                public void onSuccess(Location location) {
                                    try {
                                        if (location == null) {
                                            // Permission is checked again inside the callback
                                            // before requestLocationUpdates; the dialog is hidden
                                            // on both branches, so updates arrive with no dialog
                                            // shown.
                                            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                hideLoadingDialog();
                                            } else {
                                                // Looper.myLooper() is the looper of the thread
                                                // running this listener, which is tied to the
                                                // activity, so updates come back on that thread.
                                                locationClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
                                                hideLoadingDialog();
                                            }
                                        } else {
                                            doWorkWithPermission(location);
                                        }
                                    } catch(Exception e){}
                                }
                            });
                    }
                }
            } catch(Exception e){
                // Any failure in the permission or location calls hides the dialog so the screen
                // is not left blocked.
                hideLoadingDialog();
            }

    }

    /**
     * Keeps only the first non-null location; each later call still starts a new CityTask with
     * that first location. Example: updates A then B leave mLastLocation at A and start two tasks.
     * A null location with nothing stored just hides the dialog.
     */
    final void doWorkWithPermission(Location location){
        if(mLastLocation==null){
            if (location != null) {
                mLastLocation = location;
            } else {
                hideLoadingDialog();
            }
        }
        if (mLastLocation != null) {
            new CityTask(this).execute();
        }
    }

    /**
     * Called from CityTask's worker thread because Geocoder.getFromLocation blocks; it asks for at
     * most one address and returns null when none comes back or an IOException occurs.
     */
    final City getCityName(Location location) {
        City city = null;

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> listAdresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (null != listAdresses && listAdresses.size() > 0) {
                Address address = listAdresses.get(0);
                city = new City();
                city.setName(address.getLocality());
                city.setState(address.getAdminArea());
                city.setCountryLongName(address.getCountryName());
                city.setCountryShortName(address.getCountryCode());
                city.setRegion(address.getSubAdminArea());
            }
        }catch(IOException e){}
        return city;
    }

    /**
     * Starts DashboardActivity and finishes the caller; the cast needs an Activity, and if it
     * fails the dashboard is already started but the caller stays open.
     */
    static void goToDashboard(Context context){
        try {
            Intent intent = new Intent(context, DashboardActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } catch(Exception e){}
    }

    final void hideLoadingDialog(){
        try {
            // Throws when no dialog was ever created; the catch makes that a no-op.
            loadingDialog.dismiss();
        } catch(Exception e){}
    }

    final void setMargins (View view, int left, int top, int right, int bottom) {
        // Only views whose layout params support margins are changed; for others this does
        // nothing. Values are pixels.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    private void showLoadingDialog(){
        if(!isFinishing() ){
            try{
                // On the first call loadingDialog is null, so isShowing throws and the catch
                // creates the dialog; later calls create a new one only when the current one is
                // not showing.
                if(!loadingDialog.isShowing()){
                    loadingDialog = ProgressDialog.show(SelectLocalActivity.this, "","Loading. Please wait...", true);
                }
            } catch(Exception e){
                try{
                    loadingDialog = ProgressDialog.show(SelectLocalActivity.this, "","Loading. Please wait...", true);
                }catch(Exception e2){}
            }
        }
    }

    public Activity getActivity() {
        return this;
    }

    public void hideKeyBoard(View v) {
        try{
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view getCurrentFocus returns null, the call throws and nothing
            // happens.
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    0);
        } catch(Exception e){}
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*
     * Called by Location Services if the attempt to Location Services fails.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Callback called when connected to GCore. Implementation of
     * {@link GoogleApiClient.ConnectionCallbacks}.
     */
    @Override
    public void onConnected(Bundle arg0) {
        try {
            displayLocation(getActivity());
        } catch(Exception e){}
    }

    /**
     * Callback called when disconnected from GCore. Implementation of
     * {@link GoogleApiClient.ConnectionCallbacks}.
     */
    @Override
    public void onConnectionSuspended(int arg0) {
        // Reconnects on suspension; a successful reconnection runs onConnected and so
        // displayLocation again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        doWorkWithPermission(location);
    }

    @Override
    protected void onPause() {
        super.onPause();

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard on pause so it is not left open over the next screen.
        if (null!=imm && imm.isActive() && getCurrentFocus()!=null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // Stops updates so locationCallback cannot start CityTask after the activity is gone.
            locationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch(Exception e){}

        try{
            // Runs whatever the result; if granted it proceeds to fetch the location, if denied
            // the permissionAsked flag resets and no new prompt opens.
            displayLocation(getActivity());
        } catch(Exception e){}
    }
}
