/*
 * Edits an existing comment in a full-screen dialog. The stored HTML is parsed into `tagslist`
 * (name and link pairs) and shown rendered in the text field. Typing after '@' runs a background
 * user search that fills `userDataset` for the suggestion list. On save, `generatetagsandhash`
 * turns known @names and #words back into HTML links in `msgtext`, and that HTML is written
 * through `DAOG2.editmyComment`. Callers set `comment`, and optionally `cmAdapter`, before the
 * dialog is created.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.Helpers;

import com.example.hmo.bns.adapters.CommentAdapter;
import com.example.hmo.bns.adapters.UserListAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.Tagusername;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ma.safe.bnflash.R;

public class pop_edit_comment extends DialogFragment {
    private Button cancel;
    EditText commentText;
    public Comment comment;
    ArrayList userDataset=new ArrayList();
    private StaggeredGridLayoutManager mLayoutManager;
    public CommentAdapter cmAdapter;
    RecyclerView users_list;
    ProgressBar loadinguser;
    Button refresh;
    private pop_edit_comment.loadingTaskuser taskloadusers;
    UserListAdapter uAdapter;
    ImageButton remove_listuser;
    String msgtext;
    
    // Loads the users matching searchuser in the background and shows them as tag suggestions
    class loadingTaskuser extends AsyncTask<String,Void,String> {
        /**
         * Results are gathered here on the worker thread. They are copied into `userDataset` only
         * in `onPostExecute` on the UI thread, so the adapter's list is never changed off that
         * thread.
         */
        private ArrayList found=new ArrayList();

        protected void onPreExecute() {

            loadinguser.setVisibility(View.VISIBLE);
            users_list.setVisibility(View.GONE);


        }

        protected String doInBackground(String... params) {

            return  loadUsers(found);


        }
        protected void onPostExecute(String result) {

            // The suggestion list is replaced wholesale rather than merged, so only the latest
            // search's users are shown.
            userDataset.clear();
            userDataset.addAll(found);
            updateUserList();

        }
    }
    /**
     * `searchuser` holds the whole field text, not just the part after '@'. If the lookup fails,
     * `found` stays empty and the list is shown empty. The return value is always null.
     */
    private String  loadUsers(ArrayList found){
        try{
            found.addAll(DAOG2.gettagusers(getActivity(),searchuser));
        }catch (Exception e){

        }

        return null;
    }
    private  void updateUserList(){
        // Suggestions that arrive after the user has removed every '@' are hidden again rather
        // than shown.
        if(commentText.getText().toString().isEmpty() || !commentText.getText().toString().contains("@")){
            hideblocklistusers();
        }
        if(userDataset.size()>0){
            remove_listuser.setVisibility(View.VISIBLE);
        }else{
            remove_listuser.setVisibility(View.GONE);
        }
        // `uAdapter` stays null if adapter setup failed in `onCreateDialog`. The resulting
        // exception is swallowed.
        try{
            uAdapter.notifyDataSetChanged();
        }catch (Exception e){

        }
        if(userDataset.size()==0){
            users_list.setVisibility(View.GONE);
        }else{
            users_list.setVisibility(View.VISIBLE);

        }


        loadinguser.setVisibility(View.GONE);

    }

    String searchuser="";
    final  void loadtaskusers(){
        try{

            // The list is cleared before the cancel call, so it happens even on the first call,
            // when `taskloadusers` is null and the cancel throws. A cancelled `AsyncTask` skips
            // `onPostExecute`, so only the newest search updates the list.
            userDataset.clear();
            taskloadusers.cancel(true);
        }catch (Exception e){

        }
        taskloadusers=this.new loadingTaskuser();
        taskloadusers.execute();

    }
   
    final void  generatetagsandhash(){

        try{
            if(tagslist.size()>0){
                Pattern pattern = Pattern.compile("@(\\S+)");
                Matcher matcher = pattern.matcher(commentText.getText().toString());
                ArrayList tagsfound=new ArrayList();
                while (matcher.find()) {
                    for(int i=0;i<tagslist.size();i++){
                        if(((Tagusername)tagslist.get(i)).getUsername().replace(" ","").equals(matcher.group(1).toLowerCase())){
                            tagsfound.add(matcher.group(1));
                        }
                    }

                }
                if(tagsfound.size()<tagslist.size()){
                    for(int i=0;i<tagsfound.size();i++){
                        for(int k=0;k<tagslist.size();k++){

                            if(((Tagusername)tagslist.get(k)).getUsername().replace(" ","").equals(((String)tagsfound.get(i)).toLowerCase())){
                                commentText.setText(commentText.getText().toString().replaceAll("@"+Pattern.quote((String)tagsfound.get(i))+"(?=\\s|$)",Matcher.quoteReplacement("<a href='"+((Tagusername)tagslist.get(k)).getEmail()+"'>@"+((Tagusername)tagslist.get(k)).getUsername()+"</a>")));
                            }
                        }
                    }
                }else {
                    for(int i=0;i<tagslist.size();i++){

                        // Here each known tag is looked up among the found names, so the order of
                        // the tags in the text does not matter.
                        for(int k=0;k<tagsfound.size();k++){
                            if(((Tagusername)tagslist.get(i)).getUsername().replace(" ","").equals(((String)tagsfound.get(k)).toLowerCase())){
                                commentText.setText(commentText.getText().toString().replaceAll("@"+Pattern.quote((String)tagsfound.get(k))+"(?=\\s|$)",Matcher.quoteReplacement("<a href='"+((Tagusername)tagslist.get(i)).getEmail()+"'>@"+((Tagusername)tagslist.get(i)).getUsername()+"</a>")));
                                break;
                            }
                        }

                    }
                }

            }
        }catch (Exception e){

        }
        try{
            Pattern pattern = Pattern.compile("#(\\S+)");
            Matcher matcher = pattern.matcher(commentText.getText().toString());

            ArrayList hashslist=new ArrayList();
            while (matcher.find()) {

                hashslist.add(matcher.group(1));
            }
            // `$1` reuses the captured word, so "#news" becomes a link with href "#news". That
            // leading '#' is what `setTextViewHTML` uses to skip hashtag links when rebuilding
            // tags.
            commentText.setText(matcher.replaceAll("<font color:'#0474be'><a  href='#$1'>#$1</a></font>"));
        }catch (Exception e){

        }
        // `msgtext` keeps the HTML string that gets saved, while the field itself shows the
        // rendered form.
        msgtext=commentText.getText().toString();
        commentText.setText(Html.fromHtml(msgtext));
    }
    private ArrayList tagslist=new ArrayList();
    private void setTextViewHTML(String text)
    {

        try{
            tagslist.clear();
        }catch (Exception e){

        }
        CharSequence sequence = Html.fromHtml(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);

        Pattern pattern = Pattern.compile("@([^@\\s]+)");
        Matcher matcher = pattern.matcher(text);

        ArrayList matches=new ArrayList();
        while (matcher.find()) {
            if(matcher.group(1).contains("</a>"))
                matches.add(matcher.group(1).replace("</a>",""));
        }
        try{
            int index=0;
            for (URLSpan span : urls) {
                if(span.getURL()!=null && span.getURL().startsWith("#"))
                    continue;
                Tagusername tag=new Tagusername();
                tag.setEmail(span.getURL());
                tag.setUsername(((String)matches.get(index)).toLowerCase().replace(" ",""));
                tagslist.add(tag);
                index++;
            }
        }catch (Exception e){

        }


    }
    /**
     * Only visibility changes here; `userDataset` keeps its contents.
     */
    public void  hideblocklistusers(){
        users_list.setVisibility(View.GONE);

        remove_listuser.setVisibility(View.GONE);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, lp);
        lp.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, lp, 1, 1024, 1024);

        int mode=0;
        int message_view= Gravity.CENTER_VERTICAL;
        Helpers.configureDialogSoftInput(mode, Helpers.setDialogLayout(dialog, R.layout.pop_edit_comment, -1, -1), dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,message_view);
        InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the dialog is built, so editing can start immediately.
        in.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);



        commentText=dialog.findViewById(R.id.commentText);
        cancel=dialog.findViewById(R.id.cancel);
        refresh=dialog.findViewById(R.id.refresh);
        users_list=dialog.findViewById(R.id.users_list);
        loadinguser=dialog.findViewById(R.id.loadinguser);
        remove_listuser=dialog.findViewById(R.id.remove_listuser);
        try{

            mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            users_list.setLayoutManager(mLayoutManager);
            uAdapter = new UserListAdapter(userDataset, getActivity(),null,0,null,null,this,null,null);
            users_list.setAdapter(uAdapter);
        }catch (Exception e){

        }

        commentText.setFocusableInTouchMode(true);
        commentText.requestFocus();
        try{
            // Save starts dimmed and disabled; any text change in `onTextChanged` enables it.
            refresh.setAlpha((float) 0.3);
            refresh.setClickable(false);
            refresh.setEnabled(false);
        }catch (Exception e){

        }
        try{
            // This must run on the raw HTML before the field receives rendered text, because the
            // rendered text no longer carries the hrefs needed to rebuild tags.
            setTextViewHTML(comment.getComment());
        }catch (Exception e){

        }
        try{
            commentText.setText(Html.fromHtml(comment.getComment()));
            commentText.setSelection(commentText.getText().length());
        }catch (Exception e){

        }
        commentText.addTextChangedListener(new TextWatcher() {

            private static final char at = '@';

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    // The last piece after splitting on '@' is the word being typed. For example,
                    // "hi @jo" gives "jo", which has no space, so a search starts. "hi @jo x"
                    // gives "jo x", which hides the list. A trailing '@' yields no empty last
                    // piece because `split` drops trailing empties, so that case is handled in
                    // `afterTextChanged`.
                    String words[]=commentText.getText().toString().split("@");
                    String tocheck=words[(words.length-1)];
                    if(words.length>1){
                        if(!tocheck.isEmpty()){
                            if(tocheck.contains(" ")) {
                                hideblocklistusers();
                            }else{
                                // The whole field text is stored as the search term, not just the
                                // word after '@'.
                                searchuser=commentText.getText().toString();

                                loadtaskusers();
                            }

                        }else{
                            hideblocklistusers();
                        }

                    }

                }catch (Exception e){

                }
                try{
                    if(commentText.getText().toString().isEmpty() || !commentText.getText().toString().contains("@")){
                        hideblocklistusers();

                    }
                }catch (Exception e){

                }
                try{
                    // Any edit, even one that restores the original text, enables saving.
                    refresh.setAlpha((float) 1.0);
                    refresh.setClickable(true);
                    refresh.setEnabled(true);
                }catch (Exception e){

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                try{
                    // This runs after `onTextChanged`. Typing "hi @jo" therefore starts a search
                    // there, but the list is hidden here. `updateUserList` shows it again when
                    // results arrive. On empty text, `charAt(-1)` throws and is ignored.
                    if (at == s.charAt(s.length() - 1)) {
                        searchuser=commentText.getText().toString();
                        loadtaskusers();
                    }else{
                        hideblocklistusers();
                    }
                }catch (Exception e){

                }
                if(commentText.getText().toString().isEmpty() || !commentText.getText().toString().contains("@")){
                    hideblocklistusers();

                }
            }

        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    // The text before the edit is passed along with the updated comment to
                    // `editmyComment`.
                    String messageodl=comment.getComment();
                    commentText.setText(Html.fromHtml(commentText.getText().toString()));
                    try{
                        generatetagsandhash();
                    }catch (Exception e){
                        // If tag generation fails outright, the plain field text is saved instead
                        // of HTML.
                        msgtext=commentText.getText().toString();
                    }
                    comment.setComment(msgtext);
                    comment.setHasHistory(true);
                    DAOG2.editmyComment(comment,getActivity(),messageodl);
                }catch (Exception e){
                    e.printStackTrace();

                }
                try{
                    // `cmAdapter` is supplied by the caller. If it is null, the list is simply not
                    // refreshed and the dialog still closes.
                    cmAdapter.notifyDataSetChanged();
                }catch (Exception e){

                }

                dismiss();
            }
        });
        // The dialog is shown only while the hosting activity is not finishing.
        if(!getActivity().isFinishing())
            dialog.show();
        return dialog;
    }

    public void  puttagusername(String username,String email){

        Tagusername tag=new Tagusername();
        tag.setEmail(email);
        tag.setUsername(username.toLowerCase().replace(" ",""));
        tagslist.add(tag);
        try{
            if( commentText.getText().toString().charAt(commentText.getText().toString().length()-1)=='@'){
                commentText.setText(commentText.getText().toString().substring(0,commentText.getText().toString().length()-1));
                commentText.setText(commentText.getText().toString()+"<a href='"+email+"'>@"+username.replace(" ","")+"</a> ");

            }else{
                String words[]=commentText.getText().toString().split("@");
                String tocheck=words[(words.length-1)];
                if(tocheck.isEmpty()){
                    commentText.setText(commentText.getText().toString()+"<a href='"+email+"'>@"+username.replace(" ","")+"</a> ");

                }else if(!tocheck.contains(" ")){
                    commentText.setText(commentText.getText().toString().replace("@"+tocheck,"<a href='"+email+"'>@"+username.replace(" ","")+"</a> "));
                }else{
                    commentText.setText(commentText.getText().toString()+"<a href='"+email+"'>@"+username.replace(" ","")+"</a> ");
                }


            }
        }catch (Exception e){

        }


        // Empty text makes `charAt(-1)` throw above, so this is where the first link gets
        // appended.
        if(commentText.getText().toString().isEmpty()){
            commentText.setText(commentText.getText().toString()+"<a href='"+email+"'>@"+username.replace(" ","")+"</a> ");

        }
        hideblocklistusers();
        // The HTML is rendered into the field and the cursor moves to the end so typing can
        // continue after the tag.
        commentText.setText(Html.fromHtml(commentText.getText().toString()));
        commentText.setSelection(commentText.getText().length());
    }
}
