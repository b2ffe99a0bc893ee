package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;
import com.google.android.gms.ads.nativead.NativeAd;

import ma.safe.bnflash.R;

/**<p><b>This pop up is used to report an ad or a news item with another reason</b><ul><li>when the user picks (other) this pop appears and has {@link #message} where the user can enter&nbsp; his reason of report</li><li>When the user clicks the send button {@link #send} the report function is called with that reason</li></ul>*/
public class Pop_Ads_OtherReason extends DialogFragment {
    /*this is a variable that hold reason message entered by user*/
EditText message;/*this is a private send button*/
/**
 * Both buttons are bound in onCreateDialog from the pop_other_reason layout.
 */
private Button send;/*this is a private cancel button*/
/**
 * The ad is reported only when isnews is false, together with attachment.
 */
private Button cancel;public NativeAd ad;/*when true the news is reported instead of the ad*/
/**
 * getInstance keeps one static instance, so fields set on it by one caller stay for the next;
 * report shows the confirmation toast before the send, and send failures are swallowed, so the
 * user sees it even when the report fails.
 */
public boolean isnews = false;public News news;/*attachment sent along with an ad report*/public String attachment;private static DialogFragment dialogFragment;/*returns the shared pop instance, creating it on first use*/public static DialogFragment getInstance() {if (dialogFragment == null) dialogFragment = new Pop_Ads_OtherReason();return dialogFragment;}/*shows a confirmation and reports the news or the ad with the given reason*/
/**
 * Send does nothing but warn on empty text; any exception in the click handler shows the long
 * failure toast instead of closing the pop.
 */
final void report(final String type) {String reportreceivedmsg = getActivity().getResources().getString(R.string.report_ads_recieved);Tools.showToast(reportreceivedmsg, getActivity());if (isnews == true) {try {DAOG2.reportNews(getActivity(),type,news);} catch (Exception e){}} else {try {DAOG2.reportAds(getActivity(),type,ad,attachment);} catch (Exception e){}}}@Override public Dialog onCreateDialog(Bundle savedInstanceState){Dialog dialog=new Dialog(getActivity());WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();layoutParams.copyFrom(dialog.getWindow().getAttributes());layoutParams.windowAnimations=R.style.DialogAnimation;dialog.getWindow().setAttributes(layoutParams);dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);dialog.setContentView(R.layout.pop_other_reason);dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));dialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);this.message=(EditText)dialog.findViewById(R.id.message);this.send=(Button)dialog.findViewById(R.id.send);this.cancel=(Button)dialog.findViewById(R.id.cancel);this.send.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){try{if(!Pop_Ads_OtherReason.this.message.getText().toString().isEmpty()){report(Pop_Ads_OtherReason.this.message.getText().toString());dismiss();getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);}else{Tools.toast(getActivity(),Pop_Ads_OtherReason.this.getActivity().getString(R.string.pleasefillthefeild), Toast.LENGTH_SHORT);}}catch(Exception ex){Tools.toast(Pop_Ads_OtherReason.this.getActivity(),Pop_Ads_OtherReason.this.getActivity().getString(R.string.Failed_please_contact_us_later_Thank_you),Toast.LENGTH_LONG);}}});this.cancel.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){Pop_Ads_OtherReason.this.dismiss();}});
    // The dialog is shown only while the activity is not finishing; it is returned either way.
    if (!getActivity().isFinishing()) {
      dialog.show();
    }
    return dialog;
  }}
