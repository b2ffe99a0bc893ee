package com.example.hmo.bns.adapters;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.Setting;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class NotifAdapter extends RecyclerView.Adapter {
    /**
     * Used for reading and writing the Setting state, for toasts and for launching activities.
     * Type 1 taps cast it to Activity.
     */
    private Context context;
    private ArrayList mDataset;

    public NotifAdapter(ArrayList myDataset, Context context) {
        mDataset = myDataset;
        this.context = context;
    }

    /**
     * Also changes the passed button and icon in place, so the tapped row updates at once without
     * being rebound.
     */
    final void onClickWork(View view, final Setting option, final ImageButton setting_btn, ImageView setting_icon) {
        if (option.getType() == 0) {

            // The current state is read through the Setting itself, and the tap writes its
            // opposite back through updateActive before any side effect runs.
            if (option.isActive(context)) {

                option.updateActive(false, context);
                setting_btn.setImageResource(R.drawable.icon_b_uncheck2);
                setting_icon.setImageResource(R.drawable.icon_b_bell);

                Tools.toast(context, option.getToastDesactive(), Toast.LENGTH_SHORT);

                /**
                 * Apply night mode
                 */
                if (option.getId() == 1) {


                    // Id 1 is the night-mode switch: turning it off forces light mode, and turning
                    // it on below forces dark mode.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

                }

                if (option.getId() == 11) {

                    // When id 11 is turned off, the mode falls back to whatever the id 1 setting
                    // says, read with false as its default. For example, if id 1 is on, the app
                    // stays dark; otherwise it goes light. Turning id 11 on below hands the choice
                    // to the system setting.
                    if(Setting.checkSetting(1, context, false)){
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }

                }

            } else {

                option.updateActive(true, context);
                setting_btn.setImageResource(R.drawable.icon_b_check2);
                setting_icon.setImageResource(R.drawable.icon_b_bell2);

                Tools.toast(context, option.getToastActive(), Toast.LENGTH_SHORT);

                /**
                 * Apply night mode
                 */
                if (option.getId() == 1) {


                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

                }

                if (option.getId() == 11) {

                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

                }


            }

            // Runs after every toggle in either direction, so the server gets the preferences
            // right after the local state has changed.
            DAOG2.updateUserServerPreferences(context);
        } else if (option.getType() == 1) {
            try {
                DialogFragment classIntent = option.getClassIntent();
                classIntent.show(((Activity) context).getFragmentManager(), "");
            } catch (Exception e) {
                // Any failure here, such as a null dialog or a context that is not an Activity, is
                // reported with the already_option toast instead of being thrown.
                Tools.toast(context, context.getString(R.string.already_option), Toast.LENGTH_SHORT);
            }

        } else if (option.getType() == 2) {
            // pop the current dialog
            try {
                DialogFragment classIntent = option.getClassIntent();
                // A failed dismiss, for example when there is no dialog, is ignored, so the
                // activity below still starts.
                classIntent.dismiss();
            } catch (Exception ignored) {

            }
            Intent intent = new Intent(context, option.getClassGo());
            // Tags the launch as coming from settings. This is the same "Setting" value that
            // NotifBnFreqencyAdapter compares its fromactivity argument against.
            intent.putExtra("sourceActivity", "Setting");
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The rule used here (id -1 gives type -1) is the same rule onBindViewHolder uses to pick
        // which holder class to cast to, so the casts always match.
        Setting menu = (Setting) mDataset.get(position);
        if (menu.getId() == -1) return -1;
        return menu.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            final Setting option = (Setting) mDataset.get(position);

            if (holder != null) {
                if (option.getId() == -1) {
                    final TextView title_setting = ((lineViewHolder) holder).title_setting;
                    final ImageButton icon_setting = ((lineViewHolder) holder).icon_setting;

                    title_setting.setText(option.getTitle());
                    icon_setting.setImageResource(option.getIcon());

                } else {
                    final View cview = ((myViewHolder) holder).cview;
                    final TextView setting_title = ((myViewHolder) holder).setting_title;
                    final TextView setting_description = ((myViewHolder) holder).setting_description;
                    final ImageButton setting_btn = ((myViewHolder) holder).setting_btn;
                    final ImageView setting_icon = ((myViewHolder) holder).setting_icon;

                    // The font is applied on every bind rather than once per holder.
                    setting_title.setTypeface(Tools.getFont(context));
                    setting_description.setTypeface(Tools.getFont(context));

                    setting_title.setText(option.getTitle());
                    setting_description.setText(option.getDescription());

                    // The button image is set for both states, so a recycled row never keeps the
                    // image of the option it showed before.
                    if (!option.isActive(context)) {
                        setting_btn.setImageResource(R.drawable.icon_g_check);
                    } else {
                        setting_btn.setImageResource(R.drawable.icon_b_check2);
                    }

                    if (option.getIcon() != 0) {
                        setting_icon.setImageResource(option.getIcon());
                    }

                    // Type 1 and type 2 rows show an arrow instead of a check image. This
                    // overrides the image that the active state just set.
                    if (option.getType() == 1 || option.getType() == 2) {
                        setting_btn.setImageResource(R.drawable.icon_right);
                    }


                    // Both listeners are replaced on each bind with ones that capture this row's
                    // entry, so a recycled row never acts on a previous option.
                    setting_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickWork(view, option, setting_btn, setting_icon);
                        }
                    });
                    cview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickWork(view, option, setting_btn, setting_icon);
                        }
                    });
                }


            }

        } catch (Exception e) {

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type -1 gets the compact header layout, and every other type gets the toggle row
        // layout.
        if (viewType == -1) {
            v = inflater.inflate(R.layout.row_setting_line, parent, false);
            lineViewHolder vh = new lineViewHolder(v);
            return vh;
        } else {
            v = inflater.inflate(R.layout.row_notifmanage, parent, false);
            myViewHolder vh = new myViewHolder(v);
            return vh;
        }

    }

    public static class myViewHolder extends RecyclerView.ViewHolder {
        public View cview;
        public ImageButton setting_btn;
        public ImageView setting_icon;
        public TextView setting_title;
        public TextView setting_description;

        public myViewHolder(View v) {
            super(v);
            cview = v.findViewById(R.id.setting_desc);
            setting_btn = v.findViewById(R.id.setting_btn);
            setting_icon = v.findViewById(R.id.setting_icon);
            setting_title = v.findViewById(R.id.setting_title);
            setting_description = v.findViewById(R.id.setting_description);
        }
    }

    public static class lineViewHolder extends RecyclerView.ViewHolder {
        public TextView title_setting;
        public ImageButton icon_setting;

        public lineViewHolder(View v) {
            super(v);
            title_setting = v.findViewById(R.id.title_setting);
            icon_setting = v.findViewById(R.id.icon);
        }
    }
}
