/*
 * Shows a bottom pop where the user types a free-text reason for reporting one news item. The
 * caller sets news, newslist and newsadapter before showing it. Pressing send with non-empty text
 * runs report, dismisses the pop and hides the keyboard. The keyboard is forced open and the field
 * focused when the dialog is built, and onDismiss hides it again whichever button closed the pop.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

/*Lets the user type another reason when reporting a news item*/
public class Pop_News_otherreason extends DialogFragment {EditText message;
/**
 * send reports only when message is non-empty; empty text shows the fill-the-field toast and
 * leaves the pop open.
 */
private Button send;
/**
 * getInstance keeps one instance of this class in a static field;
 * report toasts first, then sends and records the item as reported with code 4, then removes it
 * from newslist and refreshes newsadapter, each step with its errors swallowed.
 */
private Button cancel;public News news;private static DialogFragment dialogFragment;public static DialogFragment getInstance() {if (dialogFragment == null) dialogFragment = new Pop_News_otherreason();return dialogFragment;}final void report(final String type) {String reportreceivedmsg = getActivity().getResources().getString(R.string.report_ads_recieved);Tools.showToast(reportreceivedmsg, getActivity());
// news, newslist and newsadapter are read only inside report, so they must be assigned before send
// is pressed; a null news ends the reporting step in its empty catch, and newslist.remove matches
// by News equality because the list is raw. onCreateDialog sets SOFT_INPUT_ADJUST_RESIZE so the
// bottom pop rises above the keyboard, forces the keyboard open and focuses message. Any exception
// in the send handler ends in the failed toast, and onCancel adds nothing to super.
try {DAOG2.reportNews(getActivity(),type,news);DBS.addReportedContent(news.getId(),4);} catch (Exception e){}try {newslist.remove(news);newsadapter.notifyDataSetChanged();} catch (Exception e){}}public void hideKeyBoard(){try {getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);} catch (Exception e){}}public NewsAdapter newsadapter;public ArrayList newslist;@Override public void onCancel(DialogInterface dialog){super.onCancel(dialog);}@Override public Dialog onCreateDialog(Bundle savedInstanceState){Dialog dialog=new Dialog(getActivity());WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();layoutParams.copyFrom(dialog.getWindow().getAttributes());layoutParams.windowAnimations=R.style.DialogAnimation;dialog.getWindow().setAttributes(layoutParams);dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);dialog.setContentView(R.layout.pop_other_reason);dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));dialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);this.message=(EditText)dialog.findViewById(R.id.message);this.send=(Button)dialog.findViewById(R.id.send);this.cancel=(Button)dialog.findViewById(R.id.cancel);this.message.requestFocus();this.send.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){try{if(!Pop_News_otherreason.this.message.getText().toString().isEmpty()){report(Pop_News_otherreason.this.message.getText().toString());Pop_News_otherreason.this.dismiss();getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);}else{Tools.toast(Pop_News_otherreason.this.getActivity(),Pop_News_otherreason.this.getActivity().getString(R.string.pleasefillthefeild),Toast.LENGTH_SHORT);}}catch(Exception ex){Tools.toast(Pop_News_otherreason.this.getActivity(),Pop_News_otherreason.this.getActivity().getString(R.string.Failed_please_contact_us_later_Thank_you),Toast.LENGTH_LONG);}}});this.cancel.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){Pop_News_otherreason.this.dismiss();}});if (!getActivity().isFinishing()) {dialog.show();}return dialog;}@Override public void onDismiss(DialogInterface dialog){super.onDismiss(dialog);hideKeyBoard();}}
