/*
 * Robolectric test of how RankingItemViewHolder pages through the ranks it is given. It takes the
 * raw list of the home page's ranking wrapper and binds it inside a FragmentActivity whose content
 * is the card's root. It moves the pager to the last page, then rebinds the card with only the
 * first rank. The main looper is idled after each bind so pending fragment and pager work runs
 * before the pager position and fragment count are read.
 */
package com.baidu.car.radio.home.music.viewholder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.viewmodel.home.item.HomeItemEntity;
import com.baidu.car.radio.databinding.RankPageBaseBinding;
import com.baidu.car.radio.home.music.HomeMusicViewModelTest;
import com.baidu.car.radio.home.music.MusicItemBuilder;
import com.baidu.car.radio.home.music.MusicItemWrapper;
import com.baidu.car.radio.me.order.OrdersActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The home ranking card pages through the ranks it is bound with, a RankFragment for each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersActivityTest.OrdersApp.class)
public class RankingItemViewHolderTest {

    /** Rebound with fewer ranks, as a reloaded home page may be, it keeps no page past them. */
    @Test
    public void reboundWithFewerRanksKeepsNoPagePastThem() throws Exception {
        // If several ranking wrappers exist, the last one wins; if there is none, ranks stays null
        // and the test fails instead of passing with nothing bound.
        List<HomeItemEntity> ranks = null;
        for (MusicItemWrapper wrapper : MusicItemBuilder.build(HomeMusicViewModelTest.loadHomePage())) {
            if (wrapper.getType() == MusicItemWrapper.TYPE_RANKING) {
                ranks = (List<HomeItemEntity>) wrapper.getRaw();
            }
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RankPageBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.item_home_music_ranking, null, false);
        RankingItemViewHolder card = new RankingItemViewHolder(activity,
                activity.getSupportFragmentManager(), binding, activity.getLifecycle());
        // The card's root is made the activity's content before binding, so the pager sits in the
        // activity's window.
        activity.setContentView(binding.getRoot());
        card.bindData(new MusicItemWrapper(MusicItemWrapper.TYPE_RANKING, ranks), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Jumps to the last page without animation, so the pager sits on an index that a one-rank
        // list does not have.
        binding.rankPager.setCurrentItem(ranks.size() - 1, false);

        // subList(0, 1) keeps only the first rank; after idling, the pager must be back at 0 and
        // the fragment manager must hold exactly one fragment, with none left for the dropped
        // pages.
        card.bindData(new MusicItemWrapper(MusicItemWrapper.TYPE_RANKING, ranks.subList(0, 1)), 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, binding.rankPager.getCurrentItem());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
