/*
 * Loads emoji groups from DAOG2 off the main thread and shows them in the fragment's group list.
 * onPreExecute shows the spinner, hides the user list, empties groupeemojislist and hides the
 * keyboard. doInBackground fetches into a private collection, and onPostExecute copies it into the
 * shared list, shows or hides the group views by size, refreshes the adapter and hides the
 * spinner.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;

import com.example.hmo.bns.data.DAOG2;

import java.util.Collection;

class pop_share_content_addComment$loadGroupeEmojis extends AsyncTask {
   final pop_share_content_addComment fragment;
   /**
    * Result of the fetch; it stays null when DAOG2 throws, and the list is then left empty.
    */
   private Collection loaded;

   pop_share_content_addComment$loadGroupeEmojis(pop_share_content_addComment fragment){

      this.fragment = fragment;

   }
   protected String fetchGroupeEmojis() {


      try {

         // The list shared with the adapter is filled on the main thread in onPostExecute.
         loaded = DAOG2.getGroupesEmojis(fragment.getActivity(),0);


      } catch (Exception e) {
         e.printStackTrace();
      }


      return null;
   }
   @Override
   protected Object doInBackground(Object[] params) {
      return fetchGroupeEmojis();
   }



   @Override
   protected void  onPreExecute()
   {
      super.onPreExecute();
      fragment.loadingemoji.setVisibility(View.VISIBLE);
      fragment.hideblocklistusers();
      // Cleared on the main thread; the new groups are added in onPostExecute.
      fragment.groupeemojislist.clear();
      fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

   }






   @Override
   protected void onPostExecute(Object result) {
      super.onPostExecute(result);
      if(loaded!=null) {
         fragment.groupeemojislist.addAll(loaded);
      }

      // With no groups, both the group list and its container are hidden.
      if(fragment.groupeemojislist.size()>0) {
         fragment.listgroupeemojis.setVisibility(View.VISIBLE);
         fragment.blocklistemojis.setVisibility(View.VISIBLE);

      }
      else
      {
         fragment.listgroupeemojis.setVisibility(View.GONE);
         fragment.blocklistemojis.setVisibility(View.GONE);


      }

      try{fragment.geAdapter.notifyDataSetChanged();}
      catch (Exception ignored)
      {

      }
      fragment.loadingemoji.setVisibility(View.GONE);
   }


}
