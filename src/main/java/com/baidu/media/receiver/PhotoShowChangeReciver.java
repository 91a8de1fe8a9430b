/*
 * Keeps the latest "is_show" extra in the static photoShowing flag; absent extras give false, and
 * null intents keep the old value.
 */
package com.baidu.media.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 描述： 图片是否在展示中
 */

public class PhotoShowChangeReciver extends BroadcastReceiver {
    public static boolean photoShowing = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        if( intent != null){
            photoShowing = intent.getBooleanExtra("is_show",false);
        }
    }
}
