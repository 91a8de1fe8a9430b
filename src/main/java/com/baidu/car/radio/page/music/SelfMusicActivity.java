/*
 * Reuses the music page to list the user's self-built song lists. It keeps MusicActivity's layout,
 * fragment and play callback but swaps in a presenter whose provider fetches those lists and maps
 * each one to an entry. selfMode is true only between onResume and onPause, which makes the
 * inherited refreshItemStates take its short branch. Tapping an entry reopens the player for the
 * list already playing, or opens that list as a SELF source list.
 */
package com.baidu.car.radio.page.music;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.common.util.CollectionUtils;
import com.baidu.common.util.IndexedMapper;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.main.ItemClickListener;
import com.baidu.car.radio.page.main.MediaEntry;
import com.baidu.car.radio.page.main.MediaItemProvider;
import com.baidu.car.radio.page.main.MediaListPresenter;
import com.baidu.car.radio.page.play.PlayerActivity;
import com.baidu.car.radio.page.play.SourceListActivity;
import com.baidu.media.base.Result;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.bean.dto.MusicAlbumBean;
import com.baidu.media.bean.dto.qqmusic.favorite.SelfMusicListBean;
import com.baidu.media.bean.mapper.MusicBeanMapper;
import com.baidu.media.player.PlayStateManager;

import java.util.List;

public class SelfMusicActivity extends MusicActivity {

    /**
     * 启动自建歌单列表页.
     *
     * @param context 上下文
     * @param title   标题
     */
    public static void start(Context context, String title) {
        // A null context starts nothing. A context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK for startActivity to work.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SelfMusicActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // super runs first so that musicRepository and playListener exist; the presenter it built
        // is then replaced.
        super.initVariables();
        mediaListPresenter = new MediaListPresenter(new MediaItemProvider() {
            @Override
            public Result<List<MediaEntry>> loadItems() {
                Result<List<MediaEntry>> result = new Result<>();
                // Only the first page of up to 50 lists is requested.
                Result<SelfMusicListBean> musicResult = musicRepository.getSongList("songlistself",
                        1, 50);
                if (!musicResult.isSucceed()) {
                    return result.merge(musicResult);
                }
                SelfMusicListBean bean = musicResult.getData();
                // An empty list is reported as a failure carrying the music_self_empty string, so
                // no entries are built.
                if (null == bean || bean.getList().isEmpty()) {
                    musicResult.setErrorMsg(getResources().getString(R.string.music_self_empty));
                    return result.merge(musicResult);
                }
                List<MusicAlbumBean> musicAlbumBeanList = MusicBeanMapper.transform(bean.getList());
                // Unlike the home page there are no fixed tiles, so each position maps directly to
                // a list.
                result.setData(CollectionUtils.map(musicAlbumBeanList, new IndexedMapper<MusicAlbumBean, MediaEntry>() {
                    @Override
                    public MediaEntry apply(int index, MusicAlbumBean musicAlbumBean) {
                        MediaEntry mediaEntry = new MediaEntry();
                        mediaEntry.setAlbumId(musicAlbumBean.getId()).setTitle(musicAlbumBean.getTitle())
                                .setCoverUrl(musicAlbumBean.getPic()).setViewType(0).setData(musicAlbumBean);
                        String albumId = PlayStateManager.getInstance().getPlayList().getAlbumId();
                        if (null != albumId && albumId.equals(mediaEntry.getAlbumId())) {
                            if (PlayStateManager.getInstance().isPlaying()) {
                                mediaEntry.setPlayState(2);
                            } else {
                                mediaEntry.setPlayState(1);
                            }
                        } else {
                            mediaEntry.setPlayState(0);
                        }
                        return mediaEntry;
                    }
                }));
                return result.setSucceed(true);
            }
        }).setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, MediaEntry mediaEntry, boolean callbyKey) {
                handleItemClick(position, mediaEntry, callbyKey);
            }
        });
    }

    /**
     * 列表子项点击事件.
     *
     * @param position  子项位置
     * @param mediaEntry 当前点击的数据
     */
    private void handleItemClick(int position, MediaEntry mediaEntry, boolean callbyKey) {
        // Reopens the player when the tapped list is already the current play list.
        if (mediaEntry.getAlbumId().equals(PlayStateManager.getInstance().getPlayList().getAlbumId())) {
            PlayerActivity.checkAndStart(this);
        } else {
            SourceListActivity.start(
                    this, mediaEntry.getTitle(), mediaEntry.getAlbumId(), MediaPlayListType.SELF);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tvMusicTitle.setText(getIntent().getStringExtra("param_title"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared after super.onPause, by which point the play listener has been unregistered.
        selfMode = false;
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so that the refresh it triggers already sees selfMode.
        selfMode = true;
        super.onResume();
    }

    /**
     * Left empty, so the user-info fetch in MusicActivity.loadData does not run on this page.
     */
    @Override
    protected void loadData() {
    }
}
