/*
 * Debug screen that lists three fixed DCS and network test actions and posts the tapped one
 * through ThreadUtils. Each activity instance creates its own two repositories, and the test
 * lambdas capture the activity so they call that instance's repositories. Tapping a row runs this
 * path: the view holder reads its bound DcsApiTest, passes it to the single Companion instance,
 * and runApiTest hands the test's Runnable to ThreadUtils.post instead of running it inside the
 * click listener. The layout comes from getLayoutId, and initViews only wires the list and the
 * back view.
 */
package com.baidu.car.radio.debug.dcs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.car.radio.debug.R2;
import com.baidu.car.radio.common.ui.base.BaseActivity;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.dcs.DcsManager;
import com.baidu.car.radio.sdk.net.http.unicast.BuyRecordRepository;
import com.baidu.car.radio.sdk.net.http.music.MusicRepository;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * dcs api测试demo
 */
public final class DcsDebugActivity extends BaseActivity {
    /**
     * static
     */
    public static final Companion Companion = new Companion();

    /**
     * httpUploader
     */
    private final MusicRepository httpUploader;

    /**
     * dcsUploader
     */
    private final BuyRecordRepository dcsUploader;

    /**
     * new
     */
    public DcsDebugActivity() {
        // The repositories are created in the constructor, so they exist before any lifecycle
        // callback and before a test can use them.
        this.httpUploader = new MusicRepository();
        this.dcsUploader = new BuyRecordRepository();
    }

    @Override
    protected int getLayoutId() {
        return R2.DebugLayouts.activity_debug_main;
    }

    @Override
    protected void preInit() {
    }

    @Override
    protected void initViews() {
        // The list is only set up when the layout contains it.
        if (findViewById(R2.DebugIds.rvList) != null) {
            RecyclerView rvList = findViewById(R2.DebugIds.rvList);
            setupRecyclerView(rvList);
        }


        // Back is not null-checked, so the layout must contain this view.
        TextView tvBack = findViewById(R2.DebugIds.tvBack);
        tvBack.setOnClickListener(v -> finish());
    }

    /**
     * 测试api
     *
     * @param activity activity
     */
    private static void viewSearchResults(@NonNull DcsDebugActivity activity) {
        // This is reached only through runApiTest, so it runs wherever ThreadUtils.post runs the
        // task, not in the click listener itself.
        activity.dcsUploader.searchAudio("", null);

        // onSearchFinished is called as soon as searchAudio returns and gets Unit, not any search
        // result.
        activity.onSearchFinished(Unit.INSTANCE);
    }

    /**
     * onSearchFinished
     *
     * @param obj obj
     */
    private void onSearchFinished(Object obj) {

    }

    /**
     * 搜索歌曲
     *
     * @param activity activity
     */
    private static void searchSong(@NonNull DcsDebugActivity activity) {
        activity.httpUploader.voiceSearch("张学友", null);
    }

    /**
     * 测试dcs连接状态
     */
    private static void testConnectionState() {
        // Sends the request through the shared DcsManager instance instead of either of this
        // activity's repositories.
        DcsManager.getInstance().sendConnectionStateRequest();
    }

    @Override
    protected void onRenderEnd() {
    }

    /**
     * 设置列表
     *
     * @param recyclerView 对象
     */
    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        // The rows keep the order of this listOf call. The first two lambdas capture this
        // activity, while the third is a static method reference that needs no instance.
        recyclerView.setAdapter(new DcsApiTestAdapter(this, CollectionsKt.listOf(
                new DcsApiTest("查看搜索结果", () -> viewSearchResults(this)),
                new DcsApiTest("搜索歌曲", () -> searchSong(this)),
                new DcsApiTest("测试dcs连接状态", DcsDebugActivity::testConnectionState))));
    }

    /**
     * static
     */
    public static final class Companion {

        /**
         * new
         */
        private Companion() {
        }

        /**
         * 执行测试
         *
         * @param dcsApiTest test
         */
        public final void runApiTest(@NonNull DcsApiTest dcsApiTest) {
            // Every row click goes through this single method, so changing how tests are
            // dispatched happens here.
            ThreadUtils.post(dcsApiTest.getRunnable());
        }
    }


    /**
     * 测试条目
     */
    public static final class DcsApiTest {
        /**
         * 名称
         */
        private final String name;
        /**
         * 执行动作
         */
        private final Runnable runnable;

        /**
         * new
         *
         * @param name     名称
         * @param runnable 执行动作
         */
        public DcsApiTest(@NonNull String name,
                          @NonNull Runnable runnable) {
            this.name = name;
            this.runnable = runnable;
        }

        /**
         * 名称
         *
         * @return str
         */
        @NonNull
        public final String getName() {
            return name;
        }

        /**
         * 执行动作
         *
         * @return r
         */
        @NonNull
        public final Runnable getRunnable() {
            return runnable;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DcsApiTest)) {
                return false;
            }
            DcsApiTest other = (DcsApiTest) o;
            if (!Intrinsics.areEqual(name, other.name)) {
                return false;
            }
            // Runnables built from lambdas generally compare by identity, so equal names alone do
            // not make two tests equal.
            if (!Intrinsics.areEqual(runnable, other.runnable)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two fields that equals compares, so equal tests always have equal
            // hashes.
            return name.hashCode() * 31 + runnable.hashCode();
        }

        @Override
        public String toString() {
            return "DcsApiTest(name=" + name + ", runnable=" + runnable + ")";
        }
    }

    /**
     * list adapter
     */
    public static final class DcsApiTestAdapter extends RecyclerView.Adapter<DcsApiTestViewHolder> {
        /**
         * context
         */
        private final Context context;
        /**
         * items
         */
        private final List<DcsApiTest> list;

        /**
         * new
         *
         * @param context 当前页面
         * @param list    条目列表
         */
        public DcsApiTestAdapter(@NonNull Context context,
                                 @NonNull List<DcsApiTest> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * 创建条目对象
         *
         * @param parent   parent view
         * @param viewType view type
         * @return vh
         */
        @NonNull
        public DcsApiTestViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows use their own layout, which must contain the tvTitle view that bind looks up.
            View view = LayoutInflater.from(context).inflate(
                    R2.DebugLayouts.item_debug_main_entrance_list,
                    parent, false);
            return new DcsApiTestViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DcsApiTestViewHolder holder, int position) {
            bindItemViewHolder(holder, position);
        }

        /**
         * 绑定条目数据
         *
         * @param holder   vh
         * @param position position
         */
        public void bindItemViewHolder(@NonNull DcsApiTestViewHolder holder, int position) {
            // A null from ListUtils.get skips binding, so the holder keeps its earlier test and
            // title.
            DcsApiTest t = ListUtils.get(list, position);
            if (t != null) {
                holder.bind(t, position);
            }
        }

        @Override
        public int getItemCount() {
            return ListUtils.size(list);
        }

        @NonNull
        @Override
        public DcsApiTestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }
    }

    /**
     * item vh
     */
    public static final class DcsApiTestViewHolder extends RecyclerView.ViewHolder {
        /**
         * item data
         */
        private DcsApiTest test;


        /**
         * new vh
         *
         * @param itemView item view
         */
        public DcsApiTestViewHolder(@NonNull View itemView) {
            super(itemView);
            // Reading the test through getTest at click time picks up the latest bind. A holder
            // clicked before any bind does nothing.
            itemView.setOnClickListener(v -> {
                DcsApiTest t = getTest();
                if (t != null) {
                    Companion.runApiTest(t);
                }
            });
        }

        /**
         * get item obj
         *
         * @return item
         */
        @Nullable
        public final DcsApiTest getTest() {
            return test;
        }

        /**
         * 绑定viewholder
         *
         * @param dcsApiTest dcs api test item
         * @param position   position
         */
        public void bind(@NonNull DcsApiTest dcsApiTest, int position) {
            // The test is stored before the title is set.
            test = dcsApiTest;
            View view = getItemView();
            TextView tvTitle = view == null ? null : view.findViewById(R2.DebugIds.tvTitle);
            tvTitle.setText(dcsApiTest.getName());
        }

        /**
         * item view
         *
         * @return view
         */
        public View getItemView() {
            return itemView;
        }
    }
}
