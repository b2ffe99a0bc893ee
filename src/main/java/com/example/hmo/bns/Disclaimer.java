/*
 * Shows a consent screen of three explanatory texts, each with a bold lead-in. Tapping "get
 * started" records consent with Tools.acceptConsent and then opens SelectLocalActivity when
 * Tools.appVersion is above 10, otherwise SelectLangue.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class Disclaimer extends MyAppCompatActivity {
    Intent intent;
    private TextView case3;
    private TextView case2;
    private TextView case1;
    public Context getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);

        case1 = (TextView) findViewById(R.id.case1);
        case2 = (TextView) findViewById(R.id.case2);
        case3 = (TextView) findViewById(R.id.case3);
        (findViewById(R.id.getstarted)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.acceptConsent(getActivity());
                // A value of exactly 10 still goes to SelectLangue.
                if(Tools.appVersion(getActivity())>10){
                    intent = new Intent(getActivity(), SelectLocalActivity.class);
                }else {
                    intent = new Intent(getActivity(), SelectLangue.class);
                }
                startActivity(intent);
                // Finishing here removes the disclaimer from the back stack, so back from the next
                // screen does not return to it.
                finish();
            }
        });
        // The resource strings are joined into HTML without escaping, so any markup they contain
        // is rendered too.
        case1.setText(Html.fromHtml(new StringBuilder("<b>").append(getActivity().getResources().getString(R.string.ifyourwebsiteislisted)).append("</b> ").append(getResources().getString(R.string.case1)).toString()));
        case2.setText(Html.fromHtml(new StringBuilder("<b>").append(getActivity().getResources().getString(R.string.ifyourwebsiteislisted)).append("</b> ").append(getResources().getString(R.string.case2)).toString()));
        case3.setText(Html.fromHtml(new StringBuilder("<b>").append(getActivity().getResources().getString(R.string.ifyourwebsitenotlisted)).append("</b> ").append(getResources().getString(R.string.case3)).toString()));
}
}
