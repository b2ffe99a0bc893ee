/*
 * Shows local images as thumbnails, each center-cropped and given rounded corners by Glide.
 * Tapping a thumbnail turns the image path into a file Uri and hands it to
 * NewPostActivity.selectimg. The context passed in must therefore be a NewPostActivity, because
 * the click handler casts it without a check.
 */
package com.example.hmo.bns.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.hmo.bns.NewPostActivity;
import com.example.hmo.bns.models.ImageModel;

import java.io.File;
import java.util.ArrayList;

import ma.safe.bnflash.R;

public class ImageGalleryAdapter extends RecyclerView.Adapter {

    private ArrayList mDataset;
    Context context;

    public ImageGalleryAdapter(ArrayList mDataset, Context context) {
        this.mDataset = mDataset;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_gallery,parent,false);
        return new myViewHolder(view);
    }



    @Override
    public int getItemCount() {
        return mDataset.size();
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {

            // Every item must be an ImageModel; another type fails the cast and the outer catch
            // leaves the row unbound.
            final ImageModel model = (ImageModel) mDataset.get(position);



            if (holder != null) {

                myViewHolder viewholder=(myViewHolder)holder;




                try {
                    // CenterCrop runs first, so the 10-pixel corner radius is applied to the
                    // already cropped image. The radius is in pixels and is not scaled for screen
                    // density.
                    RequestOptions options = new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(10) );
                    Glide.with(context).load(model.getImage()).apply(options).into(viewholder.image);
                } catch (Exception e) {
                }

                // A new listener is set on every bind, replacing the one left from the item this
                // holder showed before.
                viewholder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getImage() is used as a filesystem path here. Uri.fromFile gives a file
                        // scheme Uri for it, even if the file no longer exists.
                        Uri u = Uri.fromFile(new File(model.getImage()));
                        ((NewPostActivity) context).selectimg(u);
                    }
                });




            }


        }
        catch (Exception m)
        {
        }

    }

    @Override
    public int getItemViewType(int position) {

        // There is only one row type, so viewType is ignored in onCreateViewHolder.
        return 0;

    }

    public static class myViewHolder extends RecyclerView.ViewHolder
    {

        public ImageView image;

        public myViewHolder(View itemView)
        {

            super(itemView);

            image = itemView.findViewById(R.id.image);

        }


    }

}
