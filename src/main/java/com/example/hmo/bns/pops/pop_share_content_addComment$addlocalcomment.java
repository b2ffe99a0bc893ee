/*
 * Posts a comment in the background and then reports the outcome in a message dialog. onPreExecute
 * runs first on the main thread: it shows the dialog, turns @tags of users in the fragment's tag
 * list and #hashtags into HTML anchors, and stores that markup in the fragment's msgtext.
 * doInBackground sends msgtext with the post, the reply ids, the content and the audio link, and
 * writes the response into the fragment's addcomment. onPostExecute reads addcomment to pick the
 * dialog type and, on success, inserts the comment locally and clears the input. All state passes
 * through fields of the owning fragment.
 */
package com.example.hmo.bns.pops;

import android.os.AsyncTask;
import android.text.Html;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.models.Tagusername;
import com.example.hmo.bns.models.User;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class pop_share_content_addComment$addlocalcomment extends AsyncTask {
   /**
    * Owning dialog fragment; every input and result of this task is read from or written to its
    * fields.
    */
   final pop_share_content_addComment fragment;
   /**
    * Sent to the server as the comment's audio link and reused by insertlocalcomment;
    * insertComment passes its code argument here.
    */
   private String audioLink;
   private String commenttxt;




   /**
    * Message dialog shown while posting; onPostExecute sets its type, and for a ban its details,
    * from the server response.
    */
   private pop_msg_after_comment dialog=new pop_msg_after_comment();

   public pop_share_content_addComment$addlocalcomment(pop_share_content_addComment fragment, String audioLink) {
      this.fragment = fragment;
      this.audioLink = audioLink;
   }

   protected String addCommentInBackground()

   {

      try {
         // Reloads the signed-in user before posting; if this throws, the previous value of
         // fragment.me is kept.
         fragment.me= User.getUser(fragment.getActivity(), true);
      }
      catch (Exception ignored)
      {

      }
      try{
         // The response replaces fragment.addcomment; if any step throws, addcomment keeps its
         // previous value, and onPostExecute reads that older value.
         fragment.addcomment = DAOG2.addNewPostComment(fragment.msgtext, fragment.post, fragment.getActivity(), fragment.me.getEmail(), fragment.subComment, fragment.realSubComment,audioLink, fragment.content, fragment.ignorebadword);
         // A positive realSubComment marks a reply: the author of that comment is looked up in
         // loadedCommets and an engagement with code 3 is tracked for them.
         if(fragment.realSubComment>0)

         {
            fragment.commentuser=PostComment.getUserComment(  fragment.loadedCommets ,  fragment.realSubComment);
            Comment.trackengagement(fragment.getActivity(), fragment.commentuser,3);

         }
      }
      catch (Exception e)
      {
         e.printStackTrace();

      }

      // The result is carried only by fragment.addcomment, so the return value is always null.
      return null;
   }



   @Override
   protected Object doInBackground(Object[] params) {

      return addCommentInBackground();
   }

   @Override
   protected void  onPreExecute()
   {
      super.onPreExecute();

      commenttxt= fragment.addCommentTxt.getText().toString();

      // Gives the message dialog a reference back to this fragment.
      dialog.parentfrag= fragment.getthisfragment();
      dialog.parentfrag= fragment.getthisfragment();

      // The dialog is not shown when the activity is already finishing.
      if(!fragment.getActivity().isFinishing())
      {
         dialog.show(fragment.getFragmentManager(), "");
      }
      // The field text is passed through Html.fromHtml before the @ and # patterns are matched on
      // its string form.
      fragment.addCommentTxt.setText(Html.fromHtml(fragment.addCommentTxt.getText().toString()));
      try {
         // Only users picked earlier through puttagusername become links: an @word must equal a
         // tag-list username with its spaces removed, so a tag named "Ann Lee" matches @AnnLee.
         if (fragment.tagslist.size() > 0) {
            String findString = fragment.addCommentTxt.getText().toString();
            String regex = "@(\\S+)";
            Matcher m = Pattern.compile(regex).matcher(findString);
            ArrayList listname = new ArrayList();
            while (m.find()) {
               for (int i = 0; i < fragment.tagslist.size(); i++) {
                  if (((Tagusername) fragment.tagslist.get(i)).getUsername().replace(" ", "").equals(m.group(1))) {
                     listname.add(m.group(1));
                  }
               }
            }
            // Each matched username is replaced everywhere in the text by an anchor whose href is
            // that user's email.
            for (int i = 0; i < fragment.tagslist.size(); i++) {
               if (listname.contains(((Tagusername) fragment.tagslist.get(i)).getUsername().replace(" ", ""))) {
                  fragment.addCommentTxt.setText(fragment.addCommentTxt.getText().toString().replace("@" + ((Tagusername) fragment.tagslist.get(i)).getUsername().replace(" ", ""), "<a href='" + ((Tagusername) fragment.tagslist.get(i)).getEmail() + "'>@"+((Tagusername) fragment.tagslist.get(i)).getUsername().replace(" ", "")+"</a>"));
               }
            }
         }
      }
      catch (Exception ignored)
      {

      }

      try{
         String findString = fragment.addCommentTxt.getText().toString();
         // Every # followed by non-whitespace is collected, and each occurrence is wrapped in a
         // colored anchor pointing at #word.
         String regex = "#(\\S+)";
         Matcher m = Pattern.compile(regex).matcher(findString);
         ArrayList listname=new ArrayList();
         while(m.find()) {
            listname.add(m.group(1));
         }
         for (int i = 0; i < listname.size(); i++) {
            fragment.addCommentTxt.setText(fragment.addCommentTxt.getText().toString().replace("#" + listname.get(i).toString(),"<font color:'#0474be'><a  href='#" + listname.get(i).toString() + "'>#" +listname.get(i).toString()+"</a></font>"));

         }

      }
      catch (Exception ignored)
      {

      }
      // msgtext holds the markup that doInBackground sends; the field then shows it rendered.
      fragment.msgtext = fragment.addCommentTxt.getText().toString();


      fragment.addCommentTxt.setText(Html.fromHtml(fragment.msgtext));
   }




   @Override
   protected void onPostExecute(Object result) {
      super.onPostExecute(result);
      try {
         // The first matching case sets the dialog type, checked in this order: incorrect token,
         // success (positive id and not banned), bad word, stop, spam user, locked account,
         // banned, otherwise 0.
         if (fragment.addcomment.isTokeninCorrect()) {
            dialog.type = 8;
         } else if (fragment.addcomment.getIdcomment() > 0 && !fragment.addcomment.getIsbanneduser())
         {
            dialog.type = 3;

            // On success the comment is added to the local lists under the server id, then the
            // text, the selected image and the media type are reset.
            fragment.insertlocalcomment(fragment.addcomment.getIdcomment(), audioLink, fragment.content);

            fragment.addCommentTxt.setText("");
            fragment.removeblockmyimage();
            fragment.content.setTypeMedia(0);

         } else {
            if (fragment.addcomment.getBadword() == 1) {
               dialog.type = 5;

            } else if (fragment.addcomment.getStop() == 1) {
               dialog.type = 9;

            } else if (fragment.addcomment.getIsspamuser()) {
               dialog.type = 7;

            } else if (fragment.addcomment.getLockedaccount() == 1) {
               dialog.type = 6;

            } else if (fragment.addcomment.getIsbanneduser()) {
               // A ban also passes its duration, message and the comments adapter to the dialog,
               // clears the text and the tags, and returns early.
               dialog.type = 1;
               dialog.duration = fragment.addcomment.getDuration();
               dialog.message = fragment.addcomment.getMessage();
               dialog.postcmadapter = fragment.cmAdapter;

               fragment.addCommentTxt.setText("");
               fragment.tagslist.clear();
               return;
            } else {
               dialog.type = 0;
            }

         }
      }
      catch (Exception ignored)
      {

      }






   }

}
