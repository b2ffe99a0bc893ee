/*
 * Shows a full-screen country picker with a search box. Each loadingTask loads countries from
 * Country.getCountriesWithDial for the current search text into its own list on a background
 * thread. On the UI thread it then replaces the shared myDataset, sorts it by name and refreshes
 * the CountryAdapter. One load starts when the dialog is created and another on every change to
 * the query. The adapter receives this fragment and parentdialog, so parentdialog must be set
 * before the dialog is created.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.CountryAdapter;
import com.example.hmo.bns.models.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ma.safe.bnflash.R;

public class popselectcountry extends DialogFragment {
    private RelativeLayout backselectcountry;
    CountryAdapter mAdapter;
    RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Cached instance returned by getInstance, so every caller shares one fragment.
     */
    private static DialogFragment dialogFragment;
    /**
     * Passed to the adapter when the dialog is built; setting it later does not reach the adapter
     * already created.
     */
    public DialogFragment parentdialog;
    ProgressBar loading;
    /**
     * Shared with the adapter and changed only in onPostExecute, on the UI thread.
     */
    ArrayList myDataset = new ArrayList();
    /**
     * The search text with its first letter upper-cased, read by each task when its background
     * work runs.
     */
    String searchcountry = "";
    private ImageButton back;

    private SearchView searchView;

    public static DialogFragment getInstance() {
        if (dialogFragment == null) {
            dialogFragment = new popselectcountry();
        }

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, params);
        params.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(
                dialog,
                params,
                Window.FEATURE_NO_TITLE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        Window root = Helpers.setDialogLayout(dialog, R.layout.pop_selectcountry,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Helpers.configureDialogSoftInput(
                0,
                root,
                dialog,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );

        back = (ImageButton) dialog.findViewById(R.id.back);
        searchView = (SearchView) dialog.findViewById(R.id.searchView);
        loading = (ProgressBar) dialog.findViewById(R.id.loading);
        mRecyclerView = (RecyclerView) dialog.findViewById(R.id.countrylist);
        try {
            mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // The adapter gets this fragment and parentdialog along with the list it displays.
            mAdapter = new CountryAdapter(myDataset, getActivity(), this,parentdialog);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception ex) {

        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Looks up the SearchView's internal query text field by its platform id and sets its text
        // size in pixels from R.dimen.text_meduim.
        int searchCloseButtonId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView closeButton = (TextView) this.searchView.findViewById(searchCloseButtonId);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_meduim));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView; filtering happens on
                // text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Capitalises the first letter: "fra" becomes "Fra". An empty query throws
                    // here and clears `searchcountry`.
                    searchcountry = newText.substring(0, 1).toUpperCase() + newText.substring(1);
                } catch (Exception ex) {
                    searchcountry = "";
                }
                // A new task starts on every keystroke. With AsyncTask.execute the tasks run one
                // after another, and each reads searchcountry when it runs, so the last task to
                // finish sets the list shown.
                new loadingTask(popselectcountry.this).execute();

                return false;
            }
        });

        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        // The first load runs with the empty initial search text.
        new loadingTask(this).execute();

        return dialog;
    }

    class loadingTask extends AsyncTask<String, String, String> {
        final popselectcountry fragment;
        /**
         * Each task fills its own list so the background thread never touches myDataset, which the
         * adapter is reading.
         */
        final ArrayList loaded = new ArrayList();

        loadingTask(popselectcountry fragment) {
            this.fragment = fragment;
        }

        protected void onPreExecute() {
            fragment.loading.setVisibility(View.VISIBLE);
        }

        protected String loadCountries() {
            try {
                // Loaded on the background thread into a separate list. onPostExecute replaces
                // the shared list with the countries matching the search text.
                loaded.addAll(Country.getCountriesWithDial(
                        fragment.getActivity(),
                        fragment.searchcountry
                ));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {

            // Clearing and refilling here replaces earlier results instead of appending to them.
            fragment.myDataset.clear();
            fragment.myDataset.addAll(loaded);
            refreshList();

        }

        protected void refreshList() {
            try {
                // Orders by name ignoring case, so "albania" comes before "Brazil". A comparison
                // that throws counts as equal.
                Collections.sort(fragment.myDataset, new Comparator<Country>() {
                    @Override
                    public int compare(Country o1, Country o2) {
                        int output = 0;

                        try {
                            output = o1.getName().compareToIgnoreCase(o2.getName());
                        } catch (Exception ex) {

                        }
                        return output;
                    }
                });
            } catch (Exception ex) {

            }
            try {
                // Cached row views are discarded before the full rebind from the new list.
                fragment.mRecyclerView.getRecycledViewPool().clear();
                fragment.mAdapter.notifyDataSetChanged();
            } catch (Exception ex) {

            }
            // Reached even when sorting or notifying fails, because each of those steps catches
            // its own exceptions.
            fragment.loading.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return loadCountries();

        }
    }
}
