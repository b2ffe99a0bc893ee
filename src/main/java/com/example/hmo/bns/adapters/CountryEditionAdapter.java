/*
 * Shows country editions as selectable rows, mixed with view-type-1 rows that use a separate photo
 * layout and bind nothing. getItemViewType returns each CountryModel's own view type,
 * onCreateViewHolder picks the layout from it, and onBindViewHolder casts the holder to match.
 * Tapping a country row switches the app's edition. It drops the old push topic and stored topics,
 * saves the new country and edition, and reloads followed cities. It then clears cached news and
 * starts either the language picker or the splash screen.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.SelectLangue;
import com.example.hmo.bns.SplashActivity;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.data.DBS;
import com.example.hmo.bns.models.CountryModel;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.User;
import com.example.hmo.bns.tools.Tools;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class CountryEditionAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of CountryModel; an element of any other type throws on the cast in
     * getItemViewType.
     */
    private ArrayList mDataset;
    Context context;
    /**
     * Only forwarded as the "fromsettings" extra when SelectLangue is started.
     */
    String fromsettings;

    public CountryEditionAdapter(ArrayList items, Context context , String fromsettings) {
        this.mDataset = items;
        this.context=context;
        this.fromsettings=fromsettings;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {

        CountryModel Model = (CountryModel) mDataset.get(position);

        // Only the value 1 selects the photo layout; any other value gets the country row layout.
        return Model.getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            final CountryModel model = (CountryModel) mDataset.get(position);

            if (holder != null) {

                if (model.getViewType() == 1) {
                    // Photo rows have nothing to bind, so the cast is the only step.
                    final blockphotoViewHolder v = (blockphotoViewHolder) holder;

                } else {

                    final optionsViewHolder v = (optionsViewHolder) holder;

                    final View cview = v.cview;
                    String selectedCountry = "";
                    // If the lookup throws, the initial value is kept and the comparison below
                    // decides the highlight.
                    try{ selectedCountry= Tools.getmycountrycode(context);}catch (Exception e){}
                    try {
                        // Codes are compared case-insensitively, so "AB" and "ab" match. The
                        // matching row gets the primary background, a bordered flag block and
                        // white text. Both branches set all three because holders are recycled.
                        if (model.getCode().toLowerCase().equals(selectedCountry.toLowerCase())) {
                            v.cview.setBackgroundResource(R.drawable.raduis_bg_country_primary);
                            v.blockflag.setBackgroundResource(R.drawable.round_border_style);
                            v.countryname.setTextColor(Color.parseColor("#ffffff"));
                        } else {
                            v.cview.setBackgroundResource(R.drawable.raduis_bg_country);
                            v.blockflag.setBackgroundColor(Color.TRANSPARENT);
                            v.countryname.setTextColor(context.getResources().getColor(R.color.row_edition_country));
                        }
                    } catch (Exception e) {
                    }

                    v.countryname.setText(model.getTitle());
                    v.code.setText(model.getCode());

                    try {
                        // Flags are circle-cropped before being shown.
                        Glide.with(context)
                                .load(model.getImagecountry())
                                .apply(new RequestOptions().circleCrop())
                                .into(v.flag);
                    } catch (Exception e) {
                    }


                    cview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try{
                                // The topic name is built from the current edition and locale
                                // before the new edition is saved below, so an edition "x" with
                                // locale "y" unsubscribes "topic_x_y".
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("topic_"+ Tools.defaultEdition(context) +"_"+ Tools.defaultLocal(context));
                            }catch (Exception e){}

                             try{
                                DBS.clearTopicsGo();
                            }catch (Exception e){}


                            // settings edition
                            try{
                                // Each step has its own try, so a failure in one does not skip the
                                // rest of the switch.
                                Tools.setUserCountry(context,model);
                            }catch (Exception e){}

                            try{
                                Tools.setEdition(context,model.getEdition());
                            }catch (Exception e){}

                            try{
                                Tools.setOKedition(context,true);
                            }catch (Exception e){}


                            String privatekey="";
                            // If no user can be read, privatekey keeps its initial value and is
                            // still passed to the city download.
                            try{  privatekey = User.getUser(context, true).getPrivatekey(); }catch (Exception e){}

                            try {
                                // Unlike the other steps, a failure here is logged with its stack
                                // trace.
                                DAOG2.downloadFollowedCities(privatekey,context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            try{
                                // Cached news is cleared before the next screen starts, so content
                                // from the old edition is not reused.
                                News.clearNewsCache(context);
                            }catch (Exception e){}


                            // Editions with several languages go to SelectLangue; all others
                            // restart the app flow from SplashActivity.
                            if(model.isHasmanylangues()) {
                                // go select language activity
                                final Intent intent = new Intent(context, SelectLangue.class);
                                try {
                                    intent.putExtra("fromsettings",fromsettings);
                                } catch (Exception e) {
                                }
                                context.startActivity(intent);
                            }
                                else {

                                // restart from the splash screen
                                try {
                                    final Intent intent = new Intent(context,SplashActivity.class);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                }

                            }

                        }
                    });

                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
         // This branch must agree with getItemViewType and with the casts in onBindViewHolder:
         // type 1 gets blockphotoViewHolder and every other type gets optionsViewHolder.
         if (viewType == 1) {
            view = inflater.inflate(R.layout.row_block_photo_country, parent, false);

            return new blockphotoViewHolder(view);
        }
        view = inflater.inflate(R.layout.row_country_edition, parent, false);

        return new optionsViewHolder(view);
    }

    /**
     * Holder for selectable country rows, looked up once per inflated view and reused across
     * rebinds.
     */
    public static class optionsViewHolder extends RecyclerView.ViewHolder {


        public View cview;
        public ImageView flag;
        public TextView countryname;
        public TextView code;
        public LinearLayout setting_desc;
        public RelativeLayout blockflag;

        public optionsViewHolder(View view) {
            super(view);

            cview = view.findViewById(R.id.cview);
            flag = view.findViewById(R.id.flag);
            countryname = view.findViewById(R.id.countryname);
            code = view.findViewById(R.id.code);
            setting_desc = view.findViewById(R.id.setting_desc);
            blockflag = view.findViewById(R.id.blockflag);

        }

    }

    /**
     * A holder with no fields, so a type-1 row shows its inflated layout unchanged.
     */
    public static class blockphotoViewHolder extends RecyclerView.ViewHolder {

        public blockphotoViewHolder(View view) {
            super(view);

        }

    }

}
