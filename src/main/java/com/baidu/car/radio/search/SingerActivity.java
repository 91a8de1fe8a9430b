/*
 * Shows a singer's songs and albums as two fixed pages of a ViewPager2 whose swiping is turned
 * off, so pages change only through two clickable layouts. start packs the title, musicId and
 * albumId into the intent. onCreate reads them back, renders the title as HTML and builds page 0
 * from musicId and page 1 from albumId. selectedTab is bound to the layout as the page index and
 * is set together with the pager on every click.
 */
package com.baidu.car.radio.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.PagerMenuBinding;

public class SingerActivity extends SimpleBaseActivity {
    private PagerMenuBinding binding;
    /**
     * Kept equal to the pager position so the bound layout can show which entry is active.
     */
    private final ObservableInt selectedTab = new ObservableInt();

    private String musicId;
    private String albumId;
    private String title;

    public static void start(Context context, String title, String musicId, String albumId) {
        Intent intent = new Intent(context, SingerActivity.class);
        intent.putExtra("musicId", musicId);
        intent.putExtra("albumId", albumId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private void onAlbumsClick(View view) {
        selectedTab.set(1);
        binding.viewPager.setCurrentItem(1, false);
    }

    private void onSongsClick(View view) {
        selectedTab.set(0);
        binding.viewPager.setCurrentItem(0, false);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        musicId = getIntent().getStringExtra("musicId");
        albumId = getIntent().getStringExtra("albumId");
        title = getIntent().getStringExtra("title");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_singer);
        binding.setPageIndex(selectedTab);
        // HtmlCompat in legacy mode turns markup inside the title into styled text instead of
        // showing the tags.
        binding.titleBar.setTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
        binding.titleBar.backButton.setOnClickListener(this::onBackClick);
        // With user input off, the click handlers below are the only way to change pages.
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setAdapter(new androidx.viewpager2.adapter.FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Example: position 0 creates SingerSongFragment with musicId, and any other
                // position creates SingerAlbumFragment with albumId.
                if (position == 0) {
                    return SingerSongFragment.newInstance(musicId);
                }
                return SingerAlbumFragment.newInstance(albumId);
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        selectedTab.set(0);
        // albumLayout opens page 0 and menuLayout opens page 1.
        binding.albumLayout.setOnClickListener(this::onSongsClick);
        binding.menuLayout.setOnClickListener(this::onAlbumsClick);
    }
}
