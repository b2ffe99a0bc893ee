package com.example.hmo.bns.tools;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.hmo.bns.fragments.ChildFragment;
import com.example.hmo.bns.models.News;

import java.util.ArrayList;

/**
 * Pages a swiped post feed: one ChildFragment per post of the list the caller fills, with the
 * "post", "position" and "size" arguments that ChildFragment reads.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {

    /**
     * The caller's list is kept, not copied, so it must not change size without a notify to this
     * adapter.
     */
    private final ArrayList<News> posts;

    public ViewPagerAdapter(@NonNull FragmentActivity activity, ArrayList<News> posts) {
        super(activity);
        this.posts = posts;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle args = new Bundle();
        args.putSerializable("post", posts.get(position));
        // Position and size go as strings, e.g. "3" and "10" for the fourth of ten posts.
        args.putString("position", String.valueOf(position));
        // Size is read when each page is made, so a page made before the list grew keeps the older
        // count.
        args.putString("size", String.valueOf(posts.size()));
        ChildFragment fragment = new ChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
