/*
 * Welcome screen that runs before the main flow: it tries to learn the user's city from the device
 * location and then routes to country selection, language selection or the dashboard. The location
 * path is displayLocation (permission and provider checks), the last-location listener or
 * onLocationChanged feeding doWorkWithPermission, then cityTask geocoding. When that chain
 * finishes, cityTask calls gotoLangues. A denied permission or disabled location services skip
 * straight to gotoLangues. The loading dialog, mLastLocation and the gotolangueStarted flag are
 * shared between these steps, so the screen is left only once.
 */
package com.example.hmo.bns;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.City;
import com.example.hmo.bns.tools.Tools;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import ma.safe.bnflash.R;

public class WelcomePageActivity extends TranslucentAppCompactActivity implements GoogleApiClient.ConnectionCallbacks,OnConnectionFailedListener,LocationListener{
    Boolean mDestroyed = false;
    private TextView areyouapublisher, moreinfo;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not compare
     * against it.
     */
    private final int REQUEST_FINE_LOCATION = 1234;
    private static int TIME_OUT = 4000;
    private Boolean permissionAsked = false;

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Built in the constructor and removed in onDestroy.
     */
    LocationCallback locationCallback;
    FusedLocationProviderClient fusedLocationClient;
    LocationRequest mLocationRequest;
    /**
     * Holds the first non-null location seen; doWorkWithPermission never replaces it once set.
     */
    Location mLastLocation;
    ProgressDialog loadingDialog;
    /**
     * Static, set in onCreate and read by gotoLangues to choose the country-selection route.
     */
    private static int appVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);
        moreinfo = (TextView) findViewById(R.id.moreinfo);
        // No followed topics yet: load the editions in the background
        if(DBS.getInstance(getActivity()).followedTopics().size() == 0
                && Tools.appVersion(this) > 10){
            // Only runs when, besides having no followed topics, the app version reported by Tools
            // is above 10.
            new SplashActivity$loadEditionTask(WelcomePageActivity.this,false).execute(new String[0]);
        }
        appVersion = Tools.appVersion(getActivity());
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // When Play services are available, the client is rebuilt with the same API and callbacks.
        // When they are not, checkPlayServices has already shown a dialog or finished the
        // activity.
        if (checkPlayServices()) {
            synchronized (this) {
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
            }
        }
        findViewById(R.id.getstarted).setOnClickListener(new WelcomePageActivity$GetStartedClickListener(this));

        moreinfo.setOnClickListener(new WelcomePageActivity$PrivacyPolicyClickListener(this));

        findViewById(R.id.areyouapublisher).setOnClickListener(new WelcomePageActivity$DisclaimerClickListener(this));
    }

    /**
     * True if either the GPS or the network provider is on; with both off, displayLocation goes
     * straight to gotoLangues.
     */
    private boolean checkLocationEnabled(){
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        return  locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

    }

    /**
     * Method to verify google play services on the device
     * */
    private boolean checkPlayServices() {
        // Any result other than SUCCESS returns false. A user-recoverable error shows the
        // resolution dialog, unless the activity is finishing; any other error finishes the
        // activity.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                if( ! isFinishing() )
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    boolean acceptClicked = false;
    private boolean displayLocationCalled = false;
    boolean gotolangueStarted = false;
    /**
     * Asks for the location permission or fetches the last location,
     * otherwise moves on to the next screen
     * */
    final void displayLocation() {
        try {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // The first denial requests the permission and returns. onRequestPermissionsResult
                // then calls back in, and if the permission is still denied this branch resets the
                // flag and falls through to gotoLangues.
                if( ! permissionAsked ){
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_FINE_LOCATION);
                    permissionAsked = true;
                    return;
                }else{
                    permissionAsked = false;
                }
            }else{
                if( checkLocationEnabled() ){
                    showLoadingDialog();
                    if (mGoogleApiClient != null) {
                        // Connecting leads to onConnected, which calls displayLocation again, so
                        // this branch can run more than once.
                        mGoogleApiClient.connect();
                    }
                    // The listener's result reaches doWorkWithPermission, which starts the city
                    // lookup.
                    fusedLocationClient.getLastLocation()
                            .addOnSuccessListener(this,new WelcomePageActivity$LastLocationListener(this));
                    return;
                }
            }
            gotoLangues();
        }catch (Exception e){
            hideLoadingDialog();
        }
    }

    final void doWorkWithPermission(Location location){
        // Only the first non-null location is kept. A null location with nothing stored just hides
        // the dialog, and no city lookup starts.
        if( mLastLocation == null ){
            if (location != null ) {
                mLastLocation = location;
            }else{
                hideLoadingDialog();
            }
        }
        if( mLastLocation != null ){
            // A new task is started on every call that finds a stored location.
            new WelcomePageActivity$cityTask(this).execute();
        }
    }

    /**
     * Returns null when the geocoder finds no address or throws IOException. Only the first
     * address is asked for, and its locality, admin area, country name and code and sub-admin area
     * fill the city. An exception in a setter leaves the remaining fields unset.
     */
    final City getCityName(Location location){
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        City city = null;
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(),
                    1);
            if( addresses != null && addresses.size() > 0 ){
                Address address = addresses.get(0);
                city  = new City();
                try {
                    city.setName(address.getLocality());
                    city.setState(address.getAdminArea());
                    city.setCountryLongName(address.getCountryName());
                    city.setCountryShortName(address.getCountryCode());
                    city.setRegion(address.getSubAdminArea());
                }catch (Exception e){
                }
            }
        }catch (IOException e){}
        return city;
    }

    final void gotoLangues(){
        Intent dashboard;
        // Routing: with no saved country and appVersion below 10, go to country selection.
        // Otherwise, a country with several editions and no accepted edition goes to language
        // selection, and every other case goes to the dashboard.
        if( Tools.getUserCountry(getActivity()) == null && appVersion < 10 ){
            dashboard = new Intent(getActivity(), SelectCountryActivity.class);
        }else{
            if( Tools.isCountryhasmanyEditions(getActivity()) && ! Tools.isokedition(getActivity()) )
                dashboard = new Intent(getActivity(), SelectLangue.class);
            else {
                // The dashboard route returns early, so it gets no "fromsettings" extra.
                dashboard = new Intent(getActivity(), DashboardActivity.class);
                startActivity(dashboard);
                finish();
                gotolangueStarted = true;
                return;
            }
        }
        try {
            dashboard.putExtra("fromsettings", "no");
        }catch (Exception e){}
        startActivity(dashboard);
        finish();
        // Read by cityTask so that its onPostExecute does not navigate a second time.
        gotolangueStarted = true;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            displayLocation();
        }catch (Exception e){
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects straight away; a later onConnected runs displayLocation again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        doWorkWithPermission(location);
    }

    /**
     * Exceptions are swallowed, so this is a no-op when no dialog was ever created.
     */
    final void hideLoadingDialog(){
        try {
            loadingDialog.dismiss();
        }catch (Exception e){}
    }

    private void showLoadingDialog(){
        if( ! isFinishing() ){
            try{
                // On the first call loadingDialog is null, so this throws and the catch creates
                // the dialog. Later calls only create a new dialog when the current one is not
                // showing.
                if( ! loadingDialog.isShowing() )
                 loadingDialog = ProgressDialog.show(this, "", getResources().getString(R.string.loading), true);
            }catch (Exception e){
                try {
                    loadingDialog = ProgressDialog.show(this, "", getResources().getString(R.string.loading), true);
                }catch (Exception ex){}
            }
        }
    }

    public Context getActivity(){
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            // requestCode and grantResults are not examined; displayLocation re-checks the
            // permission itself.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }catch (Exception e){}
            try {
                this.displayLocation();
            }catch (Exception e){}
    }

    public WelcomePageActivity(){
        // Created here rather than at the field so the callback is bound to this activity.
        locationCallback = new WelcomePageActivity$LocationUpdateCallback(this);
    }
}
