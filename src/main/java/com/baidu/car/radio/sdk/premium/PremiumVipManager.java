/*
 * Keeps one process-wide premium VIP record and publishes changes to it. The constructor restores
 * the record from the default key-value store under "premium_vip_account". refresh fetches it
 * again on a background thread. Only a successful response whose data differs from the held record
 * replaces it, posts it to the observable and writes it back as JSON. As a result, observers and
 * the stored copy change only on real updates. getInstance, Companion.getInstance and
 * getSharedInstance all return the same instance.
 */
package com.baidu.car.radio.sdk.premium;

import android.util.Log;

import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.kv.KvStore;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.observable.AutoFreeObservable;
import com.baidu.car.radio.sdk.net.http.bean.IOVResponse;
import com.baidu.car.radio.sdk.net.http.vip.PremiumManager;
import com.baidu.car.radio.sdk.net.http.vip.PremiumVipData;

import java.util.Objects;

public final class PremiumVipManager {
    public static final Companion Companion = new Companion();
    /**
     * Created eagerly when the class is initialised, so the store read in the constructor happens
     * on first use of the class.
     */
    private static final PremiumVipManager INSTANCE = new PremiumVipManager();
    private final AutoFreeObservable<PremiumVipData> vipDataObservable;
    /**
     * Stays null when nothing was stored or the stored JSON failed to parse, until a refresh
     * succeeds.
     */
    private PremiumVipData vipData;

    public static final class Companion {
        private Companion() {
        }

        public final PremiumVipManager getInstance() {
            return PremiumVipManager.getSharedInstance();
        }
    }

    private PremiumVipManager() {
        String it = KvStore.getDefaultStore().getString("premium_vip_account");
        // A null stored string is treated as empty, so only non-empty text is parsed. A parse
        // failure is only logged and leaves vipData null, so construction never fails.
        if (((it == null ? (CharSequence) "" : it).length() <= 0 ? false : true)) {
            try {
                this.vipData = JsonUtils.fromJson(it, PremiumVipData.class);
                Logger.info("PremiumVipManager", "init premium success it=" + this.vipData);
            } catch (Exception e) {
                Logger.warn("PremiumVipManager", "init premium failed e=" + e.getMessage());
            }
        }
        this.vipDataObservable = new AutoFreeObservable<>();
    }

    public static final PremiumVipManager getInstance() {
        return Companion.getInstance();
    }

    public static final PremiumVipManager getSharedInstance() {
        return INSTANCE;
    }

    public final PremiumVipData getVipData() {
        return this.vipData;
    }

    public final AutoFreeObservable<PremiumVipData> getVipDataObservable() {
        return this.vipDataObservable;
    }

    public final void refresh() {
        ThreadUtils.runInBackground(() -> refreshAccount(this));
    }

    private static void refreshAccount(PremiumVipManager manager) {
        IOVResponse<PremiumVipData> result = PremiumManager.Companion.getInstance().getVipData();
        Log.d("PremiumVipManager", "loadAccount() called result=" + result);
        // Objects.equals tolerates null on either side. A failed response, or one equal to the
        // held record, changes nothing, which avoids duplicate notifications and writes.
        if (result.isSucceed() && !Objects.equals(result.getData(), manager.vipData)) {
            manager.vipData = result.getData();
            manager.vipDataObservable.postValue(manager.vipData);
            // Written under the same key the constructor reads, so the next start restores this
            // record.
            KvStore.getDefaultStore().putString("premium_vip_account", JsonUtils.toJson(result.getData()));
        }
    }
}
