/*
 * Shows a bottom-anchored dialog that lists reasons for reporting an ad, and attaches a screenshot
 * of the current screen to the report. onCreateDialog builds the window and starts the inner task.
 * The task captures the screen on the main thread and shows the spinner. In the background it
 * loads the reason options, shrinks the capture, and uploads it as Base64 JPEG text. Back on the
 * main thread it builds the list adapter. The task and the fragment share myDataset and url_image:
 * both are written in the background and read only in onPostExecute.
 */
package com.example.hmo.bns.pops;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.hmo.bns.adapters.OptionReportAdsReasonAdapter;
import com.example.hmo.bns.data.DAOG2;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.models.OptionDialogAdsReason;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.util.Helpers;
import ma.safe.bnflash.R;

public class Pop_ReportadsReasons extends DialogFragment {
    RecyclerView mRecyclerView;
    StaggeredGridLayoutManager mLayoutManager;
    OptionReportAdsReasonAdapter mAdapter;
    ProgressBar loading;
    public NativeAd ad;
    ArrayList myDataset = new ArrayList();
    public News news;
    public String url_image;
    /**
     * Target length in pixels for the longer side of the uploaded screenshot.
     */
    private int scaleSize = 512;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        Helpers.copyWindowAttributes(dialog, windowParams);
        windowParams.windowAnimations = R.style.DialogAnimation;
        Helpers.applyWindowParams(dialog, windowParams, 1, 1024, 1024);
        Window layout = Helpers.setDialogLayout(dialog, R.layout.pop_reason_report_ads, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mRecyclerView = (RecyclerView) Helpers.configureDialogWindow(0, layout, dialog, gravity, R.id.optionDialogListRecyclerView);

        loading = dialog.findViewById(R.id.loading);
        // execute() runs onPreExecute at once on this thread, so the capture is taken before
        // dialog.show() below.
        new loaduploadimage(Pop_ReportadsReasons.this).execute();

        // The dialog is shown only while the host activity is not finishing; it is returned either
        // way.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Static nested class, so it reaches the fragment only through the explicit field set in the
     * constructor.
     */
    private static class loaduploadimage extends AsyncTask<String, String, String> {
        final Pop_ReportadsReasons fragment;
        Bitmap capturedbitmap;

        loaduploadimage(Pop_ReportadsReasons fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragment.loading.setVisibility(View.VISIBLE);
            // The screen is captured here, on the main thread, before the background work starts.
            try {
                // If the capture fails, capturedbitmap stays null, the resize in the background
                // throws and is swallowed, and url_image is left unchanged.
                capturedbitmap = fragment.screenShot();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread and always returns null; onPostExecute ignores the value.
            return loadDataAndUpload();
        }

        @Override
        protected void onPostExecute(String ad) {
            super.onPostExecute(ad);
            try {
                fragment.mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                fragment.mRecyclerView.setLayoutManager(fragment.mLayoutManager);
                // url_image may still be null here if the capture or upload failed, and the
                // adapter receives it as is.
                fragment.mAdapter = new OptionReportAdsReasonAdapter(fragment.myDataset, fragment.getActivity(), fragment.getthisfrag(), fragment.ad, fragment.url_image);
                fragment.mRecyclerView.setAdapter(fragment.mAdapter);
            } catch (Exception e) {
            }
            // Runs outside the try, so the spinner is hidden even when the adapter setup throws.
            fragment.loading.setVisibility(View.GONE);
        }

        protected String loadDataAndUpload() {
            // Clearing first keeps a repeated run from duplicating the reason rows.
            fragment.myDataset.clear();
            try {
                fragment.myDataset.addAll(OptionDialogAdsReason.getOptionsReason(fragment.getActivity()));
            } catch (Exception e) {
            }
            try {
                Bitmap screenshotbitmap = fragment.resizeImageForImageView(capturedbitmap);
                // The order is resize, then JPEG plus Base64, then upload, and the result of the
                // upload becomes the image URL passed to the adapter.
                fragment.url_image = DAOG2.uploadscreenshot(fragment.imagetoString(screenshotbitmap));
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * Lets the static task hand this fragment instance to the adapter.
     */
    final Pop_ReportadsReasons getthisfrag() {
        return this;

    }

    final String imagetoString(Bitmap screenshot) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG at full quality, and Base64.DEFAULT wraps the text with line
        // breaks.
        screenshot.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String imageString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return imageString;

    }

    public Bitmap resizeImageForImageView(Bitmap screenshotbitmap) {
        int rawHeight = screenshotbitmap.getHeight();
        int rawWidth = screenshotbitmap.getWidth();
        int newHeight = -1;
        int newWidth = -1;

        // the longer side becomes scaleSize, the shorter one keeps the aspect ratio
        float ratio = rawWidth > rawHeight ? rawHeight / (float) rawWidth : rawWidth / (float) rawHeight;
        // Example: a 1080x2340 portrait capture gives ratio 1080/2340 ≈ 0.4615, so height becomes
        // 512 and width becomes (int)(512 × 0.4615) = 236; smaller images are scaled up the same
        // way.
        if (rawHeight > rawWidth) {
            newHeight = scaleSize;
            newWidth = (int) (newHeight * ratio);
        } else if (rawWidth > rawHeight) {
            newWidth = scaleSize;
            newHeight = (int) (newWidth * ratio);
        } else if (rawHeight == rawWidth) {
            // A square image becomes 512x512 and needs no ratio.
            newHeight = scaleSize;
            newWidth = scaleSize;
        }
        // Passing false turns off bilinear filtering, so pixels are sampled without smoothing.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(screenshotbitmap, newWidth, newHeight, false);
        return scaledBitmap;
    }

    public Bitmap screenShot() {
        View v1 = getActivity().getWindow().getDecorView().getRootView();
        // Uses the root view's current size, and createBitmap throws if either size is zero, for
        // example before layout.
        Bitmap bitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v1.draw(canvas);
        return bitmap;
    }



}
