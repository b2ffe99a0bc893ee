package com.example.hmo.bns.tools;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear list that lays out rows beyond the screen by the extra space it is given, so they are
 * bound before they scroll into view.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    private int extraLayoutSpace = 0;

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        // super sets the defaults first; index 0 is the start side, index 1 the end side.
        super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        // Zero or less leaves the defaults, and a larger default is never lowered.
        if (this.extraLayoutSpace > 0) {
            extraLayoutSpace[0] = Math.max(extraLayoutSpace[0], this.extraLayoutSpace);
            extraLayoutSpace[1] = Math.max(extraLayoutSpace[1], this.extraLayoutSpace);
        }
    }
}
