package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.hmo.bns.adapters.CommentAdapter;
import com.example.hmo.bns.adapters.PostCommentAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.Comment;
import com.example.hmo.bns.models.PostComment;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/**<p>this pop is used to report a comment or a post comment with another reason</p><ul><li>The user types the reason and the {@link #comment} or {@link #postComment} is reported according to {@link #type}</li></ul>*/
public class Pop_OtherReason extends DialogFragment {/*The comment of the report*/public Comment comment;/*The post comment of the report*/public PostComment postComment;public int type;/*this is where the user can type a reason*/
/**
 * type picks the target: 1 reports comment, any other value reports postComment. The constructor
 * sets it to 0, and getInstance keeps one instance of this class in a static field.
 */
EditText message;public ArrayList listComments;public ArrayList listPostComment;public PostCommentAdapter cpAdapter;public CommentAdapter cnAdapter;private Button send;private Button cancel;private static DialogFragment dialogFragment;/*this is a Default Constructor*/public Pop_OtherReason() {type = 0;}/*returns the shared pop instance, creating it on first use*/public static DialogFragment getInstance() {if (dialogFragment == null) dialogFragment = new Pop_OtherReason();return dialogFragment;}/*Reports the comment when the type is 1 through DAO-G <code>.updatecomment()</code>, otherwise the post comment through <code>.updatepostcomment()</code>, and removes it from its list*/
/**
 * report toasts first, then sends, changes the user's engagement by -5 and 3, records the content
 * as reported (code 1 for comments, 2 for post comments), and removes it from its list; the send
 * and engagement calls are not wrapped, so their failures reach the click handler and show the
 * failure toast after the confirmation. onPause hides the keyboard only when there is a focused
 * view to take the window token from.
 */
final void report(final String text/*the reason Given by the user*/, final int type/*type of comment*/) {String reportreceivedmsg = getActivity().getResources().getString(R.string.report_comment_received);Tools.showToast(reportreceivedmsg, getActivity());if (type == 1) {DAOG2.updatecomment(comment.getId(), getActivity(),text);DBS.trackengagement(comment.getUser(),-5);Comment.trackengagement(getActivity(),comment.getUser(),3);try {DBS.addReportedContent(comment.getId(),1);} catch (Exception e){}try {listComments.remove(comment);cnAdapter.notifyDataSetChanged();} catch (Exception e){e.printStackTrace();}} else {DAOG2.updatepostcomment(postComment.getId(), getActivity(),text);DBS.trackengagement(postComment.getUser(),-5);Comment.trackengagement(getActivity(),postComment.getUser(),3);try {DBS.addReportedContent(postComment.getId(),2);} catch (Exception e){}try {listPostComment.remove(postComment);cpAdapter.notifyDataSetChanged();} catch (Exception e){}}}/**Builds the bottom dialog with the pop_other_reason layout and opens the keyboard on the message field*/@Override public Dialog onCreateDialog(Bundle savedInstanceState){Dialog dialog=new Dialog(getActivity());WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();layoutParams.copyFrom(dialog.getWindow().getAttributes());layoutParams.windowAnimations=R.style.DialogAnimation;dialog.getWindow().setAttributes(layoutParams);dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);dialog.setContentView(R.layout.pop_other_reason);dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));dialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);this.message=(EditText)dialog.findViewById(R.id.message);this.send=(Button)dialog.findViewById(R.id.send);this.cancel=(Button)dialog.findViewById(R.id.cancel);this.message.requestFocus();this.send.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){try{if(!Pop_OtherReason.this.message.getText().toString().isEmpty()){report(Pop_OtherReason.this.message.getText().toString(),Pop_OtherReason.this.type);Pop_OtherReason.this.dismiss();getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);}else{Tools.toast(Pop_OtherReason.this.getActivity(),Pop_OtherReason.this.getActivity().getString(R.string.pleasefillthefeild),Toast.LENGTH_SHORT);}}catch(Exception ex){ex.printStackTrace();Tools.toast(Pop_OtherReason.this.getActivity(),Pop_OtherReason.this.getActivity().getString(R.string.Failed_please_contact_us_later_Thank_you),Toast.LENGTH_LONG);}}});this.cancel.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){Pop_OtherReason.this.dismiss();}});if (!getActivity().isFinishing()) {dialog.show();}return dialog;}/**Hides the keyboard when the pop is paused*/@Override public void onPause(){super.onPause();InputMethodManager inputManager=(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);if(inputManager!=null && inputManager.isActive() && getActivity().getCurrentFocus()!=null){View focusedView=getActivity().getCurrentFocus();IBinder windowToken=focusedView.getWindowToken();inputManager.hideSoftInputFromWindow(windowToken,0);}}}
