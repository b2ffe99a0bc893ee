/*
 * Shows the user's tickets in a one-column list with loading, empty and error states, and lets the
 * user start a new ticket. onCreate binds the views, wires the buttons and pull-to-refresh, then
 * calls refreshAll, which clears ticketsDataset and starts a loadingTickets task. That task
 * fetches through DAOG2 off the main thread and appends the result to the same list the adapter
 * reads. The add button runs addNewTicketTask, which asks DAOG2 whether another ticket is allowed,
 * stores the answer in canAddNewTicket, and then either opens NewTicket or shows the ticket-limit
 * dialog.
 */
package com.example.hmo.bns;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.hmo.bns.adapters.TickeetsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.pops.pop_TicketsLimit;
import com.example.hmo.bns.tools.BottomBarAppCompatActivity;
import com.example.hmo.bns.tools.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class PolicyCenterActivity extends BottomBarAppCompatActivity {
    View error_block;
    ProgressBar loading;
    /**
     * Backing list shared with tAdapter; it is changed only on the main thread, in refreshAll and
     * loadingTickets.onPostExecute, and each change is followed by notifyDataSetChanged.
     */
    ArrayList ticketsDataset = new ArrayList<>();
    private ImageButton ic_add;
    RecyclerView tickets_list;
    SwipeRefreshLayout mSwipeRefreshLayout;
    StaggeredGridLayoutManager mLayoutManager;
    private AppCompatImageView ic_error;
    private TextView error_first_text;
    private TextView error_description_text;
    private Button tryagain_btn;
    private ImageButton icback;
    private ImageButton morebtn;
    private TextView moretxtbtn;
    TickeetsAdapter tAdapter;

    /**
     * The running load, kept so refreshAll can cancel it before starting another; null until the
     * first refresh.
     */
    private loadingTickets taskloading;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_center);

        loading = (ProgressBar) findViewById(R.id.loading);
        tickets_list = (RecyclerView) findViewById(R.id.tickets_list);
        error_block = (View) findViewById(R.id.error_block);
        error_description_text = findViewById(R.id.error_description_text);
        error_first_text = findViewById(R.id.error_first_text);
        ic_error = (AppCompatImageView) findViewById(R.id.ic_error);
        tryagain_btn = findViewById(R.id.tryagain_btn);
        icback = findViewById(R.id.icback);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        ic_add = (ImageButton)findViewById(R.id.ic_add);
        morebtn = (ImageButton)findViewById(R.id.btnmore);
        moretxtbtn = (TextView)findViewById(R.id.textbtnmore);

        // Tints the more button and its label with the active-tab colour.
        morebtn.setColorFilter(ContextCompat.getColor(getActivity(), R.color.coloractivetab), android.graphics.PorterDuff.Mode.SRC_IN);
        moretxtbtn.setTextColor(getResources().getColor(R.color.coloractivetab));

        // The layout manager and adapter are set before refreshAll runs, so the first load can
        // notify tAdapter; any exception here is swallowed.
        try {
            mLayoutManager=  new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            tickets_list.setLayoutManager(mLayoutManager);
            tAdapter = new TickeetsAdapter(ticketsDataset, getActivity());
            tickets_list.setAdapter(tAdapter);
        }catch (Exception e){
        }

        ic_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new addNewTicketTask(PolicyCenterActivity.this).execute();

            }
        });

        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAll();
            }
        });

        // Starts the first load as soon as the screen is built.
        refreshAll();

        tryagain_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               refreshAll();
            }
        });
    }
    /**
     * Replaces the list with the error block, filling in its two texts and its icon; used for both
     * the failed-load state and the no-ticket state.
     */
    final void displayError(String first_text, String description_text, int idres)
    {
        error_block.setVisibility(View.VISIBLE);
        tickets_list.setVisibility(View.GONE);
        error_description_text.setText(description_text);
        error_first_text.setText(first_text);
        ic_error.setImageResource(idres);
    }
/**
 * Runs the permission check in the background, then on the main thread opens the new-ticket screen
 * or the limit dialog; the spinner is shown for the duration.
 */
class addNewTicketTask extends AsyncTask<String, Void, String> {
    PolicyCenterActivity activity;
    addNewTicketTask(PolicyCenterActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loading.setVisibility(View.VISIBLE);
    }
    @Override
    protected String doInBackground(String... strings) {
        return checkCanAddNewTicket();
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        loading.setVisibility(View.GONE);
        // Despite its name, dontshow is simply the value set in the background: true opens
        // NewTicket, false shows pop_TicketsLimit.
        boolean dontshow = canAddNewTicket;
        try {
            if (dontshow) {
                Intent i = new Intent(getActivity(), NewTicket.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
            } else {
                DialogFragment newFragment = new pop_TicketsLimit();
                // The dialog is not shown once the activity is finishing; any other exception from
                // either branch is swallowed.
                if(!isFinishing() ) {
                    newFragment.show(getFragmentManager(), "");
                }
            }
        }catch (Exception e){}
    }
    protected String checkCanAddNewTicket()
    {
        try {
            // If canAddNewPost throws, canAddNewTicket keeps its previous value, which starts as
            // true, so the new-ticket screen still opens.
            canAddNewTicket = DAOG2.canAddNewPost(getActivity());
        }catch (Exception e){}
        return null;
    }
}
    /**
     * Set true while a loadingTickets task is between onPreExecute and onPostExecute.
     */
    Boolean taskCurrentlyLoading =  false;
    /**
     * One load cycle: show spinners, fetch in the background into fetched, then on the main thread
     * append and choose which view to show.
     */
    class loadingTickets extends AsyncTask<String,Void,String>{
        private Boolean error = false;
        private ArrayList snapshot = new ArrayList();
        private ArrayList fetched = new ArrayList();
        PolicyCenterActivity activity;

        loadingTickets(PolicyCenterActivity activity){
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading.setVisibility(View.VISIBLE);
            error_block.setVisibility(View.GONE);
            // Copies the list on the main thread so the background call gets a copy, not the list
            // the adapter shows; after refreshAll this copy is empty.
            snapshot = new ArrayList(ticketsDataset);
            taskCurrentlyLoading = true;
            mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected String doInBackground(String... strings) {
            return fetchTickets();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Appended even on error; in that case fetched is still empty, because the exception
            // came before addAll added anything.
            ticketsDataset.addAll(fetched);
            try {
                if (error) {
                    displayError(getResources().getString(R.string.coudnotloadnews), getResources().getString(R.string.error_no_connexion), R.drawable.icon_bad_request);
                } else {
                    // With no error, zero tickets shows the no-ticket message, while three fetched
                    // tickets hide the error block and show the list.
                    if (ticketsDataset.size() != 0) {
                        error_block.setVisibility(View.GONE);
                        tickets_list.setVisibility(View.VISIBLE);
                    } else {
                        displayError(getResources().getString(R.string.no_ticket), getResources().getString(R.string.error_no_ticket), R.drawable.ic_no_ticket);
                    }
                }
            }catch (Exception e){}

            try{
                tAdapter.notifyDataSetChanged();
            }catch (Exception e){}

            loading.setVisibility(View.GONE);
            taskCurrentlyLoading = false;

            // A new scroll listener is added after every completed load; its onLoadMore only
            // returns early while a load is running.
            tickets_list.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager, 7) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    if(taskCurrentlyLoading)
                        return;
                }
            });
            // Stops the pull-to-refresh spinner started in onPreExecute.
            mSwipeRefreshLayout.setRefreshing(false);
        }

        /**
         * Runs on the background thread and collects the result, which onPostExecute appends to
         * the list the adapter shows; a copy of that list is handed to getTickets. Any exception
         * only sets error, leaving the list as it was.
         */
        protected String fetchTickets() {
            try {
                 fetched.addAll(DAOG2.getTickets(getActivity(), snapshot));
            }catch (Exception e){
                error = true;
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Empties the list and redraws it right away, then replaces any running load with a fresh one.
     */
    final void refreshAll() {
        ticketsDataset.clear();
        try{
            tAdapter.notifyDataSetChanged();
        }catch (Exception e){}

        try {
            // On the first call taskloading is null and the exception is swallowed; cancelling a
            // running task makes AsyncTask skip its onPostExecute, so its results are never
            // appended.
            taskloading.cancel(true);
            taskloading = null;
        }catch (Exception e){}
        taskloading = new PolicyCenterActivity.loadingTickets(PolicyCenterActivity.this);
        taskloading.execute();
    }

    /**
     * Starts true, so a failed or pending check does not block adding a ticket.
     */
    boolean canAddNewTicket = true;
    /**
     * Opens MoreActivity with the same slide transition used for NewTicket.
     */
    private void gotomoreActivity()
    {
        Intent i = new Intent(getActivity(),MoreActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_in_left);
    }

    /**
     * Public way to put the screen into the no-ticket state from outside this class.
     */
    public void calldisplayerror()
    {
        displayError(getResources().getString(R.string.no_ticket), getResources().getString(R.string.error_no_ticket), R.drawable.ic_no_ticket);
    }

    /**
     * Returns this activity, so it can be passed wherever a context is needed, such as the adapter
     * and the DAOG2 calls.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
