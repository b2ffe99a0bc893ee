/*
 * Creates a plain Dialog inside onCreateDialog, styles its window as a bottom sheet, inflates
 * pop_weather_city and then looks up four views that only exist after setContentView. Two
 * controls, the cancel text and its icon, dismiss the fragment. The other two controls start the
 * same Favorite_locale activity from the host activity. No state is kept beyond the view
 * references.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.hmo.bns.Favorite_locale;

import ma.safe.bnflash.R;

/*Bottom pop with the city options; the title and the icon open the favorite locations screen*/public class PopOptionCity extends DialogFragment {
    private TextView cancel;
    private ImageButton ic_cancel;
    private TextView titleOption;
    private ImageButton iconOpion;
    /**
     * Window attributes are copied and given the animation style before content is set;
     * requestWindowFeature must run before setContentView, or Android throws. The window is then
     * sized to full width and content height, given a transparent background and pinned to the
     * bottom. Any failure while starting the activity is caught and ignored, so a tap that cannot
     * launch it does nothing.
     */
    @Override public Dialog onCreateDialog(Bundle savedInstanceState){Dialog dialog=new Dialog(getActivity());WindowManager.LayoutParams layoutParams=new WindowManager.LayoutParams();layoutParams.copyFrom(dialog.getWindow().getAttributes());layoutParams.windowAnimations=R.style.DialogAnimation;dialog.getWindow().setAttributes(layoutParams);dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);dialog.setContentView(R.layout.pop_weather_city);dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));dialog.getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);this.cancel=(TextView)dialog.findViewById(R.id.cancel);this.titleOption=(TextView)dialog.findViewById(R.id.titleOption);this.iconOpion=(ImageButton)dialog.findViewById(R.id.iconOpion);this.ic_cancel=(ImageButton)dialog.findViewById(R.id.ic_cancel);this.cancel.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){PopOptionCity.this.dismiss();}});this.ic_cancel.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){PopOptionCity.this.dismiss();}});this.titleOption.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){try{Intent intent=new Intent(PopOptionCity.this.getActivity(),Favorite_locale.class);startActivity(intent);}catch(Exception ex){;}}});this.iconOpion.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view){try{Intent intent=new Intent(PopOptionCity.this.getActivity(),Favorite_locale.class);startActivity(intent);}catch(Exception ex){;}}});
    // The dialog is not shown when the host activity is already finishing, but it is still
    // returned to the fragment.
    if (!getActivity().isFinishing()) {
      dialog.show();
    }
    return dialog;
  }
}
