/*
 * Collects statistics events and schedules their background upload. init fills the shared
 * StatContext with car info, display metrics and a user id, then initializes the stats database.
 * start reads StatContext's application with !!, so it must come after init. saveRecord hands each
 * event to a SingleDataProcessor. start enqueues a unique periodic BackupUploadWorker job that
 * needs a network connection, and it logs that job's WorkInfo changes. setBduss updates the user
 * record that init creates.
 */
package com.baidu.car.radio.stat

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.LiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.baidu.car.radio.stat.internal.pipeline.DataConsumer
import com.baidu.car.radio.stat.internal.impl.SingleDataProcessor
import com.baidu.car.radio.stat.internal.util.DebugLog
import com.baidu.car.radio.stat.internal.util.UuidManager
import com.baidu.car.radio.stat.internal.data.QnEvent
import com.baidu.car.radio.stat.internal.data.StatContext
import com.baidu.car.radio.stat.internal.data.sub.CarInfo
import com.baidu.car.radio.stat.internal.data.sub.SdkInfo
import com.baidu.car.radio.stat.internal.data.sub.User
import com.baidu.car.radio.stat.internal.db.StatDatabase
import com.baidu.car.radio.stat.internal.net.BackupUploadWorker
import com.baidu.car.radio.stat.internal.net.NetStateManager
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * 统计对外的主类，提供 init 方法初始化数据，之后即可开启统计任务。
 */
class QNStat private constructor() {
    /**
     * Every event passed to saveRecord goes to this consumer.
     */
    private val collector: DataConsumer = SingleDataProcessor()
    /**
     * Only DataReceiver reads or sets it, and nothing here resets it, so it stays true for the
     * life of the singleton.
     */
    private var timeSynced = false
    /**
     * Keeps repeated start calls from adding more than one observer; an observeForever observer is
     * never removed by a lifecycle.
     */
    private var workObserverAdded = false

    companion object {
        /**
         * Created eagerly; the private constructor makes getInstance the only way to reach it.
         */
        private val instance = QNStat()

        @JvmStatic
        fun getInstance(): QNStat = instance
    }

    /**
     * Declared inner so it can read and set the outer timeSynced; intents with any other action
     * are ignored.
     */
    inner class DataReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (Intent.ACTION_TIME_CHANGED == intent?.action) {
                val now = System.currentTimeMillis() / 1000
                if (timeSynced) {
                    // 时间变更只处理一次
                    return
                }
                timeSynced = true
            }
        }
    }

    /**
     * 初始化统计。
     *
     * @param context    上下文，内部使用其 ApplicationContext
     * @param ak         AK
     * @param cn         cn
     * @param appId      应用 ID
     * @param uuid       uuid，为空时使用 QNID 生成的 uuid
     * @param channelId  渠道号，可为空
     * @param appVersion 应用版本号，可为空
     * @return 初始化是否成功
     */
    fun init(
        context: Context,
        ak: String,
        cn: String,
        appId: String,
        uuid: String,
        channelId: String?,
        appVersion: String?
    ): Boolean {
        // The ak is masked as *** in the log, while the other arguments are printed as given.
        DebugLog.debug(
            "QNStat",
            "init() called with: context = $context, ak = ***, cn = $cn, appId = $appId, uuid = $uuid, channelId = $channelId, appVersion = $appVersion"
        )
        // init must run before start, which reads this with !! and throws while it is
        // still null.
        StatContext.INSTANCE.application = context.applicationContext as Application
        // A null channel or version becomes an empty string; the channel is stored as CarInfo's
        // source and the version as its businessId.
        val source = channelId ?: ""
        val businessId = appVersion ?: ""
        // The network type is captured once here and is not refreshed later.
        val netWorkType = NetStateManager.resolveNetworkType(context).str
        // Uses the device's default zone at init time, so a later zone change does not update
        // CarInfo.
        val timeZone: TimeZone = Calendar.getInstance().timeZone
        // The daylight-saving short name is used only while daylight time is in effect.
        val tz = timeZone.getDisplayName(timeZone.inDaylightTime(Date()), TimeZone.SHORT)
        StatContext.INSTANCE.carInfo = CarInfo(ak, "", cn, netWorkType, tz, businessId, source)

        // 分别记录真实分辨率和显示区域大小，用于统计
        val windowManager =
            context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Real metrics cover the whole physical screen, while defaultDisplay height and width
        // cover only the app area, which can exclude system bars.
        val realMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(realMetrics)
        val densityDpi = realMetrics.densityDpi.toString()
        // Both strings are height then width, for example "720*1920" for a 1920-pixel-wide
        // landscape screen.
        val sz = realMetrics.heightPixels.toString() + "*" + realMetrics.widthPixels
        val dp = windowManager.defaultDisplay.height.toString() + "*" + windowManager.defaultDisplay.width.toString()
        StatContext.INSTANCE.sdkInfo = SdkInfo(densityDpi, sz, dp, "0.6.156-SNAPSHOT")
        // An empty uuid falls back to UuidManager's id; any non-empty value is used as given.
        var u = uuid
        if (uuid.isEmpty()) {
            u = UuidManager.getInstance().uuid
        }
        StatContext.INSTANCE.user = User("", u)
        StatDatabase.initialize(context)
        // Returns true whenever it finishes; a failing step, such as the Application cast, throws
        // instead of returning false.
        return true
    }

    fun saveRecord(data: QnEvent) {
        collector.accept(data)
    }

    fun start() {
        DebugLog.debug("QNStat", "start() called")
        // The job runs only while a network connection is available.
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // Uses the shortest interval WorkManager allows for periodic work, which is 15 minutes.
        val work = PeriodicWorkRequest.Builder(
            BackupUploadWorker::class.java,
            PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS
        ).setConstraints(constraints)
            // 任务失败后按线性退避重试
            .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.SECONDS)
            .addTag(BackupUploadWorker.TAG).build()
        // pruneWork deletes finished work records from WorkManager's database before the job is
        // enqueued.
        WorkManager.getInstance(StatContext.INSTANCE.application?.applicationContext!!).pruneWork()
        // KEEP leaves an already queued job with this name in place, so calling start again does
        // not reset its schedule.
        WorkManager.getInstance(StatContext.INSTANCE.application?.applicationContext!!).enqueueUniquePeriodicWork(
            BackupUploadWorker.TAG,
            ExistingPeriodicWorkPolicy.KEEP,
            work
        )

        // Covers every work item carrying the tag, and each change to them is logged below.
        val workInfos: LiveData<List<WorkInfo>> =
            WorkManager.getInstance(StatContext.INSTANCE.application?.applicationContext!!)
                .getWorkInfosByTagLiveData(BackupUploadWorker.TAG)

        if (!workObserverAdded) {
            workObserverAdded = true
            // LiveData requires observeForever to be called on the main thread, so start must run
            // there.
            workInfos.observeForever {
                DebugLog.info("QNStat", "start() called receive changed")
                for (info in it!!) {
                    DebugLog.debug("QNStat", "start() called with: info = $info")
                }
            }
        }
    }

    fun setBduss(bduss: String) {
        // Does nothing until init has set StatContext.INSTANCE.user.
        StatContext.INSTANCE.user?.bdussid = bduss
    }
}
