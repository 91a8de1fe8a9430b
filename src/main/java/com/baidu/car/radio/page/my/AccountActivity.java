/*
 * Shows the logged-in user's avatar and nickname and lets the user log out. initView inflates the
 * layout, binds the views, builds a logout confirmation dialog whose confirm button reports to
 * this activity, and then calls loadUserInfo. loadUserInfo first draws the login info already held
 * by the session. It then fetches fresh info on a background thread, stores it in both the
 * activity and the session, and redraws on the UI thread. Back and logout taps arrive through
 * onViewClicked; confirming the dialog reaches onClick, which performs the logout.
 */
package com.baidu.car.radio.page.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseActivity;
import com.baidu.car.radio.page.home.HomeActivity;
import com.baidu.media.account.qqmusic.QQLoginInfo;
import com.baidu.media.account.session.LoginSession;
import com.baidu.media.account.session.SessionManager;
import com.baidu.media.base.Result;
import com.baidu.media.base.glide.GlideCircleTransform;
import com.baidu.media.bean.dto.login.qqmusic.QQUserInfoBean;
import com.baidu.media.data.qqmusic.login.QQMusicLoginApi;
import com.baidu.media.account.session.LoginSessionImpl;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.ui.view.dialog.CommonDialog;
import com.baidu.media.util.ThreadUtils;
import com.bumptech.glide.Glide;

/**
 * description: 账号信息页
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    TextView mTitle;
    ImageView mUserIcon;
    TextView mUserName;

    private LoginSession session;

    private String userId;
    private QQLoginInfo userInfo;
    private CommonDialog logoutDialog;

    /**
     * Starts this screen. A context that is not an Activity, such as an application or service
     * context, has no task to join, so FLAG_ACTIVITY_NEW_TASK is set, as Android requires for
     * startActivity from such a context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountActivity.class);
        if(!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Does nothing when the session has no user id, so a logged-out session leaves the placeholder
     * views as they are.
     */
    private void loadUserInfo() {
        session = SessionManager.getInstance().getSession();
        userId = session.getUserId();
        if (userId != null) {
            // The cast requires the session from SessionManager to be a LoginSessionImpl; any
            // other type throws ClassCastException here.
            userInfo = ((LoginSessionImpl) session).getLoginInfo();
            // Draws the cached info at once, so the screen is filled before the network call
            // returns.
            showUserInfo();
            ThreadUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // This local userInfo shadows the field, which is why the field is written
                    // through AccountActivity.this below.
                    Result<QQUserInfoBean> userInfo = new QQMusicLoginApi().fetchUserInfo(userId);
                    if (userInfo.isSucceed()) {
                        if (userInfo.getData() != null) {
                            // The fetched bean is combined with userId into a QQLoginInfo for
                            // display. The raw bean is also stored in the session so that later
                            // session reads see the fresh data.
                            AccountActivity.this.userInfo = userInfo.getData().transform(AccountActivity.this.userId);
                            ((LoginSessionImpl) SessionManager.getInstance().getSession()).setUserInfo(userInfo.getData());
                        }
                        // Views may only be touched on the main thread, hence the hop back. On
                        // success with null data the cached info is redrawn unchanged; on failure
                        // nothing is redrawn and the cached info stays.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showUserInfo();
                            }
                        });
                    }
                }
            });
        }
    }

    private void showUserInfo() {
        // The background fetch can finish after the activity has closed, and Glide rejects a
        // destroyed activity, so drawing stops here. A null userInfo also leaves the views
        // untouched.
        if (userInfo == null || isDestroyed() || isFinishing()) {
            return;
        }
        // Loads the avatar cropped to a circle, showing the default user icon both while loading
        // and when the load fails.
        Glide.with(this)
                .load(userInfo.getHeadImgUrl())
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.mipmap.icon_user)
                .error(R.mipmap.icon_user)
                .into(mUserIcon);
        mUserName.setText(userInfo.getNickname());
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        mTitle.setText("帐号");
        // The dialog's confirm listener is this activity, so onClick only needs to recognise the
        // confirm button, R.id.tv_right_button.
        logoutDialog = new CommonDialog(this, R.layout.dialog_logout);
        logoutDialog.setOnConfirmClickListener(this);
        // Must follow ButterKnife.bind, because showUserInfo writes into the bound views.
        loadUserInfo();
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right_button) {
            // Hands the session an intent for HomeActivity along with the logout call.
            SessionManager.getInstance().getSession().logout(this, new Intent(this, HomeActivity.class));
        }
    }

    /**
     * Wired by the view binding to the back and logout views. The logout view only opens the
     * confirmation dialog; the actual logout waits for onClick.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            StatUtils.onEvent("MUS30009");
        } else if (view.getId() == R.id.tv_logout) {
            logoutDialog.show();
            StatUtils.onEvent("MUS30012");
        }
    }
}
