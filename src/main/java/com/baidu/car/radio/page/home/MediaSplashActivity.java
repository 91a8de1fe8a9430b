/*
 * Short-lived splash that highlights the source chosen by the "musicFlag" extra and closes itself.
 * It closes two seconds after start, or 800 ms after each pause, and closeActivity skips finish
 * when the page is already finishing. Its click handler switches the playback source or opens
 * HomeActivity.
 */
package com.baidu.car.radio.page.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.car.radio.page.BaseActivity;
import com.baidu.car.radio.R;
import com.baidu.media.player.PlayerLauncher;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.util.Logger;
import com.baidu.media.util.ThreadUtils;

public class MediaSplashActivity extends BaseActivity {

    View mUsbIndicator;
    View mBtIndicator;
    View mIpodIndicator;
    TextView mUsbText;
    TextView mBtText;
    TextView mIpodTv;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_media_splash);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The default of 0 highlights USB when the extra is absent; values other than 0, 1 or
            // 2 highlight nothing.
            int flag = intent.getIntExtra("musicFlag", 0);
            // 0 代表 USB，1 代表蓝牙，2 代表 IPOD
            switch (flag) {
                case 0:
                    setIndicator(mUsbText, mUsbIndicator);
                    break;
                case 1:
                    setIndicator(mBtText, mBtIndicator);
                    break;
                case 2:
                    setIndicator(mIpodTv, mIpodIndicator);
                    break;
            }
            // The auto-close is posted only when an intent is present.
            ThreadUtils.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeActivity();
                }
            }, 2000);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("onPause " + isFinishing());
        // Each pause posts a close of its own; closeActivity ignores those that arrive after
        // finish has started.
        ThreadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeActivity();
            }
        }, 800);
    }

    private void closeActivity() {
        Logger.debug("closeActivity " + isFinishing());
        if (!isFinishing())
            finish();
    }

    private void setIndicator(TextView textView, View mIndicator) {
        // The chosen tab's text takes the selected color and its indicator view becomes visible;
        // the other tabs keep their layout state.
        textView.setTextColor(getResources().getColor(R.color.media_tab_selected));
        mIndicator.setVisibility(View.VISIBLE);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            closeActivity();
            StatUtils.onEvent("MUS30009");
        } else if (view.getId() == R.id.tv_music || view.getId() == R.id.view_tvmusic_foc) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_usb || view.getId() == R.id.view_tvusb_foc) {
            // Source numbers follow the same 0, 1 and 2 scheme as musicFlag. The last argument
            // passes whether the tapped view has focus.
            PlayerLauncher.switchSource(0, false, false, this, view.isFocused());
        } else if (view.getId() == R.id.tv_bt || view.getId() == R.id.view_tvbt_foc) {
            PlayerLauncher.switchSource(1, false, false, this, view.isFocused());
        } else if (view.getId() == R.id.tv_ipod || view.getId() == R.id.view_tvipod_foc) {
            PlayerLauncher.switchSource(2, false, false, this, view.isFocused());
        }
    }
}
