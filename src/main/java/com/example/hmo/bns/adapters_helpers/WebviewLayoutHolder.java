/*
 * Embeds a live web page inside a list row. On each bind the container is emptied, and then a new
 * progress bar and a new WebView are created and added. The bar follows loading progress and hides
 * at 100, and link clicks are loaded by the same WebView. The page at model.getTab().getLinkweb()
 * is loaded with JavaScript and wide-viewport settings turned on.
 */
package com.example.hmo.bns.adapters_helpers;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.MyWebChromeClient;

import java.util.ArrayList;

import ma.safe.bnflash.R;

public class WebviewLayoutHolder extends RecyclerView.ViewHolder {
    LinearLayout webLoader;

    public WebviewLayoutHolder(@NonNull View itemView) {
        super(itemView);

        this.webLoader =(LinearLayout) itemView.findViewById(R.id.webloader);
    }

    public static void bind(final NewsAdapter Adapter, RecyclerView.ViewHolder holder, final News model, int position, int viewtype, ArrayList<News> mDataset){
        WebviewLayoutHolder webviewViewHolder =(WebviewLayoutHolder) holder;
        try{
            // Clearing first stops views left by an earlier bind of this recycled holder from
            // stacking up.
            webviewViewHolder.webLoader.removeAllViews();
        }catch (Exception e){}

        try{
            WebView webView = new WebView(Adapter.context);
            webView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // The horizontal style attribute gives a bar rather than a spinner; a maximum of 100
            // matches the 0 to 100 range that onProgressChanged reports.
            final ProgressBar progressBar = new ProgressBar(Adapter.context,null,android.R.attr.progressBarStyleHorizontal);
            webviewViewHolder.webLoader.addView(progressBar);
            progressBar.setMax(100);
            webView.setWebChromeClient(new MyWebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Each callback makes the bar visible again, so a later page load shows
                    // progress once more; at 100 it is hidden.
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);

                    if (newProgress == 100){
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            // For a clicked link, loadUrl is called on this view and false is returned, so
            // navigation goes on inside the embedded WebView.
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return false;
                }

            });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setVerticalScrollBarEnabled(false);
            // Overview mode together with a wide viewport zooms the page out so that its full
            // width fits the row.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.loadUrl(model.getTab().getLinkweb());
            // Added after the progress bar, so in the container the bar sits above the page; any
            // exception before this point leaves the page out of the row.
            webviewViewHolder.webLoader.addView(webView);

        }catch (Exception e){}

    }
}
