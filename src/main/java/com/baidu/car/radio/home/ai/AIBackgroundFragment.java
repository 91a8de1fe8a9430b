/*
 * Shows a background image whose picture depends on a scene mode and on the module of the playing
 * item. Scene modes arrive as Message.what values from the AIJobSchedule service, which receives a
 * Messenger wrapping FragmentHandler. Play item changes and skin changes redraw with the last
 * stored scene, and any visibility emission clears the image. The fragment owns the decoded bitmap
 * and recycles the previous one before decoding the next.
 */
package com.baidu.car.radio.home.ai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.home.ai.scenes.AIJobSchedule;
import com.baidu.car.radio.home.ai.viewmodel.AIMainViewModel;
import com.baidu.car.radio.sdk.base.app.AppContextHolder;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.skin.helper.SkinColorResolver;

import java.lang.ref.WeakReference;
import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

/**
 * Fragment of AI background content
 */
public class AIBackgroundFragment extends BaseFragment implements SkinObserver {

    /**
     * Read once when the class is initialised; when the resource value is not 0, every update
     * clears the image instead of drawing one.
     */
    private static boolean isSimpleContentView =
            ResourceUtils.getInteger(R.integer.ai_content_view_type) == 0;

    /**
     * Forwards each message's what field to updateBackground on the thread whose Looper was
     * current when the handler was created. The weak reference lets the fragment be collected
     * while the service still holds the Messenger; after that, messages are ignored.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<AIBackgroundFragment> fragmentRef;

        FragmentHandler(AIBackgroundFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AIBackgroundFragment fragment = fragmentRef.get();

            if (fragment == null) {
                return;
            }

            fragment.updateBackground(msg.what);
        }
    }

    private AIMainViewModel viewModel;
    private ImageView backgroundView;
    private FragmentHandler messenger;
    private Bitmap background;
    private String playModule;
    /**
     * Last scene mode applied; it stays -1 until the first scene message, and getBackgroundResId
     * maps -1 to the module's plain background.
     */
    private int currentScenes = -1;
    /**
     * create and return the fragment
     *
     * @param viewModel AIMainViewModel
     * @return fragment
     */
    public static AIBackgroundFragment newInstance(AIMainViewModel viewModel) {
        AIBackgroundFragment fragment = new AIBackgroundFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    private void observeViewModel() {
        if (viewModel == null) {
            return;
        }

        // Both play item streams share one handler, and all three observers follow this fragment's
        // own lifecycle.
        viewModel.playItemLiveData.observe(this, this::onPlayItemChanged);
        viewModel.playItemAltLiveData.observe(this, this::onPlayItemChanged);
        viewModel.isVisibleLiveData.observe(this, this::resetBackground);
    }

    /**
     * Mode -2, or a content view that is not simple, clears the image and leaves currentScenes
     * untouched, so a later play item or skin change redraws the last real scene. Otherwise the
     * scene is stored, the old bitmap is recycled, and the new resource is decoded synchronously
     * on the calling thread.
     */
    private void updateBackground(int sceneMode) {
        Logger.info("BaseFragment", "updateAIBackground called scenes=" + sceneMode);
        if (sceneMode == -2 || !isSimpleContentView) {
            backgroundView.setImageBitmap(null);
        } else {
            currentScenes = sceneMode;
            if (background != null && !background.isRecycled()) {
                background.recycle();
                background = null;
            }

            int bmpResId = getBackgroundResId(sceneMode);
            Logger.info("BaseFragment", "updateAIBackground called bmpResId=" + bmpResId);
            if (bmpResId != -1) {
                // The mipmap id goes through SkinColorResolver.resolveColor, and the id it returns
                // is the one decoded.
                bmpResId = SkinColorResolver.resolveColor(getContext(), bmpResId);
                Bitmap bitmap = BitmapFactory
                        .decodeResource(getResources(), bmpResId);
                this.background = bitmap;
                backgroundView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * playItem must be non-null, since its module is read directly; the stored module takes effect
     * through the redraw with currentScenes.
     */
    private void onPlayItemChanged(PlayItem playItem) {
        playModule = playItem.getModule();
        updateBackground(currentScenes);
    }

    /**
     * The Boolean value is ignored: every emission clears the image through mode -2.
     */
    private void resetBackground(Boolean isVisible) {
        updateBackground(-2);
    }

    @Override
    public void updateSkin(SkinObservable eventSender, Object e) {
        updateBackground(currentScenes);
    }

    /**
     * Scenes 0 and 4 select the go-work images, scenes 2 and 5 the off-work images, and any other
     * scene the module's plain background. NEWS and AUDIO have their own images, while every other
     * module, including null or empty, falls back to the music set. For example, scene 5 with
     * AUDIO gives ai_off_work_audio, and scene 3 with MUSIC gives ai_music_background.
     */
    private int getBackgroundResId(int scenes) {
        int scenesTypeIndex;
        switch (scenes) {
            case 0:
            case 4:
                scenesTypeIndex = 0;
                break;
            case 2:
            case 5:
                scenesTypeIndex = 1;
                break;
            default:
                scenesTypeIndex = -1;
                break;
        }

        if (!TextUtils.isEmpty(playModule)) {
            switch (playModule) {
                case "NEWS":
                    if (scenesTypeIndex == 0) {
                        return R.mipmap.ai_go_work_news;
                    }

                    if (scenesTypeIndex == 1) {
                        return R.mipmap.ai_off_work_news;
                    }

                    return R.mipmap.ai_news_background;
                case "AUDIO":
                    if (scenesTypeIndex == 0) {
                        return R.mipmap.ai_go_work_audio;
                    }

                    if (scenesTypeIndex == 1) {
                        return R.mipmap.ai_off_work_audio;
                    }

                    return R.mipmap.ai_audio_background;
                default:
                    break;
            }
        }

        if (scenesTypeIndex == 0) {
            return R.mipmap.ai_go_work_music;
        }

        if (scenesTypeIndex == 1) {
            return R.mipmap.ai_off_work_music;
        }

        return R.mipmap.ai_music_background;
    }

    /**
     * Each call creates a new FragmentHandler and passes it to AIJobSchedule as a Messenger extra,
     * starting the service from the application context. From Android 8.0 on,
     * startForegroundService is used, which requires the started service to call startForeground
     * shortly after it starts.
     */
    private void startScheduleService() {
        Context context =
                AppContextHolder.getInstance().getContext();
        messenger = new FragmentHandler(this);
        Intent intent = new Intent();
        intent.setClass(getContext(), AIJobSchedule.class);
        intent.putExtra("ai_intent_params_messenger",
                new Messenger(messenger));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private void setViewModel(AIMainViewModel viewModel) {
        this.viewModel = viewModel;
        observeViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ai_background_layout, null);
        backgroundView = view.findViewById(R.id.ai_switch_background);
        startScheduleService();
        // The skin observer is added here and removed in onDestroyView, so each created view has
        // exactly one registration.
        SkinCompatManager.getInstance().addObserver(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SkinCompatManager.getInstance().deleteObserver(this);
    }
}
