/*
 * Backs the option dialog for a news weather block, turning any option of type 1 into a show/hide
 * toggle for setting 888. At bind time the toggle's icon and texts are picked from the current
 * value of Setting.checkSetting(888, context, false). Tapping the toggle flips that setting
 * through Setting.updateActive and asks the news adapter to redraw. Every tap ends by dismissing
 * the dialog.
 */
package com.example.hmo.bns.adapters;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionWeather;
import com.example.hmo.bns.models.Setting;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class OptionWeatherOption extends RecyclerView.Adapter {
    private ArrayList mDataset;
    DialogFragment dialogFragment;
    Context context;
    private News news;
    private NewsAdapter adaper;
    private ArrayList<News> newsList;

    public OptionWeatherOption(ArrayList dataset, Context context, DialogFragment dialogFragment, News news, NewsAdapter adapter,
                               ArrayList<News> newsList) {
        mDataset = dataset;
        this.context = context;
        this.news = news;
        this.dialogFragment = dialogFragment;
        this.adaper = adapter;
        this.newsList = newsList;

    }




    public static class myViewHolder extends RecyclerView.ViewHolder {
        public View cview;
        public ImageButton iconOption;
        public TextView titleOption;
        public TextView descriptionOption;

        public myViewHolder(View v) {
            super(v);

            cview = v.findViewById(R.id.bannsource);
            iconOption = (ImageButton) v.findViewById(R.id.iconOpion);
            titleOption = (TextView) v.findViewById(R.id.titleOption);
            descriptionOption = (TextView) v.findViewById(R.id.descriptionOption);


        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v;
        //creating a view from a layout

        v = Helpers.inflateLayout(parent, R.layout.row_optiondialog, parent, false);


        RecyclerView.ViewHolder vh = new OptionWeatherOption.myViewHolder(v);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        OptionWeather option = (OptionWeather) mDataset.get(position);
        return option.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            final OptionWeather weather = (OptionWeather) mDataset.get(position);


            if (holder != null) {

                try {


                    // The option is rewritten on each bind so its label matches the setting's
                    // current value. For example, when checkSetting returns true the row offers
                    // hide, and otherwise it offers show. Both branches set id 1, so the click
                    // handler treats the row as the toggle.
                    if (weather.getType() == 1) {
                      if(Setting.checkSetting(888,context,false))
                      {
                          weather.setIcon(R.drawable.ic_hide);
                          weather.setTitle(context.getString(R.string.hideblockwaeather));
                          weather.setDescription(context.getString(R.string.hideblockwaeather_description));
                          weather.setId(1);

                      }else{
                          weather.setId(1);
                          weather.setIcon(R.drawable.ic_eyenews);
                          weather.setTitle(context.getString(R.string.showblockweather));
                          weather.setDescription(context.getString(R.string.showblockweather_desc));

                      }
                        weather.setType(1);

                    }

                } catch (Exception w) {
                }


                OptionWeatherOption.myViewHolder vholder1 = (OptionWeatherOption.myViewHolder) holder;
                View cview = vholder1.cview;
                ImageButton iconOption = vholder1.iconOption;
                TextView titleOption = vholder1.titleOption;
                TextView  descriptionOption= vholder1.descriptionOption;

                iconOption.setImageResource(weather.getIcon());
                titleOption.setText(weather.getTitle());
                descriptionOption.setText(weather.getDescription());
                final OptionWeatherOption op = this;
                cview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Only the toggle row changes anything; any other id just dismisses.
                        if (weather.getId() ==1)
                        {
                            try {
                               // Setting id 888 is the setting the toggle acts on. Its value is
                               // read again at click time, so a true value becomes false and any
                               // other value becomes true.
                               Setting s = new Setting();
                                s.setId(888);
                               if (Setting.checkSetting(888,op.context,false))
                               {
                                   s.updateActive(false,op.context);
                               }
                               else
                               {
                                   s.updateActive(true,op.context);
                               }
                                // Redraws the news list so it reflects the flipped setting.
                                op.removeNewsFromList();

                            }catch (Exception ez)
                            {

                            }


                        }


                        op.dialogFragment .dismiss();
                    }
                });
            }
        } catch (Exception w) {
        }


    }

    @Override
    public int getItemCount() {

        return mDataset.size();
    }
    /**
     * Only tells the news adapter to redraw. If that throws, it falls back to pressing back on the
     * dialog's host activity.
     */
    final void removeNewsFromList() {


        try {

            adaper.notifyDataSetChanged();
        } catch (Exception e) {
            try {
                 dialogFragment.getActivity().onBackPressed();
            } catch (Exception ezz) {
            }
        }
    }
}
