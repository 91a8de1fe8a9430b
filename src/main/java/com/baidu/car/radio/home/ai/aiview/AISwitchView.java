/*
 * Runs the AI page's switching and animation: attach looks up the container, image parent and
 * click view, then creates the AIAnimatorDelegate and AiViewHolder. attach must run before any
 * other method, since they all use those fields. A fling goes through onGestureSwitch, which asks
 * PlaylistManager.canMove and posts the adjacent indexes to the view model. updatePlayItem then
 * moves the current index and runs a next or previous page animation, emitting view model events
 * when it starts and ends. show renders the current item plus up to two following items, and
 * duration, progress and item binding are passed on to playController.
 */
package com.baidu.car.radio.home.ai.aiview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.car.radio.R;
import com.baidu.car.radio.home.ai.AIAnimatorDelegate;
import com.baidu.car.radio.home.ai.AIAtmosphereContract;
import com.baidu.car.radio.home.ai.holder.AiViewHolder;
import com.baidu.car.radio.home.ai.playlist.PlaylistManager;
import com.baidu.car.radio.home.ai.viewmodel.AIContentViewModel;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.net.patch.PlayItem;
import com.baidu.car.radio.sdk.player.playmanager.AiPlayManager;
import com.baidu.car.radio.view.AIViewContainer;

import java.util.List;

public class AISwitchView implements View.OnClickListener,
        AIAtmosphereContract, AIViewContainer.ScrollerListener {

    private AiViewHolder playController;
    private View fakeClickView;
    private AIViewContainer container;
    private AIContentViewModel viewModel;

    private FrameLayout imageParent;
    private Animator animator;

    private AIAnimatorDelegate pageAnimator;

    public AISwitchView(AIContentViewModel aiContentViewModel) {
        viewModel = aiContentViewModel;
    }

    @Override
    public int getCurrentIndex() {
        return R.layout.ai_content_main_layout;
    }

    @Override
    public void updatePlayItem(boolean forward, PlayItem playItem) {
        int[] indexes = getAdjacentIndexes(forward);
        // A backward update sets the skip flag, so PlaylistManager.isSameModule returns false and
        // another backward move is refused until a forward update clears the flag.
        PlaylistManager.getInstance().setSkipModuleCheck(!forward);
        // When a switch arrives while an animation is still running, ending it runs its end
        // listener for the old item. The new index and favourite item are then applied at once,
        // and no animation runs for this switch.
        if (animator != null && animator.isRunning()) {
            Logger.warn("AISwitchView", "switchAnimator force stop animator and switch >>>>>");
            animator.end();
            PlaylistManager.getInstance().setCurrentIndex(indexes[1]);
            viewModel.favoriteItemEvent.setValue(playItem);
            clearAnimator();
            return;
        }

        // The index is set before the animation starts, so binds that happen during the animation
        // already treat the new item as current.
        PlaylistManager.getInstance().setCurrentIndex(indexes[1]);
        if(forward) {
            animator = pageAnimator.switchNext();
        } else {
            animator = pageAnimator.switchPrevious();
        }
        // At the start clearEvent is set to false; at the end the favourite item, pending flag and
        // clearEvent true are sent in that order. The animator is then dropped so its listeners do
        // not stay attached.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                viewModel.clearEvent.setValue(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Logger.error("AISwitchView", "switchAnimator onAnimationEnd >>>>>");
                viewModel.favoriteItemEvent.setValue(playItem);
                viewModel.pendingEvent.setValue(true);
                viewModel.clearEvent.setValue(true);
                clearAnimator();

                // Without network, playback is paused 300 ms after the animation ends.
                if(!viewModel.checkNetwork()){
                    ThreadUtils.postDelayed(() -> pausePlayback(), 300L);
                }
            }

        });
    }

    private static void pausePlayback(){
        AiPlayManager.getInstance().pausePlayback();
    }

    /**
     * Listeners are removed before the reference is dropped, so a reused animator cannot call back
     * into this view.
     */
    private void clearAnimator(){
        if(animator != null){
            animator.removeAllListeners();
            animator = null;
        }
    }

    @Override
    public void attach(Context context, View contentView) {
        container = contentView.findViewById(R.id.ai_view_container);
        imageParent = contentView.findViewById(R.id.ai_img_parent_layout);
        fakeClickView = contentView.findViewById(R.id.ai_fake_click_view);
        // Taps on the overlay view are turned into resetEvent in onClick.
        fakeClickView.setOnClickListener(this);
        container.setContainerScrollerListener(this);
        pageAnimator = new AIAnimatorDelegate(context, imageParent);

        playController = new AiViewHolder(context, container, this);
        playController.setAtmosphereMode(false);
    }

    @Override
    public View getView() {
        return imageParent;
    }


    private boolean onGestureSwitch(boolean forward) {
        Logger.info("AISwitchView", "gestureChangePlayItem called with " + forward);

        // canMove may show a toast and return false; in that case no indexes are posted and the
        // fling reports it was not handled.
        if (!PlaylistManager.getInstance().canMove(forward)) {
            return false;
        }

        int[] indexes = getAdjacentIndexes(forward);
        viewModel.indexesEvent.postValue(indexes);
        return true;
    }

    @Override
    public void onSettle(boolean forward, boolean gesture) {

    }

    @Override
    public void onDrag(int downUpDirection, int leftRightDirection, boolean isSliding, boolean slidingStateChanged) {

    }

    @Override
    public boolean onFlingSwitch(boolean isDownUp) {
        return onGestureSwitch(isDownUp);
    }

    @Override
    public void show() {
        // With index 3 and 5 items, current is item 3, next is item 4 and next2 is null. When the
        // index is not below the size, for example on an empty list, nothing is refreshed.
        int index = PlaylistManager.getInstance().getCurrentIndex();
        List<PlayItem> items = PlaylistManager.getInstance().getList();

        // 当前项及其后最多两项
        if (index < items.size()) {

            PlayItem current = items.get(index);

            int nextIndex = index + 1;
            PlayItem next = nextIndex < items.size() ? items.get(nextIndex) : null;
            PlayItem next2 = null;

            if (next != null) {
                nextIndex += 1;
                if (nextIndex < items.size()) {
                    next2 = items.get(nextIndex);
                }
            }
            pageAnimator.refreshView(current, next, next2);
        }
    }

    @Override
    public void notifyItemChanged(PlayItem item, int position) {
        playController.bindItem(item, position);
    }

    @Override
    public void updateDuration(long millis) {
        playController.setDuration(millis);
    }

    @Override
    public void updateProgress(long millis) {
        playController.showProgress(millis);
    }

    @Override
    public boolean changeItem(boolean forward) {
        // Programmatic item changes reuse the fling path, so they pass the same module and bounds
        // checks.
        return onFlingSwitch(forward);
    }

    @Override
    public void dismiss() {
        pageAnimator.clearViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ai_fake_click_view) {
            viewModel.resetEvent.setValue(true);
        }
    }
}
