/*
 * Drives a dismissible invite-a-friend card in the news feed. The binder wires three controls: the
 * invite text shares the app's install link through a chooser, while the close button and the
 * no-thanks text remove the card's News item from the adapter's dataset and redraw the list. All
 * three handlers first pass Tools.joinedapp_friend a Unix time in seconds that is 1296000 seconds
 * ahead of now. Each step sits in its own try block, so one failing step does not stop the next.
 */
package com.example.hmo.bns.adapters_helpers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hmo.bns.adapters.NewsAdapter;
import com.example.hmo.bns.models.News;
import com.example.hmo.bns.tools.Tools;

import ma.safe.bnflash.R;

public class inviteFriendViewHOlder extends RecyclerView.ViewHolder {
    public TextView invite_text;
    public TextView no_thnx;
    public ImageButton close_block;
    public inviteFriendViewHOlder(@NonNull View itemView) {
        super(itemView);

        invite_text = itemView.findViewById(R.id.invite_text);
        close_block = itemView.findViewById(R.id.close_block);
        no_thnx = itemView.findViewById(R.id.no_thnx);

    }

    /**
     * The holder is cast to this type; position and localPosition are unused, and the listeners
     * capture the adapter and this item for later clicks.
     */
    public static void binder(NewsAdapter that, RecyclerView.ViewHolder holder, News item, int position, int localPosition) {
        inviteFriendViewHOlder newHolder = (inviteFriendViewHOlder) holder;

        newHolder.invite_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Milliseconds are divided by 1000 to get seconds before the offset is added.
                    // For example, 5000 ms becomes 5 s, and the value passed on is 1296005.
                    long now = System.currentTimeMillis() / 1000;
                    Tools.joinedapp_friend(that.context,now + 1296000);
                }catch (Exception ignored){}
                try{
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT,that.context.getString(R.string.app_name));
                    // The message is the localized invite string, a space, and then the install
                    // URL from Tools.appUrlinstall; the app name goes in the subject.
                    String shareMessage= that.context.getString(R.string.share_texte_friends) + " " + Tools.appUrlinstall(that.context);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    that.context.startActivity(Intent.createChooser(sendIntent, that.context.getString(R.string.share_my_app)));
                }catch (Exception ignored){}
            }
        });

        newHolder.close_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The item is removed by equality from the adapter's shared dataset.
                    // notifyDataSetChanged then redraws the whole list, because no position is
                    // passed.
                    that.mDataset.remove(item);
                }catch (Exception ignored){}
                try{
                    long now = System.currentTimeMillis() / 1000;
                    Tools.joinedapp_friend(that.context,now + 1296000);
                }catch (Exception ignored){}
                try {
                    that.notifyDataSetChanged();
                }catch (Exception ignored){}
            }
        });

        newHolder.no_thnx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Same sequence as the close button: drop the card, store the future time,
                    // then refresh.
                    that.mDataset.remove(item);
                }catch (Exception ignored){}
                try {
                    long now = System.currentTimeMillis() / 1000;
                    Tools.joinedapp_friend(that.context, now + 1296000);
                }catch (Exception ignored){}
                try {
                    that.notifyDataSetChanged();
                }catch (Exception ignored){}
            }
        });
    }
}
