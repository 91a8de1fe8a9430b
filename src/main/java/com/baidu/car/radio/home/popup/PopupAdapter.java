/*
 * Shows one row per PopupOperation and, when a row is tapped, runs that operation's side effect.
 * The effects are player page notifications, video lock and unlock, vehicle mode changes,
 * auto-play choice, logout, opening screens, posting prepared account data to observables, or
 * clearing the cache and ending the process. Each view holder catches the tap on its row layout,
 * checks its position and calls back into the adapter. The adapter runs the action, then passes
 * the row position to the optional listener. Two flags hold the mode toggles, and binding reads
 * them so that recycled rows keep the right colour.
 */
package com.baidu.car.radio.home.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.kwmusic.KuwoMusicAccountActivity;
import com.baidu.car.radio.adapter.BaseAdapter;
import com.baidu.car.radio.common.business.util.OpUtil;
import com.baidu.car.radio.me.skin.SkinActivity;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.premium.PremiumVipManager;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.core.api.CarRadioSdk;
import com.baidu.car.radio.sdk.core.processor.command.PageLiveData;
import com.baidu.car.radio.sdk.net.http.vip.PremiumVipData;

import java.lang.ref.WeakReference;

public class PopupAdapter extends BaseAdapter {

    /**
     * Optional callback, run after every handled tap; it stays null until setListener is called,
     * and the call site checks for that.
     */
    private ItemClickListener listener;
    /**
     * Hold only what this adapter instance last toggled, starting false; they are not read back
     * from the vehicle, so a new adapter shows both modes as off.
     */
    private boolean childrenModeOn = false;
    private boolean crazyModeOn = false;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public PopupAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int position) {
        PopupAdapter.PopupViewHolder holder = (PopupAdapter.PopupViewHolder) viewHolder;
        bindItem(holder, (PopupOperation) item, position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the title, and the colour that matches the mode toggle flags for this row.
     */
    protected void bindItem(PopupAdapter.PopupViewHolder holder, PopupOperation item, int position) {
        holder.titleView.setText(item.typeTitle);
        boolean modeOn = (item == PopupOperation.OP_MODE_CHILDREN && childrenModeOn)
                || (item == PopupOperation.OP_MODE_CRAZY && crazyModeOn);
        holder.titleView.setTextColor(modeOn ? Color.RED : Color.WHITE);
    }

    protected PopupAdapter.PopupViewHolder createItem(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but with attachToRoot false, since
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.home_pop_view_item_layout, parent, false);
        return new PopupAdapter.PopupViewHolder(view, this);
    }


    /**
     * Inner class, so getItemCount and getItem below run on the enclosing adapter; the adapter is
     * also kept through a weak reference for the click call.
     */
    class PopupViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout layout;
        TextView titleView;
        WeakReference<PopupAdapter> adapterRef;

        public PopupViewHolder(View itemView, PopupAdapter adapter) {
            super(itemView);
            layout = itemView.findViewById(R.id.pop_item_layout);
            titleView = itemView.findViewById(R.id.pop_title);
            adapterRef = new WeakReference<>(adapter);
            // The whole row layout is the click target; the title view is passed along only so the
            // action can recolour it.
            layout.setOnClickListener(this::onLayoutClicked);
        }

        private void onLayoutClicked(View v) {
            dispatchClick(titleView);
        }

        private void dispatchClick(TextView view) {
            // The position is -1 while the holder is not bound to a laid-out row, so the range
            // check drops taps during removal or rebinding, as well as taps after the adapter
            // reference is cleared.
            int index = getAdapterPosition();
            if (index >= 0 && index < getItemCount() && adapterRef != null && adapterRef.get() != null) {
                adapterRef.get().handleOperation((PopupOperation) getItem(getAdapterPosition()), view, index);
            }
        }
    }

    /**
     * Runs the action for the tapped operation, then notifies the listener with the position. This
     * also happens for constants with no case here, such as OP_PLAY and OP_PAUSE, which fall to
     * default and do nothing else.
     */
    private void handleOperation(PopupOperation operation, TextView view, int position) {
        switch (operation) {
            case OP_NEXT:
                PageLiveData.notifyFinished();
                break;
            case OP_PREVIOUS:
                PageLiveData.notifyStopped();
                break;
            case OP_LOCK_VIDEO:
                Log.i("PopViewAdapter", "onItemClick: send VIDEO 走行规制");
                OpUtil.lockVideo();
                break;
            case OP_UNLOCK_VIDEO:
                OpUtil.unlockVideo();
                break;
            case OP_MODE_ROMANTIC:
                // The first argument selects the mode, 2 here, 1 for children and 0 for crazy. The
                // second is 0 when switching on and 1 when switching off, as the toggles below
                // show.
                OpUtil.changeVehicleMode(2, 0);
                break;
            case OP_MODE_CHILDREN:
                // Each tap flips the flag and recolours the clicked title at once, so the row
                // updates without a rebind; bindItem applies the same colour later.
                if (!childrenModeOn) {
                    Log.e("PopViewAdapter", "onItemClick: 开启亲子模式");
                    childrenModeOn = true;
                    view.setTextColor(Color.RED);
                    OpUtil.changeVehicleMode(1, 0);
                } else {
                    Log.e("PopViewAdapter", "onItemClick: 关闭亲子模式");
                    view.setTextColor(Color.WHITE);
                    childrenModeOn = false;
                    OpUtil.changeVehicleMode(1, 1);
                }
                break;
            case OP_MODE_CRAZY:
                if (!crazyModeOn) {
                    Log.e("PopViewAdapter", "onItemClick: 开启醒神模式");
                    crazyModeOn = true;
                    view.setTextColor(Color.RED);
                    OpUtil.changeVehicleMode(0, 0);
                } else {
                    Log.e("PopViewAdapter", "onItemClick: 关闭醒神模式");
                    crazyModeOn = false;
                    view.setTextColor(Color.WHITE);
                    OpUtil.changeVehicleMode(0, 1);
                }
                break;
            case OP_AUTO_PLAY_AI:
                OpUtil.autoPlay("ai");
                break;
            case OP_AUTO_PLAY_LAST_SOURCE:
                OpUtil.autoPlay("lastSource");
                break;
            case OP_QUIT_BD_ACCOUNT:
                FaceOsManager.getInstance().logoutFaceOs();
                break;
            case OP_OPEN_SKINS:
                SkinActivity.start(context);
                break;
            case OP_PREMIUM_NO_VIP: {
                // Mock data
                PremiumVipData mock = new PremiumVipData();
                PremiumVipData.DetailDTO dto = new PremiumVipData.DetailDTO();
                dto.setRenewStatus(0);
                dto.setHasRight(0);
                dto.setEndTime("");
                mock.setDetail(dto);
                // Posting to the manager's observable hands this object to whatever observes it,
                // in place of data from the service.
                PremiumVipManager.getInstance().getVipDataObservable().postValue(mock);
            }
            break;
            case OP_PREMIUM_HAS_VIP: {
                // Mock data
                PremiumVipData mock = new PremiumVipData();
                PremiumVipData.DetailDTO dto = new PremiumVipData.DetailDTO();
                dto.setRenewStatus(0);
                dto.setHasRight(1);
                dto.setEndTime("2022-05-20");
                mock.setDetail(dto);
                PremiumVipManager.getInstance().getVipDataObservable().postValue(mock);
            }
            break;
            case OP_PREMIUM_HAS_AUTO_PAY: {
                // Mock data
                PremiumVipData mock = new PremiumVipData();
                PremiumVipData.DetailDTO dto = new PremiumVipData.DetailDTO();
                dto.setRenewStatus(1);
                dto.setHasRight(1);
                dto.setEndTime("2022-05-20");
                dto.setOrderSn("123123123123");
                mock.setDetail(dto);
                PremiumVipManager.getInstance().getVipDataObservable().postValue(mock);
            }
            break;
            case OP_QQ_HAS_VIP: {
                // Builds an account with only the VIP flag and end time set, and posts it like the
                // premium data above.
                QQMusicManager.getInstance().getAccountObservable().postValue(QQMusicAccount.newBuilder()
                        .setVip(true)
                        .setVipEndTime(1652976000L)
                        .build());
            }
            break;
            case OP_QQ_NO_VIP: {
                QQMusicManager.getInstance().getAccountObservable().postValue(QQMusicAccount.newBuilder()
                        .setVip(false)
                        .build());
            }
            break;
            case OP_XMLY_NO_VIP: {
                // A fresh account object per tap; only the VIP flag, plus expiry when VIP, is set
                // before posting.
                final XimalayaAccount account = new XimalayaAccount();
                account.setVip(false);
                XimalayaManager.getInstance().getAccountObservable().postValue(account);
            }
            break;
            case OP_XMLY_HAS_VIP: {
                final XimalayaAccount account = new XimalayaAccount();
                account.setVip(true);
                account.setVipExpire(1652976000L);
                XimalayaManager.getInstance().getAccountObservable().postValue(account);
            }
            break;
            case OP_CLEAR_ALL_CACHE:
                // Clearing runs on the ThreadUtils executor, not in the click handler, and the
                // process exit follows from there.
                ThreadUtils.execute(PopupAdapter::clearCacheAndExit);
                break;
            case OP_OPEN_KUWO_ACCOUNT:
                KuwoMusicAccountActivity.start(context);
                break;
            default:
                break;
        }
        // Called after the switch for every operation, so the popup controller closes the window
        // on any tap.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }


    /**
     * Clears the global cache, then ends the process 500 ms later through a delayed task; the exit
     * is never scheduled if clearAll throws.
     */
    private static void clearCacheAndExit() {
        CarRadioSdk.getGlobalCacheApi().clearAll();
        ThreadUtils.runDelayed(PopupAdapter::exitApp,500);
    }

    private static  void exitApp() {
        // Terminates the whole JVM process with status 0, so no further code in the app runs after
        // this.
        System.exit(0);
    }
}
