/*
 * Fetches emojis, stickers or GIFs for one type, one group and the fragment's search text, and
 * shows them in the horizontal list. onPreExecute clears emojiList and hides the list;
 * doInBackground fetches into a private collection; onPostExecute copies it into emojiList and
 * shows either the list or the empty message. refreshemojis cancels a running instance before
 * starting a new one with group 0, and loademojis starts one for a chosen group.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.view.View;

import com.example.hmo.bns.data.DAOG2;

import java.util.Collection;

class pop_share_content_addComment$loadingEmoji extends AsyncTask {
   final pop_share_content_addComment fragment;
   /**
    * Passed unchanged to DAOG2.getemojiandstickers along with fragment.search.
    */
   private final int type,groupe;
   private Collection loaded;

   pop_share_content_addComment$loadingEmoji(pop_share_content_addComment fragment, int typeemoji, int type_groupe){

      this.fragment = fragment;
      this.type=typeemoji;
      this.groupe=type_groupe;

   }
   protected String fetchEmojis() {


      try {


         // The list shared with the adapter is filled on the main thread in onPostExecute.
         loaded = DAOG2.getemojiandstickers(this.type,this.groupe,fragment.search);


      } catch (Exception e) {
         e.printStackTrace();
      }


      return null;
   }
   @Override
   protected Object doInBackground(Object[] params) {
      return fetchEmojis();
   }



   @Override
   protected void  onPreExecute()
   {
      super.onPreExecute();
      fragment.loadingemoji.setVisibility(View.VISIBLE);
      fragment.listemojystickers.setVisibility(View.GONE);

      // The GIF search box follows the fragment's typeemojis: it is shown only for 2 and 3.
      if(fragment.typeemojis==2|| fragment.typeemojis==3)
         fragment.searchviewgif.setVisibility(View.VISIBLE);
      else
         fragment.searchviewgif.setVisibility(View.GONE);

      fragment.hideblocklistusers();
      fragment.emojiList.clear();

   }






   @Override
   protected void onPostExecute(Object result) {
      super.onPostExecute(result);
      // A null result after a failed fetch leaves emojiList empty, which leads to the empty
      // message below.
      if(loaded!=null) {
         fragment.emojiList.addAll(loaded);
      }

      if(fragment.emojiList.size()>0) {
         fragment.blocklistemojis.setVisibility(View.VISIBLE);
         fragment.listemojystickers.setVisibility(View.VISIBLE);
         fragment.noitemtoshow.setVisibility(View.GONE);

      }
      else
      {
         // An empty result shows noitemtoshow and leaves blocklistemojis as it was.
         fragment.listemojystickers.setVisibility(View.GONE);
         fragment.noitemtoshow.setVisibility(View.VISIBLE);
      }

      try{ fragment.emojAdapter.notifyDataSetChanged();}
      catch (Exception ignored)
      {

      }
      fragment.loadingemoji.setVisibility(View.GONE);
   }


}
