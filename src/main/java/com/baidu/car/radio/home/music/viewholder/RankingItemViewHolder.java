/*
 * Shows the music ranking card: a vertical ViewPager2 holding one RankFragment per ranking entry,
 * and an icon that opens the full ranking screen. The pager adapter is created once in the
 * constructor. Each bindData refills it with the entries from the wrapper's raw list and then
 * refreshes the whole data set.
 */
package com.baidu.car.radio.home.music.viewholder;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.RankPageBaseBinding;
import com.baidu.car.radio.common.BaseDetailActivity;
import com.baidu.car.radio.common.business.viewmodel.home.item.HomeItemEntity;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.home.music.MusicItemWrapper;
import com.baidu.car.radio.home.music.rank.RankFragment;
import com.baidu.car.radio.music.rank.MusicRankActivity;
import com.baidu.car.radio.sdk.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐排行榜卡片
 */
public class RankingItemViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "RankingItemViewHolder";

    private final RankPageBaseBinding binding;

    /**
     * Created once and reused; bindData only swaps its contents.
     */
    private RankPagerAdapter pagerAdapter;

    private Context context;

    public RankingItemViewHolder(Context context, FragmentManager manager,
                                 RankPageBaseBinding binding, Lifecycle lifecycle) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = context;
        this.binding.rankPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        pagerAdapter = new RankPagerAdapter(manager, lifecycle);
        this.binding.rankPager.setAdapter(pagerAdapter);
        this.binding.rankIcon.setOnClickListener(this::openRankPage);
    }

    /**
     * Opens MusicRankActivity with the music_rank string as its title.
     */
    private void openRankPage(View view) {
        BaseDetailActivity.startActivity(this.context, MusicRankActivity.class,
                ResourceUtils.getString(R.string.music_rank));
    }

    public void bindData(MusicItemWrapper wrapper, int position) {
        Logger.debug(TAG, "onBindItemView() called with: wrapper = [" + wrapper + "], position = [" + position + "]");
        List<HomeItemEntity> ranks = (List<HomeItemEntity>) wrapper.getRaw();
        // Keeps up to two pages on each side of the current one alive.
        this.binding.rankPager.setOffscreenPageLimit(2);
        // The contents are replaced, and then every page is reported as changed.
        pagerAdapter.setRanks(ranks).notifyDataSetChanged();
    }

    final class RankPagerAdapter extends FragmentStateAdapter {

        /**
         * The adapter's own list. setRanks copies entries into it, so later changes to the
         * caller's list do not reach the pager until the next bind.
         */
        private List<HomeItemEntity> ranks = new ArrayList<>();

        public RankPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            HomeItemEntity item = ranks.get(position);
            // Each page receives its entry's title and id.
            return RankFragment.newInstance(item.getTitle(), item.getId());
        }

        @Override
        public int getItemCount() {
            return ranks.size();
        }


        public RankPagerAdapter setRanks(List<HomeItemEntity> ranks) {
            // Clears first, so a null or empty input leaves the pager with zero pages instead of
            // the previous ranks.
            this.ranks.clear();
            if (ranks != null && !ranks.isEmpty()) {
                this.ranks.addAll(ranks);
            }
            return this;
        }

    }

}
