/*
 * Abstract debug screen that shows a vertical list of named test actions supplied by a subclass
 * and runs an action when its row is tapped. initViews inflates the layout, sets up the list with
 * a linear layout manager, dividers and an adapter built from getItems(), and makes the back view
 * finish the activity. The adapter fetches items by position through ListUtils and hands each one
 * to a view holder. The holder remembers the last item bound to it, and its click listener invokes
 * that item's Function0 on the thread that delivers the click.
 */
package com.baidu.car.radio.debug;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.car.radio.common.ui.base.BaseActivity;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 测试列表页面(abstract)
 */
public abstract class TestListActivity extends BaseActivity {
    @Override
    protected void preInit() {
    }

    @Override
    protected void initViews() {
        // The content view must be set before any of the findViewById calls below, because they
        // only search this layout.
        setContentView(R2.DebugLayouts.activity_test_list);
        // List setup is skipped when the layout has no view with this id, so a layout without a
        // list still opens with a working back button.
        if (findViewById(R2.DebugIds.rvList) != null) {
            RecyclerView rvList = findViewById(R2.DebugIds.rvList);
            setupRecyclerView(rvList);
        }
        // The result is not null-checked, so the layout must contain this view.
        TextView tvBack = findViewById(R2.DebugIds.tvBack);
        tvBack.setOnClickListener(v -> finish());
    }

    /**
     * 设置列表
     *
     * @param recyclerView 对象
     */
    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // getItems() is called once per initViews, and the adapter stores a reference to the
        // returned list.
        recyclerView.setAdapter(new TestListAdapter(this, getItems()));
    }

    @Override
    protected void onRenderEnd() {
    }

    /**
     * 获取item列表
     *
     * @return list
     */
    public abstract List<TestItem> getItems();

    /**
     * 列表项内容
     */
    public static final class TestItem {
        /**
         * 名称
         */
        private final String name;
        /**
         * 执行动作
         */
        private final Function0<Unit> runnable;

        /**
         * new
         *
         * @param name     名称
         * @param runnable 执行动作
         */
        public TestItem(@NonNull String name,
                        @NonNull Function0<Unit> runnable) {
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
        public final Function0<Unit> getRunnable() {
            return runnable;
        }

        /**
         * Two items are equal only when both the name and the action are equal;
         * Intrinsics.areEqual also treats two nulls as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TestItem)) {
                return false;
            }
            TestItem other = (TestItem) o;
            if (!Intrinsics.areEqual(name, other.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(runnable, other.runnable)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals because it mixes the same two fields; for example, the name
            // "a" (hash 97) gives 97 * 31 = 3007 plus the action's hash.
            return name.hashCode() * 31 + runnable.hashCode();
        }

        @Override
        public String toString() {
            return "Test(name=" + name + ", runnable=" + runnable + ")";
        }
    }

    /**
     * list adapter
     */
    public static final class TestListAdapter extends RecyclerView.Adapter<TestViewHolder> {
        /**
         * context
         */
        private final Context context;
        /**
         * items
         */
        private final List<TestItem> items;

        /**
         * new
         *
         * @param context 当前页面
         * @param items   条目列表
         */
        public TestListAdapter(@NonNull Context context,
                               @NonNull List<TestItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * 创建条目对象
         *
         * @param parent   parent view
         * @param viewType view type
         * @return vh
         */
        @NonNull
        public TestViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches row views itself. Passing parent
            // still lets the row's layout params resolve against the list.
            View view = LayoutInflater.from(context).inflate(
                    R2.DebugLayouts.item_test_list,
                    parent, false);
            return new TestViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {
            bindItemViewHolder(holder, position);
        }

        /**
         * 绑定条目数据
         *
         * @param holder   vh
         * @param position position
         */
        public void bindItemViewHolder(@NonNull TestViewHolder holder, int position) {
            // When ListUtils.get yields null, the holder is not rebound and keeps its previous
            // item and title, so a tap still runs the old action.
            TestItem t = ListUtils.get(items, position);
            if (t != null) {
                holder.bind(t, position);
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from ListUtils.size, so it always matches the list that
            // bindItemViewHolder reads from.
            return ListUtils.size(items);
        }

        @NonNull
        @Override
        public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }
    }

    /**
     * item vh
     */
    public static final class TestViewHolder extends RecyclerView.ViewHolder {

        /**
         * current item
         */
        private TestItem item;

        /**
         * new vh
         *
         * @param itemView item view
         */
        public TestViewHolder(@NonNull View itemView) {
            super(itemView);
            // The listener is registered once per holder and reads item only at click time, so
            // rebinding changes which action runs without re-registering. A click before the first
            // bind does nothing.
            itemView.setOnClickListener(v -> {
                if (item != null) {
                    item.getRunnable().invoke();
                }
            });
        }

        /**
         * get item obj
         *
         * @return item
         */
        @Nullable
        public final TestItem getItem() {
            return item;
        }

        /**
         * 绑定viewholder
         *
         * @param t        t
         * @param position position
         */
        public void bind(@NonNull TestItem t, int position) {
            // The title and the stored item are updated in the same call, which keeps the row's
            // label in step with the action its click runs.
            View view = getItemView();
            TextView tvTitle = view == null ? null : view.findViewById(R2.DebugIds.tvTitle);
            tvTitle.setText(t.getName());
            this.item = t;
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
