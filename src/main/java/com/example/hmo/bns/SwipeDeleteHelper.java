/*
 * Gives the swipe helper one red underlay button per swiped row, drawn with the supplied delete
 * bitmap and wired to a DeleteClickListener.
 */
package com.example.hmo.bns;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.tools.SwipeHelper;
import com.example.hmo.bns.tools.SwipeHelper.UnderlayButton;

import java.util.List;

class SwipeDeleteHelper extends SwipeHelper {
    final Bitmap deleteIcon;
    /**
     * Read by DeleteClickListener to reach the activity's list and its deleteConversation method.
     */
    final  MessagesACtivity activity;

    SwipeDeleteHelper(MessagesACtivity a,Context context,RecyclerView recyclerView,Bitmap d){
        super(context,recyclerView);
        activity = a;
        deleteIcon = d;
    }

    @Override
    public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
        underlayButtons.add(new SwipeHelper.UnderlayButton(
                "",
                deleteIcon, Color.parseColor("#FF3C30"),
                new DeleteClickListener(this,viewHolder)
        ));
    }
}
