/*
 * Gives the GIF and sticker picker a live search. Each change to the query is stored in search,
 * and refreshemojis reloads at once.
 */
package com.example.hmo.bns.pops;

import android.widget.SearchView;

class pop_share_content_addComment$SearchQueryListener implements SearchView.OnQueryTextListener {
   final pop_share_content_addComment fragment;
   pop_share_content_addComment$SearchQueryListener(pop_share_content_addComment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public boolean onQueryTextSubmit(String query) {
      // Returning false leaves the SearchView's default submit handling in place.
      return false;
   }

   @Override
   public boolean onQueryTextChange(String newText) {
      fragment.search=newText;
      fragment.refreshemojis();
      return false;
   }
}
