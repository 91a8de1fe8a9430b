/*
 * Shows the search landing page: a wrapping list of past search keywords above a category tab
 * strip and a ViewPager2 of category pages, all inside a collapsing app bar. onCreate builds four
 * tabs and gets the activity-scoped SearchViewModel, and onViewCreated wires listeners and then
 * views; the pager adapter is attached 200 ms later. The history LiveData fills the keywords list
 * that HistoryAdapter reads. A long press puts every row into delete mode, and dispatchEvent with
 * a false requester leaves it. With no QQ Music account, page 0 is guarded: clicking its tab or
 * dragging onto it opens the login guard, and a one-shot account observer moves the pager once the
 * account changes. App bar offsets and pager bounds are passed on to the current child page, which
 * is looked up by its "f" + position tag.
 */
package com.baidu.car.radio.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicLoginGuard;
import com.baidu.car.radio.databinding.FragmentSearchDefaultBinding;
import com.baidu.car.radio.databinding.IconTextItemBinding;
import com.baidu.car.radio.databinding.IndexBaseBinding;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackCallback;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.baidu.codriver.client.vts.InteractionListener;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史以及分类列表页面
 */
public class SearchDefaultFragment extends HandleBackFragment implements EventInterceptor, Readiness {

    private static final String TAG = "SearchDefaultFragment";

    /**
     * Taken from the activity's ViewModelProvider in onCreate, so fragments of the same activity
     * share this instance.
     */
    private SearchViewModel viewModel;
    /**
     * Backing list read directly by HistoryAdapter. onHistoryKeywordsChanged replaces its contents
     * in place; when history becomes empty the list is left as it is and the layout is hidden
     * instead.
     */
    private List<String> keywords = new ArrayList<>();

    private HistoryAdapter historyAdapter;
    // 默认是搜索历史的页面，如果外部有选择搜索历史的操作，可以设置这个接口
    private OnSearchHistoryClickListener historyClickListener;

    /**
     * Filled once in onCreate in a fixed order. A tab's index is both its tab position and its
     * pager position, and its type is what the fragment factory and the login check use.
     */
    private List<GlobalSearchActivity.SearchTab> searchTabs = new ArrayList<>();
    private FragmentSearchDefaultBinding binding;
    /**
     * Shared by every tab binding. onPageSelected sets it, and each tab compares it with its own
     * index to tell whether it is the selected one.
     */
    private ObservableInt selectedTabIndex = new ObservableInt(0);

    /**
     * Set by a long press on a keyword. KeywordViewHolder.bind and notifyHistoryChanged read it.
     * It is cleared when the history becomes empty or when dispatchEvent receives a false
     * requester.
     */
    private boolean historyDeleteMode = false;
    private QQMusicLoginGuard qqMusicLoginHelper;
    // used for notifying bounds of history keywords' view changed.
    private RectsListener visibleRectListener;
    /**
     * Global visible rect of the pager. It is recomputed on each hotLayout layout pass and handed
     * to the current page on layout and on page change; it stays empty until the first layout.
     */
    private Rect viewPagerRect = new Rect();
    /**
     * Changes only at the two ends of the app bar's travel, so partial offsets keep the last
     * value.
     */
    private boolean appBarExpanded = true;
    /**
     * At most one observer is held here: onTabClick unregisters the old one before replacing it,
     * and onPageScrolled only creates one when none is pending. onDestroyView unregisters it.
     */
    private Observer<QQMusicAccount> pendingAccountObserver;


    /**
     * The dialog's callback clears the history only in onError, and onSuccess does nothing. The
     * refresh that follows pushes the new history through the LiveData observer.
     */
    private void onClearHistoryClick(View v) {
        PlaybackController.getInstance().showConfirmDialog(getString(R.string.str_comfirm_clear_search_history),
                getString(R.string.cancel),
                getString(R.string.clear),
                new PlaybackCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // clear records
                        viewModel.clearHistory();
                        viewModel.refreshHistory();
                    }
                });
    }

    /**
     * Needs binding from onCreateView and viewModel from onCreate, so it runs from onViewCreated.
     */
    private void setupViews() {
        Log.d(TAG, "initData() called");
        historyAdapter = new HistoryAdapter();
        // The overrides of canScrollVertically() and canScrollHorizontally() both return false.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        binding.searchHistory.setLayoutManager(layoutManager);
        binding.searchHistory.setAdapter(historyAdapter);
        // Observed with the view lifecycle owner, so the observer goes away with the view and does
        // not outlive binding.
        viewModel.getHistory().observe(getViewLifecycleOwner(), this::onHistoryKeywordsChanged);

        CategoryTabLayout.TabAdapter tabAdapter = new CategoryTabLayout.TabAdapter() {

            // When there is no account and the clicked tab's type is 1, the pager is not moved.
            // The login guard is shown instead, and a one-shot observer moves to the clicked index
            // on the first account notification.
            private void onTabClick(int index, View v) {
                if (!QQMusicManager.getInstance().hasAccount() && searchTabs.get(index).getType() == 1) {
                    // user is not logged in, popup login dialog.
                    qqMusicLoginHelper.ensureLoggedIn();

                    // And observe the account change, then switch the viewpager to the clicked tab.
                    if (pendingAccountObserver != null) {
                        // Replacing any pending observer means only the most recently clicked
                        // index is remembered.
                        QQMusicManager.getInstance().getAccountObservable().removeObserver(pendingAccountObserver);
                    }
                    pendingAccountObserver = new Observer<QQMusicAccount>() {
                                @Override
                                public void onChanged(QQMusicAccount data) {
                                    onAccountChanged(data);
                                }

                                private void onAccountChanged(QQMusicAccount data) {
                                    // we only care about the first account change,
                                    // need not observe it afterwards.
                                    QQMusicManager.getInstance().getAccountObservable().removeObserver(this);
                                    // Clearing the field lets onPageScrolled register a fresh
                                    // observer later.
                                    pendingAccountObserver = null;
                                    // index is the one captured from the click that created this
                                    // observer.
                                    binding.viewPager.setCurrentItem(index, false);
                                }
                            };
                    QQMusicManager.getInstance().getAccountObservable().observeForever(pendingAccountObserver);
                    return;
                }
                // switch to the clicked tab.
                binding.viewPager.setCurrentItem(index, false);
            }


            // Predicate passed to bindClickUtterance. It ignores f and returns true for every tab
            // except the selected one.
            private boolean isNotSelected(IndexBaseBinding tabViewHolder, VtsNodeInfo f) {
                return tabViewHolder.getIndex() != selectedTabIndex.get();
            }

            @Override
            protected int getCount() {
                return searchTabs.size();
            }

            @Override
            protected View createTabView(ViewGroup parent, int index) {
                // Each tab gets the shared selectedTabIndex and its own index, so its binding can
                // tell whether it is selected.
                IndexBaseBinding tabViewHolder = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_global_search_tag_view, parent, false);
                tabViewHolder.setIndexObservable(selectedTabIndex);
                tabViewHolder.setIndex(index);
                tabViewHolder.label.setText(searchTabs.get(index).getName());
                tabViewHolder.getRoot().setOnClickListener(v -> onTabClick(index, v));
                // Binds a voice click utterance to the tab using the tab's name.
                VtsViewUtils.bindClickUtterance(tabViewHolder.getRoot(), tabViewHolder.label, searchTabs.get(index)
                        .getName(), "", index, f -> isNotSelected(tabViewHolder, f));
                return tabViewHolder.getRoot();
            }
        };
        binding.categoryTab.setAdapter(tabAdapter);

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged() called with: state = [" + state + "]");
                // Turns drag input back on once scrolling settles, undoing the disable in
                // onPageScrolled.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // restore
                    binding.viewPager.setUserInputEnabled(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // shouldRequireLogin is true only with no account and the pager on item 1.
                // position is the leftmost visible page, so position 0 means the user is dragging
                // from page 1 toward page 0. In that case input is disabled, the pager snaps back
                // to 1, login is requested, and an observer is registered that jumps to 0 on the
                // first account change. Because the observer is created only when none is pending,
                // repeated scroll callbacks do not stack observers.
                if (shouldRequireLogin()) {
                    if (position == 0) {
                        binding.viewPager.setUserInputEnabled(false);
                        binding.viewPager.setCurrentItem(1, false);
                        qqMusicLoginHelper.ensureLoggedIn();
                        // observe if user had changed
                        if (pendingAccountObserver == null) {
                            pendingAccountObserver = new Observer<QQMusicAccount>() {
                                    @Override
                                    public void onChanged(QQMusicAccount data) {
                                        onAccountChanged(data);
                                    }

                                    private void onAccountChanged(QQMusicAccount data) {
                                        // we only care about the first account change,
                                        // need not observe it afterwards.
                                        QQMusicManager.getInstance().getAccountObservable().removeObserver(this);
                                        pendingAccountObserver = null;
                                        binding.viewPager.setCurrentItem(0, false);
                                    }
                                };
                            QQMusicManager.getInstance().getAccountObservable().observeForever(pendingAccountObserver);
                        }
                    } else {
                        // Once the leftmost visible page is 1 or higher, dragging is allowed
                        // again.
                        binding.viewPager.setUserInputEnabled(true);
                    }

                }
            }

            @Override
            public void onPageSelected(int i) {
                // Updating the shared index refreshes the selected state of every tab binding.
                selectedTabIndex.set(i);
                // 切换搜索tab的时候，通知可见区域改变
                Fragment page = getChildFragmentManager().findFragmentByTag("f" + binding.viewPager.getCurrentItem());
                if (page instanceof RectListener) {
                    ((RectListener) page).onRectChanged(viewPagerRect);
                }
            }
        });

        // The adapter is attached 200 ms later through setupViewPager, which checks isAdded in
        // case the fragment was removed in between. Until then the tabs are not bound to the
        // pager.
        binding.viewPager.postDelayed(this::setupViewPager, 200);
    }

    /**
     * Called on every onResume; onPause clears these nodes.
     */
    private void registerVtsListener() {
        VtsTagUtils.addNodes(binding.viewPager, VtsNodeInfo.verticalList().setAction(new InteractionListener() {
            // For "up", a collapsed app bar is expanded first in every case; when it is already
            // expanded, the list is scrolled. For "down", an expanded bar is collapsed first;
            // otherwise the list is scrolled. Any other directive is ignored.
            private void scrollByDirection(String directive, String paramValue, int count) {
                // Searches the pager's view tree for the first view with this id. The result is
                // null when no page view exists yet.
                RecyclerView rv = binding.viewPager.findViewById(R.id.recycler_view);
                // A missing list counts as able to scroll up, so canScrollUp is false only when a
                // list exists. This makes the last branch's list non-null.
                boolean canScrollUp = rv != null ? rv.canScrollVertically(-1) : true;
                switch (directive) {
                    case "up":
                        if (canScrollUp) {
                            if (!appBarExpanded) {
                                binding.appBar.setExpanded(true);
                            } else if (rv != null) {
                                VtsViewUtils.scrollRecyclerBy(rv, directive, paramValue, count);
                            }
                        } else if (!appBarExpanded) {
                            binding.appBar.setExpanded(true);
                        } else {
                            VtsViewUtils.scrollRecyclerBy(rv, directive, paramValue, count);
                        }
                        break;

                    case "down":
                        if (appBarExpanded) {
                            binding.appBar.setExpanded(false);
                        } else if (rv != null) {
                            VtsViewUtils.scrollRecyclerBy(rv, directive, paramValue, count);
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onScroll(String directive, String paramValue, int count) {
                // All view changes made for a voice scroll are routed through the main thread.
                ThreadUtils.runOnMainThread(() -> scrollByDirection(directive, paramValue, count));
            }
        }));
    }

    private void setupViewPager() {
        if (!isAdded()) {
            return;
        }

        // The adapter is bound to this fragment, so pages are child fragments, and
        // getChildFragmentManager can find them by tag.
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return searchTabs.size();
            }

            @Override
            public Fragment createFragment(int i) {
                // The tab's type, 1 to 4 as set in onCreate, selects which page the view model's
                // factory builds.
                int type = searchTabs.get(i).getType();
                return viewModel.getFragmentFactory().createFragment(type);
            }
        });


        // Tabs are bound only after the adapter is set, so they see the pager's pages.
        binding.categoryTab.bindViewPager(binding.viewPager);
        if (!QQMusicManager.getInstance().hasAccount()) {
            // Without an account the pager starts on page 1, so the guarded page 0 is not shown
            // first.
            binding.viewPager.setCurrentItem(1, false);
        }
    }




    // user clicks keyword in search history.
    public interface OnSearchHistoryClickListener {
        void onClick(String keyword);
    }

    /**
     * Back is never consumed here; delete mode is left through dispatchEvent instead.
     */
    @Override
    boolean handleBack() {
        // not care about history delete mode here.
        return false;
    }

    /**
     * An offset of 0 means fully expanded, and an offset of minus the bar height means fully
     * collapsed. For example, with height 300 an offset of -300 sets the flag to false, while -150
     * leaves it unchanged. The requested layout fires hotLayout's layout listener, which re-reads
     * the pager rect.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            appBarExpanded = true;
            binding.hotLayout.requestLayout();
        } else if (verticalOffset == -appBarLayout.getHeight()) {
            appBarExpanded = false;
            binding.hotLayout.requestLayout();
        }
        // Every offset change, partial ones included, forwards the bar height and offset to the
        // current page if it implements ScrollListener.
        Fragment page = getChildFragmentManager().findFragmentByTag("f" + binding.viewPager.getCurrentItem());
        if (page instanceof ScrollListener) {
            ((ScrollListener) page).onScrolled(appBarLayout.getHeight(), verticalOffset);
        }
    }

    /**
     * For a null or empty history, the section is hidden and delete mode is cleared without
     * notifying the adapter. Otherwise the keywords are replaced, the section is shown, and the
     * rows are rebound.
     */
    private void onHistoryKeywordsChanged(List history) {
        // history records has changed.
        if (history == null || history.size() == 0) {
            // no any history
            this.binding.historyLayout.setVisibility(View.GONE);
            historyDeleteMode = false;
        } else {
            this.keywords.clear();
            this.keywords.addAll(history);
            this.binding.historyLayout.setVisibility(View.VISIBLE);
            historyAdapter.notifyHistoryChanged();
        }
    }

    public static SearchDefaultFragment newInstance() {
        SearchDefaultFragment fragment = new SearchDefaultFragment();
        return fragment;
    }

    /**
     * Runs before setupViews in onViewCreated and needs binding from onCreateView.
     */
    private void bindListeners() {
        binding.clearIcon.setOnClickListener(this::onClearHistoryClick);
        // The cast picks the AppBarLayout.OnOffsetChangedListener overload of
        // addOnOffsetChangedListener.
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
        binding.hotLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reads the pager's on-screen bounds after each hotLayout layout pass, which
                // includes the passes requested in onOffsetChanged.
                binding.viewPager.getGlobalVisibleRect(viewPagerRect);
                Log.d(TAG, "onLayoutChange: mViewPagerRect=" + viewPagerRect);
                Fragment page = getChildFragmentManager().findFragmentByTag("f" + binding.viewPager.getCurrentItem());
                if (page instanceof RectListener) {
                    ((RectListener) page).onRectChanged(viewPagerRect);
                }
            }
        });
    }

    /**
     * Used only outside delete mode. While it is null, keyword taps do nothing.
     */
    public void setOnSearchHistoryClickListener(OnSearchHistoryClickListener listener) {
        this.historyClickListener = listener;
    }

    public void setVisibleRectListener(RectsListener listener) {
        this.visibleRectListener = listener;
    }

    private final class HistoryAdapter extends RecyclerView.Adapter<KeywordViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull KeywordViewHolder holder, int position) {
            holder.bind(keywords.get(position));
        }

        @Override
        public int getItemCount() {
            return keywords.size();
        }

        @NonNull
        @Override
        public KeywordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new KeywordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history_keyword_large,
                    parent, false));
        }

        /**
         * Rebinds every row. In delete mode it waits for the next pre-draw, so rows are laid out,
         * then reports the global rect of each attached row once. Outside delete mode it reports
         * null.
         */
        public void notifyHistoryChanged() {
            this.notifyDataSetChanged();

            if (historyDeleteMode) {

                binding.searchHistory.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Counts only attached children, and null children are skipped, so the
                        // list can be shorter than the keywords.
                        int childCount = binding.searchHistory.getLayoutManager().getChildCount();
                        List<Rect> rectList = new ArrayList<>();
                        for (int i = 0; i < childCount; i++) {
                            Rect rect = new Rect();
                            View view = binding.searchHistory.getLayoutManager().getChildAt(i);
                            if (view != null) {
                                view.getGlobalVisibleRect(rect);
                                rectList.add(rect);
                            }
                        }
                        if (visibleRectListener != null) {
                            visibleRectListener.onRectsChanged(rectList);
                        }
                        // Removing itself after one run keeps it to one report per
                        // notifyHistoryChanged call.
                        binding.searchHistory.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning true lets this frame draw.
                        return true;
                    }
                });

            } else {
                if (visibleRectListener != null) {
                    visibleRectListener.onRectsChanged(null);
                }
            }
        }
    }

    private final class KeywordViewHolder extends RecyclerView.ViewHolder {

        private IconTextItemBinding binding;

        public KeywordViewHolder(@NonNull View itemView) {
            super(itemView);
            // Requires the item layout to be a data binding layout; otherwise bind gives no
            // binding.
            this.binding = DataBindingUtil.bind(itemView);
        }

        /**
         * In delete mode the icon is shown and deletes the keyword, and both row click and long
         * click are off. In normal mode the icon is hidden, a click reports the keyword, and a
         * long click enters delete mode.
         */
        public void bind(String keyword) {
            View.OnLongClickListener onLongClickListener = null;
            if (historyDeleteMode) {
                this.binding.icon.setVisibility(View.VISIBLE);
                this.binding.icon.setOnClickListener((view) -> onDeleteClick(keyword, view));
                this.binding.getRoot().setOnClickListener(null);
            } else {
                this.binding.icon.setVisibility(View.GONE);
                this.binding.getRoot().setOnClickListener((view) -> onKeywordClick(keyword, view));
                onLongClickListener = (view) -> onKeywordLongClick(view);
            }
            this.binding.getRoot().setOnLongClickListener(onLongClickListener);
            // Keywords longer than 10 UTF-16 units are cut to their first 10 plus the ellipsis
            // string. A 12-character keyword shows 10 characters and the ellipsis; one of exactly
            // 10 is shown whole.
            String keywordDisplayed = keyword.length() > 10 ? keyword.substring(0, 10) + getString(R.string.symbol_ellipsize)
                    : keyword;
            this.binding.content.setText(keywordDisplayed);
            // Applies the new bindings now, so a recycled row shows the new keyword in this frame.
            this.binding.executePendingBindings();
        }

        private void onDeleteClick(String mKeywords, View view) {
            // Removes the keyword, then refreshes so the observer receives the reduced list. If it
            // becomes empty, that also leaves delete mode.
            viewModel.removeHistory(mKeywords);
            viewModel.refreshHistory();
        }

        private boolean onKeywordLongClick(View chipView) {
            Log.d(TAG, "initData() called setItemOnLongClickListener");
            historyDeleteMode = true;
            historyAdapter.notifyHistoryChanged();
            // Returning true consumes the long press, so no click follows it.
            return true;
        }

        private void onKeywordClick(String mKeywords, View view) {
            if (historyClickListener != null) {
                historyClickListener.onClick(mKeywords);
            }
        }
    }

    /**
     * Tabs are added in a fixed order, and each position is also its pager page; the music tab
     * with type 1 is index 0. The cast requires context to be a FragmentActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchTabs.add(new GlobalSearchActivity.SearchTab(getString(R.string.str_hot_music), 1));
        searchTabs.add(new GlobalSearchActivity.SearchTab(getString(R.string.str_hot_radio), 2));
        searchTabs.add(new GlobalSearchActivity.SearchTab(getString(R.string.str_hot_news), 3));
        searchTabs.add(new GlobalSearchActivity.SearchTab(getString(R.string.str_hot_audio), 4));
        viewModel = new ViewModelProvider((FragmentActivity) context).get(SearchViewModel.class);
        qqMusicLoginHelper = new QQMusicLoginGuard(context);
        Log.d(TAG, "onCreate() called with: mViewModel = [" + viewModel + "]");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_search_default,
                container,
                false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Voice nodes are removed while paused and added again in onResume.
        VtsTagUtils.clearNodes(binding.viewPager);
        Log.d(TAG, "onPause() called");
    }

    @Override
    public void onDestroyView() {
        // observeForever is not tied to a lifecycle, so the observer is removed here; otherwise a
        // later account change would touch the old view's pager.
        if (pendingAccountObserver != null) {
            QQMusicManager.getInstance().getAccountObservable().removeObserver(pendingAccountObserver);
            pendingAccountObserver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history on every resume, so changes made elsewhere appear.
        viewModel.refreshHistory();
        registerVtsListener();
        Log.d(TAG, "onResume() called");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Listeners are bound before views are set up.
        bindListeners();
        setupViews();
    }

    @Override
    public boolean dispatchEvent(boolean requester) {
        // A false requester leaves delete mode and rebinds the rows. The null check covers calls
        // made before setupViews has created the adapter. The event is never consumed.
        if (!requester && historyDeleteMode) {
            historyDeleteMode = false;
            if (historyAdapter != null) {
                historyAdapter.notifyHistoryChanged();
            }
        }
        return false;
    }

    /**
     * Returns whether the app bar is fully expanded.
     */
    @Override
    public boolean isReady() {
        // True until the bar first reaches full collapse; after that it changes only at full
        // expand or full collapse.
        return appBarExpanded;
    }

    public boolean shouldRequireLogin() {
        // Example: with no account and the pager on item 1 this is true; with an account it is
        // always false.
        return !QQMusicManager.getInstance().hasAccount() && binding.viewPager.getCurrentItem() == 1;
    }
}
