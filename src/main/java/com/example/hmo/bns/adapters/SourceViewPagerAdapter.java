/*
 * Feeds a ViewPager2 one SourceTopicFeedFragment per topic tab, each built from the tab's id and
 * the source's id. There are no pages until setTopics is called. Page identity comes from each
 * topic's hashCode, which the adapter both returns as the item id and keeps in ids for
 * containsItem.
 */
package com.example.hmo.bns.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.hmo.bns.fragments.SourceTopicFeedFragment;
import com.example.hmo.bns.models.Source;
import com.example.hmo.bns.models.TabsNavigation;

import java.util.ArrayList;
import java.util.List;

public class SourceViewPagerAdapter extends FragmentStateAdapter {

    private Source source ;

    private List<TabsNavigation> topics = new ArrayList<>();
    private List<Long> ids = new ArrayList<>();


    public SourceViewPagerAdapter(@NonNull FragmentActivity fragmentActivity, Source source  ) {
        super(fragmentActivity);
        this.source = source ;
    }

    /**
     * The pager calls this to decide whether a saved fragment's id still belongs to a page.
     */
    @Override
    public boolean containsItem(long itemId) {
        return ids.contains(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return SourceTopicFeedFragment.newInstance( topics.get(position).getId(), source.getId());
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public long getItemId(int position) {
        // The int hash widens to long. It must match what setTopics added to ids, or the pager
        // treats the fragment as gone.
        return topics.get(position).hashCode();
    }

    public void setTopics(List<TabsNavigation> topics) {
        this.topics = topics;
        for (TabsNavigation topic : topics) {
            // ids is only ever appended to, so ids from earlier topic lists stay in it and
            // containsItem still reports them.
            ids.add( new Long( topic.hashCode()));
        }
        notifyDataSetChanged();

    }
}
