/*
 * Loads the settings list for SettingsActivity. onPreExecute shows the spinner, and doInBackground
 * appends the result of Setting.getSettings to myDataset. onPostExecute puts a type -2 Setting at
 * the head, hides the spinner and notifies mAdapter.
 */
package com.example.hmo.bns;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.models.Setting;

class loadSettingsOptions extends AsyncTask<String, Void, String>
{
    private final SettingsActivity activity;

    loadSettingsOptions(SettingsActivity activity)
    {
        this.activity = activity;
    }


    @Override
    protected String doInBackground(String... params)
    {
        return fetchSettings();
    }

    protected String fetchSettings()
    {
        try
        {
            // A failed fetch is dropped and leaves the list unchanged.
            activity.myDataset.addAll(Setting.getSettings(activity.getActivity()));
        }
        catch (Exception e){}
        return null;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.loading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(String news)
    {
        super.onPostExecute(news);

        try
        {
            // Added even when the fetch failed, so after a run the list starts with this entry.
            Setting profileSetting = new Setting();
            profileSetting.setType(-2);
            activity.myDataset.add(0,profileSetting);
        }
        catch (Exception e)
        {

        }
        activity.loading.setVisibility(View.GONE);
        try
        {
            activity.mAdapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
        }

    }

}
