package com.example.hmo.bns.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.SettingsActivity;
import com.example.hmo.bns.SplashActivity;
import com.example.hmo.bns.models.NotifBnFreq;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class  NotifBnFreqencyAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Compared with "Setting" on every tap to pick the next screen. That is the value NotifAdapter
     * puts in its "sourceActivity" extra.
     */
    String fromactivity;
    private ArrayList mDataset;

    public NotifBnFreqencyAdapter(ArrayList myDataset, Context context, String fromactivity) {
        mDataset = myDataset;
        this.context = context;
        this.fromactivity = fromactivity;

    }

    /**
     * Starts SplashActivity without finishing the current screen.
     */
    final void goToDashboard(){
        Intent intent= new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    final void goToSetting(){
        Intent intent= new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // A failure anywhere in binding, such as a bad cast, prints a stack trace and leaves
            // the row as it was.
            final NotifBnFreq notifFreq = (NotifBnFreq) mDataset.get(position);

            if (holder != null) {
                final TextView titlenotif = ((myViewHolder) holder).titlenotif;
                final TextView notifdesc = ((myViewHolder) holder).notifdesc;
                final LinearLayout iconblock = ((myViewHolder) holder).iconblock;
                final ImageView iconnotif = ((myViewHolder) holder).iconnotif;
                final RelativeLayout cview = ((myViewHolder) holder).cview;

                final TextView recomendedblock = ((myViewHolder) holder).recomendedblock;
                final ImageView ctaicon = ((myViewHolder) holder).ctaicon;
                final ImageView ctaicongrey = ((myViewHolder) holder).ctaicongrey;

                titlenotif.setText(notifFreq.getTitle());
                notifdesc.setText(notifFreq.getDescription());

                iconnotif.setImageResource(notifFreq.getIcon());


                iconblock.setBackgroundResource(notifFreq.getBackground());

                // Only id 1 hides the recommended label and shows the coloured call-to-action
                // image. Ids 2 and 3 swap that image for the grey one.
                if(notifFreq.getId() == 1){
                    recomendedblock.setVisibility(View.GONE);
                    ctaicon.setVisibility(View.VISIBLE);
                } else if(notifFreq.getId() == 2){
                    ctaicon.setVisibility(View.GONE);
                    ctaicongrey.setVisibility(View.VISIBLE);
                } else if(notifFreq.getId() == 3){
                    ctaicon.setVisibility(View.GONE);
                    ctaicongrey.setVisibility(View.VISIBLE);

                }


                cview.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        try {
                            // The level is the id shifted to start at zero. For example, id 3
                            // gives "Level_2". A failed Firebase call is swallowed so the state is
                            // still saved.
                            int breakingLevel = notifFreq.getId() - 1;
                             Tools.firebaseUserProperty(context, "BreakingState", "Level_"+breakingLevel);
                        } catch (Exception e) {

                        }
                        // Saves the same zero-based level: 1 becomes 0, 2 becomes 1, and 3 becomes
                        // 2. Any other id saves nothing but still navigates below.
                        switch (notifFreq.getId()){
                            case 1: {
                                try{
                                    Tools.putBreakingState(context, 0);
                                } catch (Exception e){}
                                break;
                            }
                            case 2: {
                                try{
                                    Tools.putBreakingState(context, 1);
                                } catch (Exception e){}
                                break;
                            }
                            case 3: {
                                try{
                                    Tools.putBreakingState(context, 2);
                                } catch (Exception e){}
                                break;
                            }
                        }

                        // Taps that came from settings go back to SettingsActivity. Any other
                        // source restarts from SplashActivity.
                        if(fromactivity.equals("Setting")){
                            goToSetting();
                        } else{
                            goToDashboard();
                        }
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the row_notifbnfreq layout, and it is not attached to the parent here.
        View v = Helpers.inflateLayout(parent, R.layout.row_notifbnfreq, parent, false);

        myViewHolder vh = new myViewHolder(v);

        return vh;
    }

    public static class myViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout cview;
        public LinearLayout iconblock;
        public ImageView iconnotif;
        public TextView titlenotif;
        public TextView notifdesc;
        public TextView recomendedblock;
        public ImageView ctaicon;
        public ImageView ctaicongrey;


        public myViewHolder(View v) {
            super(v);
            // The row's clickable root is the RelativeLayout with id cview. Only this view gets
            // the tap listener.
            cview = v.findViewById(R.id.cview);
            iconblock = v.findViewById(R.id.iconblock);
            iconnotif = v.findViewById(R.id.iconnotif);
            titlenotif = v.findViewById(R.id.titlenotif);
            notifdesc = v.findViewById(R.id.notifdesc);
            recomendedblock = v.findViewById(R.id.recomendedblock);
            ctaicon = v.findViewById(R.id.ctaicon);
            ctaicongrey = v.findViewById(R.id.ctaicongrey);


        }

    }
}
