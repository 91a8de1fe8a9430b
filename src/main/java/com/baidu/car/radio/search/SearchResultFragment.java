/*
 * Shows search results as seven tabs in a ViewPager2. Each page comes from the view model's
 * fragment factory, chosen by the tab's type (5 to 11) and the current keyword. Positions 0 to 3
 * hold types 5 to 8, which need a QQ Music account. Without one, tapping those tabs or swiping
 * left from position 4 asks for login and parks a one-shot account observer, which opens the
 * wanted page once the account changes. selectedTab mirrors the pager's page for the tab views,
 * and onDestroyView drops any observer still pending.
 */
package com.baidu.car.radio.search;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.car.radio.R;
import com.baidu.car.radio.accounts.qqmusic.QQMusicLoginGuard;
import com.baidu.car.radio.databinding.CategoryPagerBindingBase;
import com.baidu.car.radio.databinding.IndexBaseBinding;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicAccount;
import com.baidu.car.radio.sdk.account.qqmusic.QQMusicManager;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.view.CategoryTabLayout;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面。
 */
public class SearchResultFragment extends HandleBackFragment {
    /**
     * Set in onCreateView; search, isOnLockedTab and every callback dereference it, so none may
     * run before the view exists.
     */
    private CategoryPagerBindingBase binding;
    private SearchViewModel viewModel;
    private QQMusicLoginGuard qqMusicHelper;
    /**
     * Only the callback from the latest createTabView call stays registered, because each call
     * removes the previous one first.
     */
    private ViewPager2.OnPageChangeCallback lockCallback;
    /**
     * At most one login observer waits at a time; it removes itself on its first callback and
     * clears this field.
     */
    private Observer pendingLoginObserver;

    /**
     * Filled in onCreate. A list index equals a pager position, and the tab's type picks which
     * result fragment that page shows.
     */
    private final List<GlobalSearchActivity.SearchTab> tabs = new ArrayList<>();
    /**
     * Written by the pager's page callback and handed to every tab binding, so each tab can
     * compare it with its own index.
     */
    private final ObservableInt selectedTab = new ObservableInt(0);

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    /**
     * Requires onViewCreated to have run, because it writes to binding.viewPager.
     */
    public void search(String keyword) {
        viewModel.saveHistory(keyword);
        viewModel.getFragmentFactory().clear();

        // Detaching the old adapter before setting a new one makes ViewPager2 drop the previous
        // search's pages and call createFragment again with the new keyword.
        binding.viewPager.setAdapter(null);
        binding.viewPager.setAdapter(new androidx.viewpager2.adapter.FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Example: position 4 holds type 9, so that page is getFragment(9, keyword).
                GlobalSearchActivity.SearchTab tab = tabs.get(position);
                int type = tab.getType();
                return viewModel.getFragmentFactory().getFragment(type, keyword);
            }

            @Override
            public int getItemCount() {
                return tabs.size();
            }
        });

        // Without a QQ music account, start on the first tab that needs no login.
        if (!QQMusicManager.getInstance().hasAccount()) {
            binding.viewPager.setCurrentItem(QQ_BEGIN_POSITION, false);
        }
    }

    /**
     * True only when there is no account and position 4, the first tab that needs no login, is
     * shown; the scroll callback uses this to decide whether to block swiping.
     */
    public boolean isOnLockedTab() {
        return !QQMusicManager.getInstance().hasAccount()
                && binding.viewPager.getCurrentItem() == QQ_BEGIN_POSITION;
    }

    /**
     * Index of the radio tab (type 9); all lower positions hold the tabs that need login.
     */
    private static final int QQ_BEGIN_POSITION = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabs.add(new GlobalSearchActivity.SearchTab(getString(R.string.str_song), 5));
        tabs.add(new GlobalSearchActivity.SearchTab(getString(R.string.str_singer), 6));
        tabs.add(new GlobalSearchActivity.SearchTab(getString(R.string.album_orders), 7));
        tabs.add(new GlobalSearchActivity.SearchTab(getString(R.string.str_music_list), 8));
        tabs.add(new GlobalSearchActivity.SearchTab(getString(R.string.radio), 9));
        tabs.add(new GlobalSearchActivity.SearchTab(getString(R.string.news), 10));
        tabs.add(new GlobalSearchActivity.SearchTab(getString(R.string.audio), 11));

        // context is cast to FragmentActivity, so the host must be one. The view model is scoped
        // to that activity rather than to this fragment.
        viewModel = new ViewModelProvider((FragmentActivity) context).get(SearchViewModel.class);
        qqMusicHelper = new QQMusicLoginGuard(context);

        Log.d("SearchResultFragment", "onCreate() called with:" + " mViewModel = [" + viewModel + "]");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CategoryTabLayout.TabAdapter tabAdapter = new CategoryTabLayout.TabAdapter() {
            private void onTabClick(int position, View v) {
                // Without an account, a tap on types 5 to 8 does not switch pages at once; types 9
                // to 11 fall through to the switch at the end.
                if (!QQMusicManager.getInstance().hasAccount()) {
                    int type = tabs.get(position).getType();
                    // Example: with no account, tapping position 1 (type 6) calls ensureLoggedIn
                    // and stays on the current page; the observer then moves to position 1 on the
                    // next account change.
                    if (type == 5 || type == 7 || type == 8 || type == 6) {
                        qqMusicHelper.ensureLoggedIn();
                        // The earlier observer is replaced, so only the most recent tap is acted
                        // on after login.
                        if (pendingLoginObserver != null) {
                            QQMusicManager.getInstance().getAccountObservable().removeObserver(pendingLoginObserver);
                        }
                        pendingLoginObserver = new Observer() {
                                    // Runs on the first account change whatever account it
                                    // carries. It removes itself so it fires once, then switches
                                    // to the tapped page.
                                    public void handleAccount(QQMusicAccount account) {
                                        QQMusicManager.getInstance().getAccountObservable().removeObserver(this);
                                        pendingLoginObserver = null;
                                        binding.viewPager.setCurrentItem(position, false);
                                    }

                                    @Override
                                    public void onChanged(Object o) {
                                        handleAccount((QQMusicAccount) o);
                                    }
                                };
                        QQMusicManager.getInstance().getAccountObservable().observeForever(pendingLoginObserver);
                        return;
                    }
                }
                // Reached when there is an account, or for a tab of type 9, 10 or 11; the page
                // changes right away.
                binding.viewPager.setCurrentItem(position, false);
            }

            private boolean isNotSelectedIndex(IndexBaseBinding tabBinding, VtsNodeInfo info) {
                // The info argument is ignored; only this tab's index compared with selectedTab
                // decides.
                return tabBinding.getIndex() != selectedTab.get();
            }

            @Override
            protected int getCount() {
                return tabs.size();
            }

            @Override
            protected View createTabView(ViewGroup root, int position) {
                IndexBaseBinding tabBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                        R.layout.item_global_search_tag_view, root, false);

                ViewGroup.MarginLayoutParams rootParams =
                        (ViewGroup.MarginLayoutParams) tabBinding.getRoot().getLayoutParams();
                // These margins and the image size below are raw pixel values, not dp.
                rootParams.rightMargin = 26;
                rootParams.bottomMargin = 3;

                ViewGroup.MarginLayoutParams image =
                        (ViewGroup.MarginLayoutParams) tabBinding.image.getLayoutParams();
                image.width = 70;
                image.bottomMargin = -21;
                image.rightMargin = 1;

                // Binding the shared selectedTab lets each tab update when the pager's page
                // changes.
                tabBinding.setIndexObservable(selectedTab);
                tabBinding.setIndex(position);
                tabBinding.label.setText(tabs.get(position).getName());
                tabBinding.getRoot().setOnClickListener(view -> onTabClick(position, view));

                // Without this removal, every createTabView call would leave another lock callback
                // registered on the same pager.
                if (lockCallback != null) {
                    binding.viewPager.unregisterOnPageChangeCallback(lockCallback);
                }
                lockCallback = new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int position) {
                        super.onPageScrollStateChanged(position);
                    }

                    @Override
                    public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
                        // Only acts while isOnLockedTab holds, so with an account swiping is never
                        // blocked here.
                        if (!isOnLockedTab()) {
                            return;
                        }
                        // page is the first page in view, so dragging right from position 4
                        // reports 3. Example: with no account, input is turned off, the pager
                        // snaps back to 4, login is requested, and page 3 opens once the account
                        // changes.
                        if (page < QQ_BEGIN_POSITION) {
                            binding.viewPager.setUserInputEnabled(false);
                            binding.viewPager.setCurrentItem(QQ_BEGIN_POSITION, false);
                            qqMusicHelper.ensureLoggedIn();
                            // Unlike a tab tap, an observer that is already waiting is kept, so
                            // the many scroll events of one drag don't stack observers.
                            if (pendingLoginObserver == null) {
                                pendingLoginObserver = new Observer() {
                                    public void handleAccount(QQMusicAccount account) {
                                        QQMusicManager.getInstance().getAccountObservable().removeObserver(this);
                                        pendingLoginObserver = null;
                                        binding.viewPager.setCurrentItem(page, false);
                                    }

                                    @Override
                                    public void onChanged(Object o) {
                                        handleAccount((QQMusicAccount) o);
                                    }
                                };
                                QQMusicManager.getInstance().getAccountObservable()
                                        .observeForever(pendingLoginObserver);
                            }
                        } else {
                            // A scroll whose first visible page is 4 or higher turns swiping back
                            // on, undoing the lock above.
                            binding.viewPager.setUserInputEnabled(true);
                        }
                    }
                };
                binding.viewPager.registerOnPageChangeCallback(lockCallback);

                // The last argument is true only while this tab is not the selected one.
                VtsViewUtils.bindClickUtterance(tabBinding.getRoot(), tabBinding.label,
                        tabs.get(position).getName(), "", position,
                        info -> isNotSelectedIndex(tabBinding, info));
                return tabBinding.getRoot();
            }
        };
        binding.categoryTab.setAdapter(tabAdapter);

        // Keeps selectedTab equal to the pager's current page.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectedTab.set(position);
            }
        });
        binding.categoryTab.bindViewPager(binding.viewPager);
    }

    @Override
    public void onDestroyView() {
        // The observer was added with observeForever and has no lifecycle owner. It is removed
        // here because it would otherwise still call into binding after the view is gone.
        if (pendingLoginObserver != null) {
            QQMusicManager.getInstance().getAccountObservable().removeObserver(pendingLoginObserver);
            pendingLoginObserver = null;
        }
        super.onDestroyView();
    }
}
