package com.baidu.car.radio.home.ai.holder;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.DateFormatter;
import com.baidu.car.radio.sdk.net.patch.PlayItem;

public class ClockViewHolder extends AiViewHolder {

    /**
     * Started while the view is attached and quit when it is detached. Ticks run on this thread,
     * and only the text update is handed to ThreadUtils.post.
     */
    private HandlerThread timeThread;
    private Handler timeHandler;

    public ClockViewHolder(Context context, View view) {
        // A null listener means dragging the seek bar to the end seeks to 0 without requesting a
        // switch to the next item.
        super(context, view, null);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startTicking();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                timeThread.quitSafely();
                timeHandler = null;
            }
        });
    }

    private void startTicking() {
        timeThread = new HandlerThread("UPDATE_TIME_THREAD");
        timeThread.start();
        timeHandler = new Handler(timeThread.getLooper()) {

            private void updateTime() {
                ClockViewHolder.this.updateTime();
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The handler reschedules itself. Once started, it ticks every second until
                // message 17 is removed or its thread quits.
                ThreadUtils.post(() -> updateTime());
                // 每隔1000毫秒回调一次。
                sendEmptyMessageDelayed(17, 1000L);
            }
        };
        timeHandler.sendEmptyMessageDelayed(17, 1000L);
    }

    /**
     * 按系统的12/24小时制刷新时钟显示
     */
    private void updateTime() {
        // "hh" is 12-hour with no AM/PM marker.
        String DEFAULT_FORMAT = "hh:mm";
        if (is24HourFormat(context)) {
            DEFAULT_FORMAT = "HH:mm";
        }
        timeText.setText(DateFormatter.formatCurrentTime(DEFAULT_FORMAT));
    }

    private boolean is24HourFormat(Context context) {
        String strTimeFormat = android.provider.Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        // Only an exact "24" counts. An unset (null) setting gives the 12-hour format.
        if (strTimeFormat != null && "24".equals(strTimeFormat)) {
            return true;
        }
        return false;
    }

    @Override
    public void bindItem(PlayItem currentPlayItem, int pos) {
        // Unlike the base bindItem, this tolerates a null item.
        titleView.setText(currentPlayItem == null ? "" : currentPlayItem.getTitle());
        //隐藏动画图片
        imageContainer.setVisibility(View.GONE);
        normalGroup.setVisibility(atmosphereMode ? View.GONE : View.VISIBLE);
        progressArea.setVisibility(atmosphereMode ? View.GONE : View.VISIBLE);

        //显示歌手等信息
        showTags(currentPlayItem);
        updateTime();

        // Removing before sending keeps repeated binds from stacking parallel tick chains. While
        // detached there is no handler and nothing ticks.
        if (timeHandler != null) {
            timeHandler.removeMessages(17);
            timeHandler.sendEmptyMessageDelayed(17, 1000L);
        }
    }
}
