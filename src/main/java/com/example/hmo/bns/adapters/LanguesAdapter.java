/*
 * Lets the user pick an edition from a list of Edition items, each row showing a name, a
 * description and a circular icon. getItemViewType reads each item's own view type, and type 1
 * inflates a block layout instead of the normal row. Tapping a normal row either commits the
 * edition and restarts through SplashActivity or LoginActivity, or opens SelectCountryActivity to
 * narrow the choice, depending on alleditions. After either branch, the news cache is cleared. The
 * context must be an Activity for the slide transition to run.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.LoginActivity;
import com.example.hmo.bns.SelectCountryActivity;
import com.example.hmo.bns.SplashActivity;
import com.example.hmo.bns.models.Edition;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class LanguesAdapter extends RecyclerView.Adapter {

    /**
     * Zero means a tap saves the edition right away. Any other value sends the tap to country
     * selection. Only the constructor sets it.
     */
    int alleditions = 0;
    Context context;
    private ArrayList mDataset;
    /**
     * Only compared against "yes". A null value sends the user to login after the edition is
     * saved.
     */
    String fromsettings;

    /**
     * Adapter for choosing the country or edition
     * @param mDataset ArrayList
     * @param context Context
     * @param alleditions view all edition ?
     * @param fromsettings from settings activity
     */
    public LanguesAdapter(ArrayList mDataset, Context context, int alleditions, String fromsettings) {
        this.mDataset = mDataset;
        this.context = context;
        this.alleditions = alleditions;
        this.fromsettings=fromsettings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 1 gets the block layout. Every other value, including 0, gets the country row.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.row_block_photo, parent, false);
            vh = new myViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.row_country_langue, parent, false);
            vh = new myViewHolder(view);
        }

        return vh;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {


            // Items must be Edition instances. Any other type ends the bind in the outer catch.
            final Edition edition = (Edition) mDataset.get(position);
            if (holder != null) {

                if(edition.getViewType()==1)
                {
                    // Block rows get no text, icon or click handling.
                    blockViewHolder viewholder=(blockViewHolder)holder;

                }else
                {
                    myViewHolder viewholder=(myViewHolder)holder;

                    View cview=viewholder.cview;
                    TextView edition_title=viewholder.edition_title;
                    TextView edition_description=viewholder.edition_description;

                    edition_title.setText(edition.getName());
                    edition_description.setText(edition.getDescription());


                    try {
                        RequestOptions options = new RequestOptions()
                                .circleCrop();

                        // circleCrop makes the icon round. A Glide call that throws is caught here
                        // after the title and description are already set.
                        Glide.with(context)
                                .load(edition.getIcon())
                                 .apply(options)
                                .into(viewholder.edition_icon);
                    } catch (Exception e) {
                    }


                    cview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // When alleditions is zero, the edition id is stored and marked as
                                // chosen before any activity starts, so the next screen sees the
                                // new choice.
                                if (alleditions==0)
                                {
                                    try {
                                        Tools.setEdition(context,edition.getId());
                                    }catch (Exception u)
                                    {

                                    }
                                    try {
                                        Tools.setOKedition(context,true);
                                    }catch (Exception u)
                                    {
                                    }

                                    // without a known origin the user is sent to login instead
                                    boolean originKnown = true;
                                    boolean isFromSettings = false;
                                    try {
                                        // A null fromsettings makes equals throw, which clears
                                        // originKnown. "yes" and any other non-null value both
                                        // lead to SplashActivity, so the two branches below start
                                        // the same screen.
                                        isFromSettings = fromsettings.equals("yes");
                                    }catch (Exception o)
                                    {
                                        originKnown = false;
                                    }

                                    if (!originKnown)
                                    {
                                        context.startActivity(new Intent(context, LoginActivity.class));
                                    }else if(isFromSettings)
                                    {
                                        context.startActivity(new Intent(context, SplashActivity.class));
                                    }else
                                    {
                                        context.startActivity(new Intent(context, SplashActivity.class));
                                    }
                                }else
                                {
                                    Intent intent = new Intent(context, SelectCountryActivity.class);
                                    // The chosen edition's id travels under the "edition" extra so
                                    // SelectCountryActivity can list that edition's countries.
                                    intent.putExtra("edition", edition.getId());
                                    context.startActivity(intent);
                                }
                                ((Activity) context).overridePendingTransition(R .anim.slide_in_right, R .anim.slide_in_left);
                            }catch (Exception o)
                            {

                            }



                            try {
                                // This runs outside the try above. The cache is cleared after
                                // every tap, even when starting the next activity failed.
                                News.clearNewsCache(context);}
                            catch (Exception o)
                            {
                            }



                        }
                    });
                }



            }


        }
        catch (Exception m)
        {
        }



    }






    @Override
    public int getItemViewType(int position) {

        // This runs outside any try, so an item that is not an Edition throws here. Its view type
        // picks the layout in onCreateViewHolder.
        return ((Edition) mDataset.get(position)).getViewType();

    }

    /**
     * It holds no views, because block rows show only their static layout.
     */
    public static class blockViewHolder extends RecyclerView.ViewHolder
    {

        public blockViewHolder(View itemView)
        {
            super(itemView);


        }

    }

    public static class myViewHolder extends RecyclerView.ViewHolder
    {
        public TextView edition_title,edition_description;
        public View cview;
        public ImageView edition_icon;
        /**
         * This is looked up from the row layout but not set during binding. It is null when the
         * layout has no setting_desc view.
         */
        public LinearLayout setting_desc;



        public myViewHolder(View itemView)
        {

            super(itemView);

            cview = itemView.findViewById(R.id.cview);
            edition_icon = itemView.findViewById(R.id.edition_icon);
            edition_title = itemView.findViewById(R.id.edition_title);
            edition_description = itemView.findViewById(R.id.edition_description);

            setting_desc = itemView.findViewById(R.id.setting_desc);

        }


    }

}
