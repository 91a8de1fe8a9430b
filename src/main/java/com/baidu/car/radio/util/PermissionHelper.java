/*
 * Runs a runtime permission request for one permission and request code. requestPermission calls
 * the callback at once if the permission is already granted. Otherwise it shows a rationale dialog
 * when Android says one should be shown, and asks the system directly when not. The host activity
 * passes its permission result to onRequestPermissionsResult. A grant calls the callback, and a
 * denial shows the rationale again while Android still asks for it; otherwise the method sends a
 * guide to turn the permission on in system settings. Both entry points do nothing while the
 * permission-request feature flag is off.
 */
package com.baidu.car.radio.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.baidu.car.radio.R;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.common.ui.dialog.CommonDialog;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.log.Logger;

/**
 * 动态权限申请Helper
 */
public class PermissionHelper {
    private final String permission;

    /**
     * Compared with the incoming code in onRequestPermissionsResult, so results meant for other
     * requests are ignored.
     */
    private final int requestCode;

    /**
     * May be null; every call site checks it before use.
     */
    private final PermissionGrantedCallback callback;

    private final String rationale;

    public PermissionHelper(String permission, int requestCode, String rationale,
                            PermissionGrantedCallback callback) {

        this.permission = permission;
        this.requestCode = requestCode;
        this.rationale = rationale;
        this.callback = callback;

    }

    /**
     * ui需要向用户解释为什么需要申请权限；然后在用户同意之后在弹框重新申请权限，否则就不再提示，也不让申请权限了
     */
    private void showRationaleDialog(Activity activity) {
        // Re-requesting the permission is wired to onConfirm (the positive button). onCancel does
        // nothing.
        new CommonDialog(activity)
                .setDialogType(
                        CommonDialog.DialogType.DIALOG_DEFAULT)
                .setMessage(rationale)
                .setPositiveButtonText(R.string.confirm)
                .setNegativeButtonText(R.string.cancel)
                .setClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onCancel() {
                        //do nothing
                    }

                    @Override
                    public void onConfirm() {
                        Logger.info("PermissionHelper", "user agree to request again");
                        // The result comes back through the activity's permission callback, which
                        // has to pass it on to onRequestPermissionsResult.
                        activity.requestPermissions(new String[]{permission}, requestCode);
                    }
                }).show();
    }

    /**
     * 申请查询权限
     */
    public void requestPermission(Activity activity) {
        if (!AppProvider.getFeatureFlags().isPermissionRequestEnabled()) {
            Logger.info("PermissionHelper", "need not handle permission requesting");
            return;
        }

        Logger.info("PermissionHelper", "checking permission: " + permission);
        // 检查当前app是否已拥有该权限
        if (activity.checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED) {
            Logger.info("PermissionHelper", "permission has been granted: " + permission);

            // Already granted: the callback runs synchronously and no system request is made.
            if (callback != null) {
                callback.onPermissionGranted(permission);
            }
        } else {
            // True after the user has denied once without choosing not to ask again; the dialog
            // then explains before asking.
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                Logger.info("PermissionHelper", "shouldShowRequestPermissionRationale");

                showRationaleDialog(activity);
            } else {
                Logger.info("PermissionHelper", "need not show rationale");

                // Either a first request or the user chose not to ask again; in the second case
                // the system returns a denial without showing a prompt.
                activity.requestPermissions(new String[]{permission},
                        requestCode);
            }
        }
    }

    /**
     * 权限查询结果回调
     */
    public boolean onRequestPermissionsResult(Activity activity, int requestCode,
                                              String[] permissions,
                                              int[] grantResults) {
        // Returns false when the flag is off or the code belongs to another request, so the
        // activity can route the result elsewhere; true means this helper handled it.
        if (!AppProvider.getFeatureFlags().isPermissionRequestEnabled()) {
            return false;
        }

        if (requestCode != this.requestCode) {
            return false;
        }

        // Exactly one result is expected because only one permission is requested. An empty
        // result, as from an interrupted request, counts as a denial.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 用户同意权限
            Logger.info("PermissionHelper", "permission granted: " + permission);

            if (callback != null) {
                callback.onPermissionGranted(permission);
            }
        } else {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                // 用户拒绝权限申请,但是没有点击“不再询问”
                showRationaleDialog(activity);
            } else {
                // Denied with no rationale to show, so the guide text is sent through
                // PlaybackController.play.
                PlaybackController.getInstance().play(activity.getString(R.string.permission_turn_on_in_sys_guide));
            }
        }
        return true;
    }

    public interface PermissionGrantedCallback {
        void onPermissionGranted(String permission);
    }


}
