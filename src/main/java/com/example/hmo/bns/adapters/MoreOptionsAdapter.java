/*
 * Shows a list of MoreOptions entries as rows with a title, a description and an optional icon,
 * and turns a tap on a row into an action chosen by the entry's id. Each bound row gets one click
 * listener, which is shared by the row body and its button. The listener compares the id against
 * fixed values. Depending on the id, it starts an activity, opens a store page through Tools,
 * shows the entry's own DialogFragment, or sends the user to the home screen. Ids that match no
 * branch do nothing when tapped.
 */
package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.example.hmo.bns.AboutusActivity;
import com.example.hmo.bns.FavoriteTopicsActivity;
import com.example.hmo.bns.Favorite_locale;
import com.example.hmo.bns.FollowingActivity;
import com.example.hmo.bns.MessagesACtivity;
import com.example.hmo.bns.MyCommentsActivity;
import com.example.hmo.bns.PolicyCenterActivity;
import com.example.hmo.bns.SavedNewsActivity;
import com.example.hmo.bns.SettingsActivity;
import com.example.hmo.bns.VerifyProfileACtivity;
import com.example.hmo.bns.models.MoreOptions;
import com.example.hmo.bns.tools.Tools;
import com.example.hmo.bns.tools.WebOageLoaderFAQ;
import com.example.hmo.bns.tools.WebOageLoaderPublicAlert;
import com.example.hmo.bns.tools.WebPageLoaderWeather;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class MoreOptionsAdapter extends RecyclerView.Adapter {
    /**
     * Used to start every activity from a tap. For the dialog entry (id 2) it is cast to Activity,
     * so it must be one there.
     */
    Context context;
    /**
     * Raw list kept by reference; every element is cast to MoreOptions when it is read, so any
     * other element type fails inside the try of onBindViewHolder.
     */
    private ArrayList mDataset;

    public MoreOptionsAdapter(ArrayList myDataset, Context context) {
        mDataset = myDataset;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries with id -1 get view type -1, and the rest use their own type. onCreateViewHolder
        // ignores the type and inflates the same row layout for all of them, so the type only
        // separates RecyclerView's holder pools.
        MoreOptions menu = (MoreOptions) mDataset.get(position);
        if (menu.getId() == -1) return -1;
        return menu.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The whole bind is wrapped so that a bad cast or a missing view prints a stack trace
            // instead of crashing the list. The row then keeps whatever it showed before.
            final MoreOptions options = (MoreOptions) mDataset.get(position);

            if (holder != null) {
                final View cview = ((myViewHolder) holder).cview;
                final TextView setting_title = ((myViewHolder) holder).setting_title;
                final TextView setting_description = ((myViewHolder) holder).setting_description;
                final ImageButton setting_btn = ((myViewHolder) holder).setting_btn;
                final ImageView setting_icon = ((myViewHolder) holder).setting_icon;

                setting_title.setText(options.getTitle());
                setting_description.setText(options.getDescription());

                // A new listener is built on each bind and captures this position's entry. A
                // recycled row therefore always acts on the option it currently shows.
                View.OnClickListener onclick = new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // The ids are tested in separate if statements rather than an else chain.
                        // Since every constant differs, at most one branch runs per tap. For
                        // example, id 55 skips all the others and opens FavoriteTopicsActivity.
                        if(options.getId() == 1){
                            /**
                             * Ouvrir Settings Activity
                             */
                            Intent intent= new Intent(context, SettingsActivity.class);
                            context.startActivity(intent);

                        }
                        if(options.getId() == 11){
                            /**
                             * Ouvrir Messages section
                             */
                            Intent intent= new Intent(context, MessagesACtivity.class);
                            context.startActivity(intent);

                        }
                        if(options.getId() == 12){
                            /**
                             * Ouvrir My comments section
                             */
                            Intent intent= new Intent(context, MyCommentsActivity.class);
                            context.startActivity(intent);

                        }
                        if(options.getId() == 22){
                            /**
                             * Ouvrir Public alerts section
                             */
                            Intent intent= new Intent(context, WebOageLoaderPublicAlert.class);
                            context.startActivity(intent);

                        }
                        if(options.getId() == 33){
                            /**
                             * Ouvrir Weather section
                             */
                            Intent intent= new Intent(context, WebPageLoaderWeather.class);
                            context.startActivity(intent);

                        }
                        if(options.getId() == 44){
                            /**
                             * Ouvrir Following section
                             */
                            Intent intent= new Intent(context, FollowingActivity.class);
                            context.startActivity(intent);

                        }
                        if(options.getId() == 55){
                            /**
                             * Ouvrir Favorite topics section
                             */
                            Intent intent= new Intent(context, FavoriteTopicsActivity.class);
                            context.startActivity(intent);

                        }
                        if(options.getId() == 66){
                            /**
                             * Ouvrir Favorite locale section
                             */
                            Intent intent= new Intent(context, Favorite_locale.class);
                            context.startActivity(intent);

                        }
                        if(options.getId() == 77){
                            /**
                             * Ouvrir Saved news section
                             */
                            Intent intent= new Intent(context, SavedNewsActivity.class);
                            context.startActivity(intent);

                        }
                        if(options.getId() == 99){
                            /**
                             * Ouvrir My Policy Center section
                             */
                            Intent intent= new Intent(context, PolicyCenterActivity.class);
                            context.startActivity(intent);

                        }
                        if(options.getId() == 111){
                            /**
                             * Ouvrir l'app dans le store
                             */
                            String link = "ma.safe.bn";
                            // Passes the fixed package string to Tools, which handles opening the
                            // store listing.
                            Tools.OpenRedAppInStore(context, link);
                        }

                        if(options.getId() == 222){
                            /**
                             * Ouvrir about us
                             */

                            Intent i = new Intent(context, AboutusActivity.class);
                            context.startActivity(i);
                        }

                        if(options.getId() == 333){
                            /**
                             * Ouvrir Verify profile
                             */
                            Intent intent= new Intent(context, VerifyProfileACtivity.class);
                            context.startActivity(intent);

                        }

                        // Id 2 shows the DialogFragment stored on the entry through the Activity's
                        // framework fragment manager, using an empty tag.
                        if(options.getId() == 2) {
                            try {
                                DialogFragment classIntent = options.getClassIntent();
                                // Showing a dialog on an activity that is already finishing is
                                // skipped, so a late tap during close does nothing.
                                if(!((Activity)context).isFinishing()) {
                                    classIntent.show(((Activity) context).getFragmentManager(), "");
                                }

                            } catch (Exception e) {
                                // Any failure while getting or showing the dialog ends here. For
                                // instance, a null getClassIntent throws on show. The
                                // already_option message is then toasted, again only while the
                                // activity is still alive.
                                if(!((Activity)context).isFinishing()) {
                                    Tools.toast(context, context.getString(R.string.already_option), 0);
                                }
                            }
                        }
                        if(options.getId() == 3){

                            /**
                             * Open FAQ page
                             */
                            Intent i = new Intent(context, WebOageLoaderFAQ.class);
                            context.startActivity(i);

                        }
                        if(options.getId() == 4){
                            // ACTION_MAIN with CATEGORY_HOME resolves to the device launcher, so
                            // id 4 moves the user to the home screen without finishing this app's
                            // activities.
                            Intent i = new Intent(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_HOME);
                            // setFlags replaces all existing flags on the intent with
                            // FLAG_ACTIVITY_CLEAR_TOP alone, rather than adding to them.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(i);
                        }
                    }
                };

                try{
                    // Each listener is attached in its own try, so if one of the two views is
                    // missing from the layout, the other still becomes clickable.
                    cview.setOnClickListener(onclick);
                } catch (Exception ignored){

                }

                try{
                    setting_btn.setOnClickListener(onclick);
                } catch (Exception ignored){

                }

                // An icon of 0 means none. In that case the ImageView is not touched and keeps its
                // current image.
                if(options.getIcon() != 0){
                    setting_icon.setImageResource(options.getIcon());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates row_moreoptions without attaching it to the parent;
        // RecyclerView attaches it later.
        View v = Helpers.inflateLayout(parent, R.layout.row_moreoptions, parent, false);
        myViewHolder vh = new myViewHolder(v);

        return vh;
    }

    public static class myViewHolder extends RecyclerView.ViewHolder {
        public View cview;
        public ImageButton setting_btn;
        public ImageView setting_icon;
        public TextView setting_title;
        public TextView setting_description;
        public SwitchCompat switchCompat;

        public myViewHolder(View v) {
            super(v);
            // The clickable row body is the view with id setting_desc, not the root view v.
            cview = v.findViewById(R.id.setting_desc);
            setting_btn = v.findViewById(R.id.setting_btn);
            setting_icon = v.findViewById(R.id.setting_icon);
            setting_title = v.findViewById(R.id.setting_title);
            setting_description = v.findViewById(R.id.setting_description);
            switchCompat = v.findViewById(R.id.setting_switch);

        }

    }
}
