/*
 * Lists countries with flag, name, short code and dial code inside a picker dialog, and marks the
 * saved country with a check icon. Tapping a row hands the country to the parent dialog, which
 * must be a pop_login_step_number. The tap then saves the country through Tools.setCountry and
 * dismisses the picker. The saved country is read again on each bind, so the check follows the
 * latest saved choice.
 */
package com.example.hmo.bns.adapters;

import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Helpers;

import com.bumptech.glide.Glide;
import com.example.hmo.bns.models.Country;
import com.example.hmo.bns.pops.pop_login_step_number;
import com.example.hmo.bns.tools.Tools;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class CountryAdapter extends RecyclerView.Adapter {

    private ArrayList mDataset ;
    Context context;
    /**
     * The dialog that hosts this list, dismissed once a country is picked.
     */
    DialogFragment dialogFragment;
    /**
     * Cast to pop_login_step_number on click, so another dialog type throws ClassCastException
     * there.
     */
    DialogFragment parentdialog;
    public CountryAdapter(ArrayList items, Context context, DialogFragment dialogFragment, DialogFragment parentdialog) {
        this.mDataset = items;
        this.context=context;
        this.dialogFragment=dialogFragment;
        this.parentdialog=parentdialog;

    }

    public static class myViewHolder extends RecyclerView.ViewHolder {

        View cview;
        ImageView flag;
        TextView countryName;
        TextView indicatif;
        TextView code;
        ImageButton check;

        public myViewHolder(View view) {
            super(view);
            cview = view.findViewById(R.id.cview);
            flag = view.findViewById(R.id.flag);
            countryName = view.findViewById(R.id.countryname);
            indicatif = view.findViewById(R.id.indicatif);
            code = view.findViewById(R.id.code);
            check=view.findViewById(R.id.check);
        }

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Country country = (Country) mDataset.get(position);
        if (holder != null) {
            final myViewHolder hd = (myViewHolder) holder;

            // Rows whose short name equals the saved country's short name show the check. Every
            // other row hides it, which also clears a check left on a recycled holder.
            Country countrysaved=Tools.getCountryCode(context);
            if(country.getShortName().equals(countrysaved.getShortName()))
                hd.check.setVisibility(View.VISIBLE);
            else
                hd.check.setVisibility(View.GONE);

            // The views are copied into finals before binding, and each field is set in its own
            // try so one bad value does not stop the others.
            final View view=hd.cview;
            final ImageView flag=hd.flag;
            final TextView countryName=hd.countryName;
            final TextView indicatif=hd.indicatif;
            final TextView code=hd.code;

            try{
                countryName.setText(country.getName());
            }catch (Exception r){}

            try{
                code.setText(country.getShortName());
            }catch (Exception r){}

            try{
                // The dial code is shown with a leading plus, so a dial code of 44 displays as
                // "+44".
                indicatif.setText("+"+country.getDialCode());
            }catch (Exception r){}

            try{
                Glide.with(context).load(country.getFlagUrl()).into(flag);
            }catch (Exception r){}


            hd.cview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The steps run in order: the parent receives the country, it is persisted,
                    // and only then is the picker dismissed.
                    pop_login_step_number pop = (pop_login_step_number) parentdialog;
                    pop.getname(country);
                    Tools.setCountry(context,country);
                    dialogFragment.dismiss();
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = Helpers.inflateLayout( parent , R.layout.row_country, parent ,false );

        return new myViewHolder(view);
    }

}
