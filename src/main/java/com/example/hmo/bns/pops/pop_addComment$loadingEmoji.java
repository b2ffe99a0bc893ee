/*
 * Loads emojis or stickers of one type and group, filtered by the fragment's search text, into the
 * list behind the horizontal picker. The list is emptied and hidden before the fetch. Afterwards
 * it is refilled on the main thread, and either the list or the empty-state view is shown.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;

import java.util.Collection;

class pop_addComment$loadingEmoji extends AsyncTask {
    final pop_addComment fragment;
    /**
     * Group number passed, together with the type and the fragment's search text, to the fetch.
     */
    private final int groupe;
    private final int type;
    private Collection loaded;

    pop_addComment$loadingEmoji(pop_addComment parent, int type, int groupe) {
        this.fragment = parent;
        this.type = type;
        this.groupe = groupe;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.loadingemoji.setVisibility(View.VISIBLE);
        this.fragment.listemojystickers.setVisibility(View.GONE);
        // The GIF search box follows the fragment's current typeemojis, not the type given to this
        // task; values 2 and 3 show it.
        if (this.fragment.typeemojis == 2 || this.fragment.typeemojis == 3) {
            this.fragment.searchviewgif.setVisibility(View.VISIBLE);
        } else {
            this.fragment.searchviewgif.setVisibility(View.GONE);
        }
        this.fragment.hideblocklistusers();
        this.fragment.emojiList.clear();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        fetchEmojis();
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (loaded != null) {
            this.fragment.emojiList.addAll(loaded);
        }
        // With no results, only the list is hidden and the no-item view shown; blocklistemojis
        // keeps whatever visibility it had.
        if (this.fragment.emojiList.size() > 0) {
            this.fragment.blocklistemojis.setVisibility(View.VISIBLE);
            this.fragment.listemojystickers.setVisibility(View.VISIBLE);
            this.fragment.noitemtoshow.setVisibility(View.GONE);
        } else {
            this.fragment.listemojystickers.setVisibility(View.GONE);
            this.fragment.noitemtoshow.setVisibility(View.VISIBLE);
        }
        try {
            this.fragment.emojAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
        this.fragment.loadingemoji.setVisibility(View.GONE);
    }

    private void fetchEmojis() {
        try {
            // The list shared with the adapter is filled on the main thread in onPostExecute.
            loaded = DAOG2.getemojiandstickers(this.type, this.groupe, this.fragment.search);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
