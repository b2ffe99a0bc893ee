/*
 * Builds the settings screen. onCreate sets up the toolbar and back button, cancels the
 * notification that opened the screen, and logs analytics events. It then binds a one-column list
 * over myDataset and starts loadSettingsOptions, which fills the list and notifies mAdapter. Click
 * handlers bound from the layout open the store page and the publisher's social page, and start
 * login or logout. A finished login (postLogin) and a logout both lead to DashboardActivity.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.SettingsAdapter;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.FirebaseActions;
import com.example.hmo.bns.tools.Tools;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class SettingsActivity extends LoginAppCompatActivity
{
    private static SettingsAdapter msAdapter;
    private int idnf = 0;

    private Context thiscontext;
    private AppCompatImageButton icback;
    ProgressBar loading;
    private User me;

    /**
     * Raw list handed to SettingsAdapter in onCreate. loadSettingsOptions appends the fetched
     * settings to it, then puts a type -2 entry at index 0 before notifying mAdapter.
     */
    ArrayList myDataset  = new ArrayList();

    public SettingsAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private StaggeredGridLayoutManager mLayoutManager;

    private void goBack()
    {
        onBackPressed();
    }


    public void GoToGooglePlay(View v)
    {
        Tools.OpenAppInStore(SettingsActivity.this,true);
    }

    public void followusinstagram(View v)
    {
        // If no installed app handles ACTION_VIEW for this page, startActivity throws. The catch
        // swallows it, so the tap does nothing instead of ending the screen.
        try
        {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/sample_publisher/")));
        }
        catch(Exception e){}
    }


    public Activity getActivity()
    {
        return this;
    }

    public void loginUser(View v)
    {
        startLogin();
    }

    public void logoutUser(View v)
    {
        // Local state is cleared first: the logged-out flag and the stored user. Then the Firebase
        // and Facebook sessions are signed out, each in its own try, so a failure in one still
        // lets the other run and the dashboard open.
        Tools.loggedout(getActivity());
        User.removeUser(getActivity());
        try{ FirebaseAuth.getInstance().signOut();}catch(Exception e){}
        try{ LoginManager.getInstance().logOut();}catch(Exception e){}
        startActivity(new Intent(SettingsActivity.this,DashboardActivity.class));
    }

    @Override
    public void onBackPressed() {
        super .onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        thiscontext = SettingsActivity.this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        try
        {
            setSupportActionBar(toolbar);
        }
        catch (Exception e)
        {
        }
        try
        {
            me = User.getUser(getActivity(),false);
        }
        catch (Exception e){}

        // The notification id comes as the string extra "idnf". If that extra is missing, parseInt
        // throws; if "notification" is missing, equals throws. In both cases the catch skips the
        // cancel.
        try
        {
            Intent i = getIntent();
            idnf = Integer.parseInt(i.getStringExtra("idnf"));
            String notif = i.getStringExtra("notification");
            if (notif.equals("ok"))
            {
                NotificationManager NM = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                NM.cancel(idnf);
            }
        }
        catch (Exception e){}

        try
        {
            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            logger.logEvent("Settings");
        }
        catch(Exception e){}

        icback = (AppCompatImageButton) findViewById(R.id.icback);
        icback.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                try
                {
                    onBackPressed();
                }
                catch (Exception e)
                {

                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.settingsListRecyclerView);
        loading = (ProgressBar)findViewById(R.id.loading);

        try
        {
            // One span with orientation 1 (vertical), so the staggered grid behaves as a plain
            // vertical list.
            mLayoutManager = new StaggeredGridLayoutManager(1, 1);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new SettingsAdapter(myDataset, SettingsActivity.this);
            mRecyclerView.setAdapter(mAdapter);
        }

        catch (Exception e)
        {

        }


        FirebaseActions.VIEW_ITEM(getActivity(), "Open Settings");
        User.lastConnect(getActivity());
        Tools.trackFirebase(getActivity(),"Settings activity","open it");

        // Started last because its onPreExecute runs at once on this thread and reads loading and,
        // later, mAdapter, which are both assigned above.
        new loadSettingsOptions(SettingsActivity.this).execute();
    }



    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Only the toolbar home item is handled. Every other item returns false and is not
        // consumed here.
        if (id == android.R.id.home)
        {
            goBack();
            return true;
        }

        return false;
    }

    public void postLogin(User userl)
    {
        // finish() removes the settings screen before DashboardActivity opens, so back from the
        // dashboard does not return here.
        super.postLogin( userl);
        finish();
        startActivity(new Intent(getActivity(), DashboardActivity.class));
    }
}
