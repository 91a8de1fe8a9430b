/*
 * Runs global search on a two-page ViewPager2: page 0 holds the default fragment and page 1 the
 * result fragment, both created by PagerAdapter and stored back on this activity. The editor
 * action, or a history click routed in from PagerAdapter, reaches executeSearch, which reports the
 * keyword, hands it to the result fragment and switches to page 1. Emptying the input switches
 * back to page 0. While page 0 is shown, touches outside the rectangles from onRectsChanged go to
 * the back handler first, and back presses go to the default fragment first. A static cache maps
 * keys to string lists and is published through an observable after each put.
 */
package com.baidu.car.radio.search;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.business.analytics.event.StatCenter;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.databinding.SearchBaseBinding;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.utils.AppUtils;
import com.baidu.car.radio.sdk.base.utils.observable.AutoFreeObservable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 全局搜索页
 */
public final class GlobalSearchActivity extends SimpleBaseActivity
        implements RectsListener {
    /**
     * Asked to handle touches that land outside every touch region while page 0 is shown.
     * PagerAdapter sets it to the default fragment; until then it is null and such touches pass
     * through unchanged.
     */
    private EventInterceptor backHandler;
    /**
     * Set in onCreate. Every access calls throwUninitializedPropertyAccessException when it is
     * null, so no view method here may run before setContentView in onCreate.
     */
    private SearchBaseBinding mBinding;

    /**
     * Both page fragments are created lazily by PagerAdapter and kept here so that executeSearch
     * and onBackPressed can reach them. Each is null until the pager asks for its page.
     */
    private SearchDefaultFragment defaultFragment;
    private SearchResultFragment resultFragment;
    // 虚拟点击区域
    private List<Rect> touchRegions;

    public static final Companion Companion = new Companion(null);
    /**
     * Static, so all instances share this cache. onDestroy clears it and sets it to null, and
     * onCreate creates it again when it is null.
     */
    private static HashMap<String, ArrayList<String>> resultCache =
            new HashMap<>();
    /**
     * Static like the cache; cacheMappingKeys posts to it after every put, so observers receive
     * the whole map rather than the single entry.
     */
    private static final AutoFreeObservable<HashMap<String, ArrayList<String>>>
            cacheObservable = new AutoFreeObservable<>();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Entry point that starts this screen from any context; start() forwards here.
         */
        public final void launch(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, GlobalSearchActivity.class);
            if (!(context instanceof Activity)) {
                // A non-Activity context such as an application or service cannot start an
                // activity without FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        /**
         * Returns null both when the key was never cached and when onDestroy has already nulled
         * the cache.
         */
        public final ArrayList<String> getCachedResult(String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            HashMap resultCache = GlobalSearchActivity.getResultCache();
            return resultCache == null ? null : (ArrayList)resultCache.get(key);
        }

        /**
         * A repeated key replaces the earlier list. Between onDestroy and the next onCreate the
         * cache is null, so the value is neither stored nor posted.
         */
        public final void cacheMappingKeys(String key, ArrayList<String> value) {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(value, "value");
            HashMap resultCache = GlobalSearchActivity.getResultCache();
            if (resultCache != null) {
                resultCache.put(key, value);
            }
            if (GlobalSearchActivity.getResultCache() != null) {
                getCache().postValue(GlobalSearchActivity.getResultCache());
            }
        }

        public final AutoFreeObservable<HashMap<String, ArrayList<String>>> getCache() {
            return GlobalSearchActivity.getCacheObservable();
        }
    }

    /**
     * Value object for a search tab; two tabs are equal when both name and type match, and
     * hashCode uses the same two fields.
     */
    public static final class SearchTab {
        private final String name;
        private final int type;

        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public SearchTab(String name, int type) {
            Intrinsics.checkNotNullParameter(name, "name");
            this.name = name;
            this.type = type;
        }

        public final String getName() {
            return this.name;
        }

        public final int getType() {
            return this.type;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SearchTab)) {
                return false;
            }
            SearchTab searchTab = (SearchTab)obj;
            if (!Intrinsics.areEqual(this.name, searchTab.name)) {
                return false;
            }
            return this.type == searchTab.type;
        }

        @Override
        public int hashCode() {
            // For a name whose hash is h and type 3, the result is h * 31 + 3, so tabs that are
            // equal by equals always share a hash.
            return (this.name.hashCode() * 31) + this.type;
        }

        @Override
        public String toString() {
            return "SearchTabBean(name=" + this.name + ", type=" + this.type + ")";
        }
    }

    @Override
    public void onRectsChanged(List<Rect> list) {
        this.touchRegions = list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onDestroy leaves the static cache null, so a new instance must recreate it before any
        // cacheMappingKeys call can store values again.
        if (resultCache == null) {
            resultCache = new HashMap<>();
        }
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_global_search);
        Intrinsics.checkNotNullExpressionValue(binding, "setContentView(this, R.layout.activity_global_search)");
        // The binding must be assigned before initView, because every listener set up there reads
        // mBinding.
        this.mBinding = (SearchBaseBinding)binding;
        initData();
        initView();
    }

    private final void initData() {
    }

    /**
     * Wires the back button, the editor action, the text watcher and the clear icon, then attaches
     * the two-page adapter.
     */
    public final void initView() {
        SearchBaseBinding searchBaseBinding = this.mBinding;
        SearchBaseBinding searchBaseBinding2 = null;
        if (searchBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding = null;
        }
        // A limit of 2 lets the pager keep both pages alive while the other one is shown.
        searchBaseBinding.viewPager.setOffscreenPageLimit(2);
        SearchBaseBinding searchBaseBinding3 = this.mBinding;
        if (searchBaseBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding3 = null;
        }
        searchBaseBinding3.backButton.setOnClickListener(view -> onBackClick(this, view));
        SearchBaseBinding searchBaseBinding4 = this.mBinding;
        if (searchBaseBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding4 = null;
        }
        searchBaseBinding4.searchInput.setOnEditorActionListener((view, actionId, keyEvent) -> onEditorAction(this, view, actionId, keyEvent));
        SearchBaseBinding searchBaseBinding5 = this.mBinding;
        if (searchBaseBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding5 = null;
        }
        TextView textView = searchBaseBinding5.searchInput;
        Intrinsics.checkNotNullExpressionValue(textView, "mBinding.etSearch");
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every text change, including setText calls made by onClearClick and
                // executeSearch. For example, clearing "jazz" to "" switches back to page 0 and
                // hides the clear icon, while any non-empty text shows the icon.
                SearchBaseBinding searchBaseBinding5 = getBinding(GlobalSearchActivity.this);
                if (searchBaseBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                }
                ImageView imageView = searchBaseBinding5.searchIcon;
                int visibility = 0;
                // A null Editable is not treated as empty, so in that case the icon stays visible
                // and the page does not change.
                if (Intrinsics.areEqual(s == null ? null : Boolean.valueOf(s.length() == 0), (Object)true)) {
                    SearchBaseBinding searchBaseBinding6 = getBinding(GlobalSearchActivity.this);
                    if (searchBaseBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    }
                    if (searchBaseBinding6.viewPager.getCurrentItem() != 0) {
                        SearchBaseBinding searchBaseBinding7 = getBinding(GlobalSearchActivity.this);
                        if (searchBaseBinding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        }
                        searchBaseBinding7.viewPager.setCurrentItem(0, false);
                    }
                    // 8 is View.GONE and the default 0 is View.VISIBLE.
                    visibility = 8;
                }
                imageView.setVisibility(visibility);
            }
        });
        SearchBaseBinding searchBaseBinding6 = this.mBinding;
        if (searchBaseBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding6 = null;
        }
        searchBaseBinding6.searchIcon.setOnClickListener(view -> onClearClick(this, view));
        SearchBaseBinding searchBaseBinding7 = this.mBinding;
        if (searchBaseBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding7 = null;
        }
        // Swiping is turned off, so pages change only through setCurrentItem in this class.
        searchBaseBinding7.viewPager.setUserInputEnabled(false);
        SearchBaseBinding searchBaseBinding8 = this.mBinding;
        if (searchBaseBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            searchBaseBinding2 = searchBaseBinding8;
        }
        // The adapter creates the page fragments and registers them back onto this activity.
        searchBaseBinding2.viewPager.setAdapter(new PagerAdapter(this));
    }

    /**
     * 点击清除按钮
     */
    private static final void onClearClick(GlobalSearchActivity globalSearchActivity, View view) {
        // Clearing the text fires the text watcher, which hides the icon and switches back to page
        // 0.
        Intrinsics.checkNotNullParameter(globalSearchActivity, "this$0");
        SearchBaseBinding searchBaseBinding = globalSearchActivity.mBinding;
        if (searchBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding = null;
        }
        searchBaseBinding.searchInput.setText("");
    }

    /**
     * 搜索按钮点击响应
     */
    private static final boolean onEditorAction(GlobalSearchActivity globalSearchActivity, TextView textView, int actionId, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(globalSearchActivity, "this$0");
        // Runs for any action id or key event, not only the search action; it returns true in both
        // branches, so the editor action is always consumed.
        Log.d("GlobalSearchActivity", "onEditorAction() called with: v = " + textView + ", actionId = " + actionId + ", event = " + keyEvent);
        SearchBaseBinding searchBaseBinding = globalSearchActivity.mBinding;
        if (searchBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding = null;
        }
        String keyword = searchBaseBinding.searchInput.getText().toString();
        // isBlank is true for empty or whitespace-only text, so a keyword like "   " only triggers
        // the spoken prompt and no search.
        if (StringsKt.isBlank(keyword)) {
            PlaybackController.getInstance().play(globalSearchActivity.getString(R.string.str_please_enter_key));
            return true;
        }
        globalSearchActivity.executeSearch(keyword);
        return true;
    }

    /**
     * Order matters: the input text is set before the result fragment searches, and the page
     * switches last. This path also serves history clicks, which skip the blank check in
     * onEditorAction.
     */
    private final void executeSearch(String keyword) {
        StatCenter.Companion.getInstance().report("search", "keyword", keyword);
        AppUtils.hideKeyboard(this);
        SearchBaseBinding searchBaseBinding = this.mBinding;
        if (searchBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding = null;
        }
        // Writing the keyword back puts a history-clicked keyword into the input field. It also
        // fires the text watcher, which keeps the clear icon visible for non-empty text.
        searchBaseBinding.searchInput.setText(keyword);
        SearchBaseBinding searchBaseBinding2 = this.mBinding;
        if (searchBaseBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding2 = null;
        }
        // Puts the cursor after the last character, for example at position 4 for "news".
        searchBaseBinding2.searchInput.setSelection(keyword.length());
        SearchResultFragment searchResultFragment2 = this.resultFragment;
        // If the pager has not created page 1 yet, the search call is skipped, but the switch
        // below still happens.
        if (searchResultFragment2 != null) {
            searchResultFragment2.search(keyword);
        }
        SearchBaseBinding searchBaseBinding3 = this.mBinding;
        if (searchBaseBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding3 = null;
        }
        // Switches without animation, and only when page 1 is not already shown.
        if (searchBaseBinding3.viewPager.getCurrentItem() != 1) {
            SearchBaseBinding searchBaseBinding4 = this.mBinding;
            if (searchBaseBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                searchBaseBinding4 = null;
            }
            searchBaseBinding4.viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        SearchBaseBinding searchBaseBinding = this.mBinding;
        if (searchBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding = null;
        }
        // The region check runs only on the default page and only after regions have been
        // reported.
        if (searchBaseBinding.viewPager.getCurrentItem() == 0 &&
                touchRegions != null) {
            List<Rect> iterable = touchRegions;
            // true when the touch lies outside every region
            boolean outside = true;
            // An empty list leaves outside true, so every touch counts as outside.
            if (!iterable.isEmpty()) {
                Iterator<Rect> iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    Rect rect = iterator.next();
                    // Raw coordinates are screen coordinates, so the rectangles must be in screen
                    // space too. A null event is checked as the point (0, 0).
                    int x = motionEvent == null ? 0 : (int)motionEvent.getRawX();
                    Float y;
                    if (motionEvent == null) {
                        y = null;
                    } else {
                        y = Float.valueOf(motionEvent.getRawY());
                    }
                    // Rect.contains includes the left and top edges but excludes the right and
                    // bottom edges. With the region (0,0,100,100), a touch at (150,40) is outside,
                    // while a touch at (99,40) is inside and ends the scan.
                    if (rect.contains(x, y == null ? 0 : (int)y.floatValue())) {
                        outside = false;
                        break;
                    }
                }
            }
            if (Intrinsics.areEqual((Object)outside, (Object)true)) {
                Log.d("GlobalSearchActivity", Intrinsics.stringPlus("dispatchTouchEvent() called with: ev = ", motionEvent));
                EventInterceptor eventInterceptor = this.backHandler;
                // A null back handler yields null here, so the touch is dispatched normally.
                Boolean bool = eventInterceptor == null ? null : Boolean.valueOf(eventInterceptor.dispatchEvent(false));
                if (Intrinsics.areEqual((Object)bool, (Object)true)) {
                    // The handler consumed the touch, so the views never see it.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onBackPressed() {
        SearchBaseBinding searchBaseBinding = this.mBinding;
        if (searchBaseBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            searchBaseBinding = null;
        }
        Boolean bool = null;
        // Only the default page gets the first chance to handle back; on page 1 a back press goes
        // straight to the superclass.
        if (searchBaseBinding.viewPager.getCurrentItem() == 0) {
            SearchDefaultFragment searchDefaultFragment = this.defaultFragment;
            if (searchDefaultFragment != null) {
                bool = Boolean.valueOf(searchDefaultFragment.handleBack());
            }
            if (Intrinsics.areEqual((Object)bool, (Object)true)) {
                return;
            }
        }
        // This is reached when the default fragment is missing, returns false, or page 1 is shown.
        super.onBackPressed();
    }

    /**
     * 返回按钮点击响应
     */
    private static final void onBackClick(GlobalSearchActivity globalSearchActivity, View view) {
        // The on-screen back button behaves exactly like a system back press.
        Intrinsics.checkNotNullParameter(globalSearchActivity, "this$0");
        globalSearchActivity.onBackPressed();
    }

    /**
     * These static accessors let PagerAdapter and the text watcher read and set the activity's
     * private fields.
     */
    public static final SearchDefaultFragment getDefaultFragment(GlobalSearchActivity globalSearchActivity) {
        return globalSearchActivity.defaultFragment;
    }

    public static final void setDefaultFragment(GlobalSearchActivity globalSearchActivity, SearchDefaultFragment searchDefaultFragment) {
        globalSearchActivity.defaultFragment = searchDefaultFragment;
    }

    public static final void setResultFragment(GlobalSearchActivity  globalSearchActivity, SearchResultFragment searchResultFragment) {
        globalSearchActivity.resultFragment = searchResultFragment;
    }

    public static final void setBackHandler(GlobalSearchActivity globalSearchActivity, EventInterceptor eventInterceptor) {
        globalSearchActivity.backHandler = eventInterceptor;
    }

    /**
     * Used for history clicks; unlike onEditorAction it does not reject a blank keyword.
     */
    public static final void searchKeyword(GlobalSearchActivity globalSearchActivity, String keyword) {
        globalSearchActivity.executeSearch(keyword);
    }

    public static final SearchResultFragment getResultFragment(GlobalSearchActivity globalSearchActivity) {
        return globalSearchActivity.resultFragment;
    }

    public static final SearchBaseBinding getBinding(GlobalSearchActivity globalSearchActivity) {
        return globalSearchActivity.mBinding;
    }

    public static final HashMap<String, ArrayList<String>> getResultCache() {
        return resultCache;
    }

    public static final AutoFreeObservable<HashMap<String, ArrayList<String>>> getCacheObservable() {
        return cacheObservable;
    }

    @Override
    protected void onDestroy() {
        // Clearing the map before nulling it also empties the map for anyone still holding a
        // reference, such as an observer that received it through the observable.
        HashMap<String, ArrayList<String>> hashMap = resultCache;
        if (hashMap != null) {
            hashMap.clear();
        }
        resultCache = null;
        super.onDestroy();
    }

    /**
     * Static shortcut to Companion.launch.
     */
    public static final void start(Context context) {
        Companion.launch(context);
    }
}
