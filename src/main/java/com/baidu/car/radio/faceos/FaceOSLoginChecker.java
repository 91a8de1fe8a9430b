/*
 * Gates page navigation on a Baidu account login. checkLoginForPage records a pending page and
 * listener, then asks requireLoginWithPrompt whether a login is present; it either enters the page
 * at once or leaves that state in place while a login dialog is showing. Confirming the dialog
 * opens the login page and parks a background thread on loginCondition until the login observer
 * reaches onBaiduLoginSuccess, which sets loginSignaled and signals. The thread then hands
 * enterPendingPage to the UI thread. pendingPage, pageListener and loginDialog are plain shared
 * fields, while loginSignaled is only touched under loginLock.
 */
package com.baidu.car.radio.faceos;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.dialog.CommonDialog;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;
import com.baidu.car.radio.sdk.faceos.api.FaceOsData;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class FaceOSLoginChecker {

    private ReentrantLock loginLock = new ReentrantLock();
    private Condition loginCondition = loginLock.newCondition();
    /**
     * Cleared at the start of each checkLoginForPage and set by onBaiduLoginSuccess. The waiter
     * loops on this flag rather than on a bare await, so a spurious wakeup or a signal sent before
     * the wait began is still handled.
     */
    private boolean loginSignaled;
    private LoginStateObserver loginObserver = new LoginStateObserver();
    /**
     * -1 means no page is pending, and enterPendingPage then does nothing.
     */
    private int pendingPage = -1;
    private PageEnterListener pageListener;
    private CommonDialog loginDialog;
    /**
     * Until setAllowOpeningLogin(true) is called, requireLoginWithPrompt returns false before it
     * can show the dialog.
     */
    private boolean allowOpeningLogin;

    private FaceOSLoginChecker() {
    }

    /**
     * Initialization-on-demand holder: the instance is built when InstanceHolder is first loaded,
     * which the JVM does once under its class-init lock.
     */
    public static FaceOSLoginChecker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Runs at most once per registration, since it removes the observer first. A null account or
     * empty bduss clears pendingPage, so the woken waiter enters no page, but the signal is still
     * sent so the waiter does not stay blocked.
     */
    private void onBaiduLoginSuccess(FaceOsData baiduAccount) {
        Logger.debug("FaceOSLoginChecker", "baidu account login success callback");
        FaceOsManager.getInstance().getLoginObservable().removeObserver(loginObserver);
        if (baiduAccount == null || TextUtils.isEmpty(baiduAccount.getBduss())) {
            Logger.error("FaceOSLoginChecker", "baidu account is null!");
            pendingPage = -1;
        }
        // 登录成功后唤醒前进到指定页面
        try {
            loginLock.lock();
            loginSignaled = true;
            loginCondition.signalAll();
        } finally {
            loginLock.unlock();
        }
    }

    /**
     * Example with hasBduss false, isLoggedIn true and opening allowed: the dialog is shown and
     * false comes back. Because the dialog is showing, the observer and page 5 stay registered
     * until the confirm path enters the page. If hasBduss is true, the observer is removed and
     * enterPage(5) runs here.
     */
    public void checkLoginForPage(int pageId, PageEnterListener pageListener) {
        pendingPage = pageId;
        this.pageListener = pageListener;
        loginLock.lock();
        try {
            loginSignaled = false;
        } finally {
            loginLock.unlock();
        }
        // Registered before the check so that a login result arriving while the dialog is up
        // reaches onBaiduLoginSuccess.
        FaceOsManager.getInstance().getLoginObservable().observeForever(loginObserver);
        // false here means cancelling the dialog does not close the app's activities.
        boolean loggedIn = requireLoginWithPrompt(false);
        // Only a dialog that is up keeps the pending state; without one there is no confirm path
        // to enter the page, so everything is cleared here.
        if (loggedIn || loginDialog == null || !loginDialog.isShowing()) {
            FaceOsManager.getInstance().getLoginObservable().removeObserver(loginObserver);
            pendingPage = -1;
            this.pageListener = null;
            // Uses the parameter, not the field, which was set to null just above.
            if (loggedIn && pageListener != null) {
                pageListener.enterPage(pageId);
            }
        }
    }

    /**
     * A null or non-Activity context falls back to the top activity, and only while the app is
     * resumed. While one dialog is showing, further calls are ignored.
     */
    public void showLoginDialog(Context context, boolean quitWhenCancel) {
        Logger.debug("FaceOSLoginChecker", "showLoginDialog, context = " + context);
        Activity activity;
        if (!(context instanceof Activity)) {
            AppActivityManager manager = AppActivityManager.getInstance();
            if (!manager.isResumed()) {
                Logger.warn("FaceOSLoginChecker", "Car Radio is running in background, abort showing login dialog");
                return;
            }
            activity = manager.getTopActivity();
            // 如果没有找到一个运行的Activity, 就没有机会弹出一个对话框
        } else {
            activity = (Activity) context;
        }
        if (activity == null) {
            Logger.warn("FaceOSLoginChecker", "no running activity instance, abort showing login dialog");
            return;
        }
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        // Both buttons clear loginDialog, so a later call can build a fresh dialog.
        loginDialog = new CommonDialog(activity)
                .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                .setNegativeButtonText(R.string.quit_application)
                .setPositiveButtonText(R.string.go_login_baidu_account)
                .setMessage(R.string.login_baidu_account_required)
                .setCancelableByUser(false)
                .setClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onCancel() {
                        loginDialog = null;
                        // Only the requireLogin path passes true; checkLoginForPage passes false.
                        if (quitWhenCancel) {
                            AppActivityManager.getInstance().closeAll(true);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        loginDialog = null;
                        // The wait below blocks, so it is moved off the calling thread.
                        ThreadUtils.runInBackground(this::waitForLoginThenEnter);
                    }

                    private void waitForLoginThenEnter() {
                        // Opened before the lock is taken; the result is then awaited on
                        // loginCondition.
                        FaceOsManager.getInstance().openFaceOsLoginPage();
                        try {
                            Logger.info("FaceOSLoginChecker", "wait baidu account login call back");
                            loginLock.lock();
                            // No timeout: this returns only once onBaiduLoginSuccess has signalled,
                            // or on interrupt. On interrupt the pending page is still entered
                            // below.
                            while (!loginSignaled) {
                                loginCondition.await();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            loginLock.unlock();
                        }
                        // 更新页面
                        ThreadUtils.runOnUiThread(this::enterPendingPage);
                    }

                    private void enterPendingPage() {
                        // Returns when onBaiduLoginSuccess saw no usable account, or when the
                        // pending state was already cleared.
                        if (pendingPage == -1 || pageListener == null) {
                            return;
                        }
                        pageListener.enterPage(pendingPage);
                        pendingPage = -1;
                        pageListener = null;
                    }
                });
        loginDialog.show();
    }

    public void setAllowOpeningLogin(boolean allowOpeningLogin) {
        Logger.debug("FaceOSLoginChecker", "setAllowOpeningLogin = " + allowOpeningLogin);
        this.allowOpeningLogin = allowOpeningLogin;
    }

    /**
     * 检查是否需要登录
     *
     * @return true: 已经登录; 未登录时, TA所在的Activity不被允许弹出登录页面, 则false
     */
    public boolean requireLogin() {
        // Passes true, so cancelling a dialog shown from here closes all activities.
        return requireLoginWithPrompt(true);
    }

    /**
     * A bduss means logged in. Otherwise the result is false when isLoggedIn reports false or
     * opening the login is not allowed; only after those checks is the dialog shown and false
     * returned.
     */
    public boolean requireLoginWithPrompt(boolean promptLogin) {
        Logger.debug("FaceOSLoginChecker", "enter requireLogin method");
        FaceOsManager manager = FaceOsManager.getInstance();
        // 已经登录的情况
        if (manager.hasBduss()) {
            Logger.debug("FaceOSLoginChecker", "requireLogin, already logged in");
            return true;
        }
        if (!manager.isLoggedIn()) {
            return false;
        }
        // 强制用户登录检查
        if (!allowOpeningLogin) {
            Logger.debug("FaceOSLoginChecker", "cannot check login status: allowOpeningLogin = " + allowOpeningLogin);
            return false;
        }

        // 未登录，弹出登录页面
        if (!manager.hasBduss()) {
            Logger.debug("FaceOSLoginChecker", "requireLogin, not logged in, start login page!");
            // A null context makes showLoginDialog use the resumed top activity; promptLogin
            // becomes quitWhenCancel.
            showLoginDialog(null, promptLogin);
            return false;
        }
        Logger.debug("FaceOSLoginChecker", "requireLogin, already logged in, return true");
        return true;
    }

    /**
     * Bridges the login observable to onBaiduLoginSuccess.
     */
    class LoginStateObserver implements Observer<FaceOsData> {
        @Override
        public void onChanged(FaceOsData account) {
            onBaiduLoginSuccess(account);
        }
    }

    private static class InstanceHolder {
        static FaceOSLoginChecker instance = new FaceOSLoginChecker();
    }

    /**
     * Called on the caller's thread when a login already exists, or on the UI thread after a
     * dialog-driven login.
     */
    public interface PageEnterListener {
        void enterPage(int pageId);
    }

}
