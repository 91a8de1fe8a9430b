/*
 * Shows the current play queue over a blurred copy of the playing item's cover, and keeps both the
 * background and the item count in step with playback. A PlayListFragment, created through a
 * FragmentSwitcher, shows the rows. A PlayListPresenter attached to that fragment reports each new
 * list back through a callback, so the count label follows it. The list and position are read from
 * PlayStateManager and handed to the presenter on the UI thread. A PlayCallback registered in
 * onCreate and removed in onDestroy reloads the background whenever the playing item changes.
 * initVariables must run before initView, because initView reads the switcher that initVariables
 * builds.
 */
package com.baidu.car.radio.page.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.car.radio.common.ui.base.Factory;
import com.baidu.car.radio.common.ui.base.FragmentSwitcher;
import com.baidu.common.util.CollectionUtils;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseActivity;
import com.baidu.car.radio.page.play.list.PlayListCallback;
import com.baidu.car.radio.page.play.list.PlayListFragment;
import com.baidu.car.radio.page.play.list.PlayListPresenter;
import com.baidu.media.bean.base.MediaBean;
import com.baidu.media.bean.base.MediaList;
import com.baidu.media.bean.base.MediaPlayListType;
import com.baidu.media.callback.player.listener.PlayPositionListener;
import com.baidu.media.player.PlayCallbackRegistry;
import com.baidu.media.player.PlayStateManager;
import com.baidu.media.playback.PlayCallback;
import com.baidu.media.playback.PlayMode;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.util.ThreadUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PlayListActivity extends BaseActivity implements PlayPositionListener {


    /**
     * The view binding class assigns these two fields from the layout; they are null before
     * binding and again after unbind.
     */
    ImageView gaussianImgBg;
    TextView tvListSize;

    private FragmentSwitcher fragmentSwitcher;
    private PlayListFragment playListFragment;
    private PlayListPresenter playListPresenter;
    private PlayCallback playerListener;

    /**
     * A non-Activity context such as a Service or Application cannot start an activity into an
     * existing task, so FLAG_ACTIVITY_NEW_TASK is added for it. An Activity context keeps the new
     * page in its own task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PlayListActivity.class);
        // 判断 context 是否为 Activity 实例
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置高斯背景图
        loadBackground(PlayStateManager.getInstance().getCurrentBean());
        // 监听播放变化
        initPlayListener();
        //注册监听
        registerListener();

    }


    /**
     * Glide refuses to start a load for a destroyed activity, so the isDestroyed check stops late
     * calls, such as those from the play callback. With no item or no cover URL, the bundled music
     * icon is blurred instead. The current drawable serves as placeholder, so the old background
     * stays visible until the new one arrives.
     */
    private void loadBackground(MediaBean mediaBean) {
        if (!isDestroyed()) {
            if (mediaBean == null || TextUtils.isEmpty(mediaBean.getCover())) {
                Glide.with(this).load(Integer.valueOf(R.mipmap.icon_play_music))
                        .placeholder(gaussianImgBg.getDrawable())
                        .transform(new BlurTransformation(4, 2)).into(gaussianImgBg);
            } else {
                //模糊化处理
                Glide.with(this).load(mediaBean.getCover())
                        .transform(new BlurTransformation(4, 2))
                        .into(gaussianImgBg);
            }
        }
    }



    private void initPlayListener() {
        // Only onPlayBeanChanged does anything, and it skips items with an empty play URL. The
        // anonymous class holds a reference to this activity, which is why it is unregistered in
        // onDestroy.
        playerListener = new PlayCallback() {
            @Override
            public void onPlayListChanged(MediaPlayListType mediaPlayListType, MediaList mediaList) {

            }

            @Override
            public void onPlayModeChanged(PlayMode mode) {

            }

            @Override
            public void onPlayBeanChanged(int playType, MediaBean data) {
                if (!TextUtils.isEmpty(data.getPlayUrl())) {
                    // 音频更新了，将背景图也更新
                    loadBackground(data);
                }
            }

            @Override
            public void onPlayStateChanged(int state, boolean isPlay) {

            }
        };
    }

    @SuppressLint("SetTextI18n")
    private void updateListSize(int size) {
        // Builds the label around the count; for example, a size of 12 gives 共12条.
        String playListSize = "共" + size + "条";
        tvListSize.setText(playListSize);
    }

    private void registerListener() {
        PlayCallbackRegistry.getInstance().register(playerListener);
    }

    private void unregisterListener() {
        PlayCallbackRegistry.getInstance().unregister(playerListener);
    }

    @Override
    public void switchPlayPosition(int position) {
        // The fragment is null until initView sets it; a position that arrives earlier is dropped.
        if (null != playListFragment) {
            playListFragment.playItem(position);
        }
    }

    @Override
    protected void initVariables() {
        //设置切换fragment
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager())
                .register(0, R.id.rv_list, PlayListFragment.class,
                        new Factory() {
                            @Override
                            public Object create() {
                                return newInstance();
                            }

                            public PlayListFragment newInstance() {
                                return PlayListFragment.newInstance();
                            }
                        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.page_activity_play_list);
        ButterKnife.bind(this);
        //获取PlayListFragment
        playListFragment = (PlayListFragment) fragmentSwitcher.getFragment(0);
        //获取PlayListPresenter
        playListPresenter = new PlayListPresenter();
        // Links the pair both ways: the presenter can drive the fragment, and the fragment can
        // call into the presenter.
        playListFragment.setPresenter(playListPresenter);
        playListPresenter.attachView(playListFragment);
        // 设置回调监听
        playListPresenter.setCallback(new PlayListCallback() {
            @Override
            public void setMediaBeans(List<MediaBean> mediaBeans) {
                // Every list the presenter publishes refreshes the count, so the label also
                // follows changes made after the first load.
                updateListSize(CollectionUtils.size(mediaBeans));
            }
        });

    }

    @Override
    protected void loadData() {
        // The list and the position are read together on the calling thread, so the presenter gets
        // an index that belongs to that list even if playback moves on before the runnable runs.
        PlayStateManager mgr = PlayStateManager.getInstance();
        final MediaList mediaList = mgr.getPlayList();
        final int index = mgr.getPlayPosition();

        // Both view updates are posted to the UI thread, so loadData may be called from any
        // thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 刷新ui
                updateListSize(CollectionUtils.size(mediaList.getList()));
                // 刷新列表数据
                playListPresenter.setPlayList(mediaList, index);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消监听
        unregisterListener();
    }

    public void onViewClicked() {
        // Records the statistics event before closing the page; the binding class calls this for
        // both the back icon and the list title.
        StatUtils.onEvent("MUS30009");
        finish();
    }
}
