/*
 * Implements the view side of the search screen: a search bar, a content container that switches
 * between history, no-result and result-list layers, and a full-screen container for loading and
 * error layers. User actions such as searching, clearing, tapping or deleting a history keyword,
 * opening a result, retrying and going back are forwarded to a presenter. The presenter answers
 * through the SearchContract.SearchView callbacks, and each callback picks the visible layer of
 * both containers and refreshes the matching adapter. Much of the code steers D-pad focus between
 * the search field, the back button, the history delete view and the clear-history dialog.
 */
package com.baidu.car.radio.page.search;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.android.recyclerview.BaseRecyclerAdapter;
import com.baidu.android.recyclerview.OnItemClickListener;
import com.baidu.android.recyclerview.SmoothScroLinerLayoutManager;
import com.baidu.android.recyclerview.ViewHolderCreator;
import com.baidu.android.recyclerview.decoration.LineDividerDecoration;
import com.baidu.car.radio.R;
import com.baidu.car.radio.page.BaseFragment;
import com.baidu.car.radio.page.search.searchresult.SearchResultContract;
import com.baidu.car.radio.page.search.searchresult.SearchResultItemViewHolder;
import com.baidu.media.ui.view.dialog.CommonDialog;
import com.baidu.car.radio.view.HandleKeyEventRecyclerView;
import com.baidu.media.stat.StatUtils;
import com.baidu.media.util.ScreenUtils;
import com.baidu.media.util.KeyboardUtils;
import com.baidu.media.util.NetworkUtils;
import com.baidu.media.util.ToastUtils;
import com.baidu.media.ui.view.SearchBar;
import com.baidu.car.radio.common.ui.view.layerlayout.LayerConstraintLayout;
import com.baidu.media.ui.view.text.search.OnClearListener;
import com.baidu.media.ui.view.text.search.OnSearchListener;
import com.baidu.media.ui.view.text.search.SearchEditText;

import java.util.List;

public class SearchFragment extends BaseFragment implements SearchContract.SearchView {

    /**
     * These package-private fields are filled by ButterKnife.bind in createView and stay null
     * until then.
     */
    SearchBar sbSearchBar;
    LayerConstraintLayout clLayer;
    LayerConstraintLayout fullScreenLayer;

    ImageView imgBack;

    View focusHolder;

    /**
     * Injected through setPresenter; loadData and every listener call it without a null check, so
     * it has to be set before the fragment loads data or gets input.
     */
    private SearchContract.Presenter presenter;
    private BaseRecyclerAdapter<String, HistoryItemViewHolder> historyAdapter;
    private BaseRecyclerAdapter<SearchResultContract.SearchResultItem, SearchResultItemViewHolder> searchResultAdapter;
    private SearchResultViewHolder searchResultViewHolder;
    private CommonDialog clearHistoryDialog;
    private ImageView clearHistoryIcon;
    /**
     * Records whether the view that opened the clear-history dialog had focus. It is set each time
     * the dialog is shown, and the dialog's buttons read it to decide whether to restore the saved
     * focus.
     */
    private boolean clearHistoryDialogHasFocus;

    private View refreshButton;
    private View refreshErrorButton;

    /**
     * Read from the arguments in initVariables and applied as the search bar hint in createView;
     * it stays null when there were no arguments.
     */
    private String searchHint;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        sbSearchBar.setHintText(searchHint);
        sbSearchBar.setOnSearchListener(new OnSearchListener() {
            @Override
            public void onSearch(SearchEditText.SearchSource source, String keyword) {
                KeyboardUtils.hideKeyboard(activity);
                // An empty or null keyword only shows a toast; the presenter and the statistics
                // event are reached only when there is text.
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.show(context, "请输入您要搜索的内容");
                } else {
                    presenter.search(keyword);
                    StatUtils.onEventWithLabel("MUS30001", keyword);
                }
            }
        });
        sbSearchBar.setTextSize(32.0F);
        sbSearchBar.setOnClearListener(new OnClearListener() {
            @Override
            public void onClear() {
                // Clearing the field returns the screen to history by asking the presenter to
                // reload it.
                presenter.loadHistory();
            }
        });
        initHistoryView();
        initSearchResultView();

        // Full screen layers: 1 loading, 2 error, 5 error with search retry
        fullScreenLayer.inflateLayer(1, R.layout.layer_loadingfortitlepage_land);
        fullScreenLayer.inflateLayer(2, R.layout.layer_load_error_land);
        // The lookup comes right after layer 2 is inflated, and retrying from this plain error
        // reloads history instead of searching.
        refreshButton = fullScreenLayer.findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadHistory();
            }
        });

        fullScreenLayer.inflateLayer(5, R.layout.layer_load_error_land);
        refreshErrorButton = fullScreenLayer.findViewById(R.id.refresh);
        refreshErrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry re-runs the current query through the search bar, which goes through
                // onSearch above again, but only when the network is available; offline it only
                // shows a toast.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(context, "当前无网络连接");
                } else {
                    sbSearchBar.performSearch();
                }
            }
        });

        final EditText editText = sbSearchBar.getEditText();
        if (editText != null) {
            // Focus moves to the field right away, while the keyboard is shown 200 ms later from
            // the field's message queue.
            focusView(editText);
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(context, editText);
                }
            }, 200L);
        }
        // D-pad left from the search field moves to the back button.
        sbSearchBar.getEditText().setNextFocusLeftId(R.id.img_back);
        imgBack.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // From the back button, D-pad down jumps to the history delete view only when that
                // view is on screen; returning false otherwise leaves the key to default focus
                // handling.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    View v_delete = view.findViewById(R.id.v_delete);
                    if (v_delete != null && v_delete.isShown()) {
                        SearchFragment.this.focusView(v_delete);
                        return true;
                    }
                }

                return false;
            }
        });

        sbSearchBar.getIvClear().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Unlike the back button, the clear icon always consumes D-pad down: it goes to
                // the delete view when that view is visible, and to the fragment's default focus
                // otherwise.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    View deleteView = view.findViewById(R.id.v_delete);
                    if (deleteView != null && deleteView.isShown()) {
                        SearchFragment.this.focusView(deleteView);
                    } else {
                        requestDefaultFocus();
                    }

                    return true;
                }

                return false;
            }
        });

        return view;
    }

    @Override
    protected void loadData() {
        // The screen starts with the history list, which is requested from the presenter.
        presenter.loadHistory();
    }

    @Override
    public void showSearchResult(String keyword, List<SearchResultContract.SearchResultItem> items) {
        // The count text uses items.size(), so items must not be null; for example, a list of 3
        // items puts 3 in the message.
        fullScreenLayer.setLayer(-1);
        clLayer.setLayer(4);
        searchResultViewHolder.tvResult.setText("找到" + items.size() + "个结果");
        searchResultAdapter.setData(items);
    }

    @Override
    public void showHistory(List<String> keywords) {
        // Makes the clear icon clickable again after onHistoryCleared disabled it.
        clLayer.setLayer(0);
        fullScreenLayer.setLayer(-1);
        clearHistoryIcon.setClickable(true);
        historyAdapter.setData(keywords);
    }

    @Override
    public void showLoading() {
        // The loading layer covers the full screen and clears the content layer at the same time.
        fullScreenLayer.setLayer(1);
        clLayer.setLayer(-1);
    }

    @Override
    public void hideLoading() {
        // Only the full-screen layer changes, so onPause can call this without touching the
        // content layer.
        fullScreenLayer.setLayer(-1);
    }

    @Override
    public void onHistoryCleared() {
        // Empties the adapter and makes the clear icon unclickable, so tapping it opens no dialog
        // until showHistory enables it again.
        clLayer.setLayer(-1);
        fullScreenLayer.setLayer(-1);
        historyAdapter.clear();
        clearHistoryIcon.setClickable(false);
    }

    @Override
    public void showNoResult() {
        fullScreenLayer.setLayer(-1);
        clLayer.setLayer(3);
    }

    @Override
    protected void initVariables(Bundle in) {
        // A null bundle leaves searchHint null; newInstance always supplies this key.
        if (in != null) {
            searchHint = in.getString("arg_search_hint");
        }
    }

    @Override
    public void showError(String keyword) {
        // Plain errors use layer 2, whose retry button reloads history; the keyword argument is
        // not used here.
        clLayer.setLayer(-1);
        fullScreenLayer.setLayer(2);
    }

    @Override
    public void onHistoryItemDeleted(int position) {
        fullScreenLayer.setLayer(-1);
        clLayer.setLayer(0);
        // position is the adapter index that a row's delete listener passed to
        // presenter.deleteHistory; after the item is removed, the whole list is redrawn.
        historyAdapter.removeAt(position);
        historyAdapter.notifyDataSetChanged();
    }

    public void setPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void initHistoryView() {
        // Layer 0 has to be inflated before HistoryViewHolder binds, because its views are looked
        // up inside clLayer.
        clLayer.inflateLayer(0, R.layout.layer_search_history);
        final HistoryViewHolder holder = new HistoryViewHolder(clLayer);
        clearHistoryIcon = holder.ivClearHistory;
        sbSearchBar.getEditText().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // D-pad down from the search field jumps to the delete view only while the clear
                // icon is shown; otherwise the key is not consumed.
                if (clearHistoryIcon.isShown() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    focusView(holder.vDelete);
                    return true;
                }

                return false;
            }
        });

        // The delete view and the clear icon open the same confirmation dialog, and whichever view
        // was clicked decides whether focus is saved.
        holder.vDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryDialog(v);
            }
        });
        clearHistoryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryDialog(v);
            }
        });

        holder.flTags.setLayoutManager(new SmoothScroLinerLayoutManager(context));
        historyAdapter = new BaseRecyclerAdapter<String, HistoryItemViewHolder>(context)
                .setLayoutId(R.layout.item_search_history)
                .setViewHolderCreator(new ViewHolderCreator<HistoryItemViewHolder>() {
                    @Override
                    public HistoryItemViewHolder create(View itemView, int itemType) {
                        return new HistoryItemViewHolder(itemView)
                                .setListener(new HistoryItemViewHolder.ItemDeleteListener() {
                                    @Override
                                    public void onItemDelete(int position) {
                                        presenter.deleteHistory(position);
                                        KeyboardUtils.hideKeyboard(getActivity());
                                    }
                                });
                    }
                })
                .setOnItemClickListener(new OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View itemView, int position, String item) {
                        // Tapping a keyword puts it in the bar and runs the normal search path,
                        // including the empty check and the statistics event.
                        sbSearchBar.setSearchKeyword(item);
                        sbSearchBar.performSearch();
                    }
                });
        holder.flTags.setAdapter(historyAdapter);
    }

    private void initSearchResultView() {
        // Content layers: 0 history, 3 no result, 4 result list
        clLayer.inflateLayer(4, R.layout.layer_search_result_list);
        clLayer.inflateLayer(3, R.layout.layer_no_result_land);
        searchResultViewHolder = new SearchResultViewHolder(clLayer);
        searchResultViewHolder.rvSearchResult.setLayoutManager(new SmoothScroLinerLayoutManager(context));
        // Adds a translucent divider between result rows, indented on the left by 70 dp converted
        // to pixels for this screen.
        searchResultViewHolder.rvSearchResult.addItemDecoration(new LineDividerDecoration(1, Color.parseColor("#19FFFFFF"))
                .leftMargin(ScreenUtils.dpToPx(context, 70.0F)));

        searchResultAdapter = new BaseRecyclerAdapter<SearchResultContract.SearchResultItem, SearchResultItemViewHolder>(context)
                .setLayoutId(R.layout.view_usb_search_result_item)
                .setViewHolderCreator(new ViewHolderCreator<SearchResultItemViewHolder>() {
                    @Override
                    public SearchResultItemViewHolder create(View itemView, int itemType) {
                        return new SearchResultItemViewHolder(itemView);
                    }
                })
                .setOnItemClickListener(new OnItemClickListener<SearchResultContract.SearchResultItem>() {
                    @Override
                    public void onItemClick(ViewGroup parent, View itemView, int position, SearchResultContract.SearchResultItem item) {
                        // Opening a result is left entirely to the presenter.
                        presenter.openResult(item);
                    }
                });
        searchResultViewHolder.rvSearchResult.setAdapter(searchResultAdapter);
    }

    public static SearchFragment newInstance(String searchHint) {
        Bundle args = new Bundle();
        // The key must match the one read in initVariables.
        args.putString("arg_search_hint", searchHint);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void onBackClicked() {
        presenter.back();
        StatUtils.onEvent("MUS30009");
    }

    private void showClearHistoryDialog(View v) {
        // Example: choosing the delete view with the D-pad makes hasFocus true, so focus is saved,
        // the dialog's button gets focus, and either button restores focus later; with hasFocus
        // false, none of this happens.
        final boolean hasFocus = v.hasFocus();
        if (hasFocus) {
            saveFocus();
        }
        if (clearHistoryDialog == null) {
            // The dialog and its listeners are built once. They read the focus flag stored when
            // the dialog was last shown.
            clearHistoryDialog = new CommonDialog(activity)
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .setMessage("确定要删除所有历史吗？")
                    .setOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clearHistoryDialogHasFocus) {
                                SearchFragment.this.restoreFocus();
                            }
                        }
                    })
                    .setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clearHistoryDialogHasFocus) {
                                SearchFragment.this.restoreFocus();
                            }

                            // Focus is restored first and then moved to the back button, so after
                            // a confirm it ends on the back button whatever the flag was.
                            presenter.clearHistory();
                            SearchFragment.this.focusView(imgBack);
                        }
                    });
        }
        // Clicking again while the dialog is open neither shows it again nor overwrites the stored
        // focus flag.
        if (!clearHistoryDialog.isShowing()) {
            clearHistoryDialogHasFocus = hasFocus;
            KeyboardUtils.hideKeyboard(getActivity());
            clearHistoryDialog.show();
            if (hasFocus) {
                clearHistoryDialog.focusButton();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume puts focus back on the fragment's default view.
        requestDefaultFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing hides the loading layer but leaves the content layer as it was.
        hideLoading();
    }

    /**
     * Its fields are bound inside clLayer by SearchFragment$SearchResultViewHolder_ViewBinding,
     * and the list gets the search field's id as its next top view.
     */
    static class SearchResultViewHolder {
        TextView tvText;
        TextView tvResult;
        HandleKeyEventRecyclerView rvSearchResult;

        SearchResultViewHolder(View view) {
            ButterKnife.bind(this, view);
            rvSearchResult.setNextTopViewId(R.id.et_keyword);
        }
    }

    /**
     * The tag list gets the delete view's id as its next top view, which matches the D-pad down
     * moves from the field, back button and clear icon that land on that view.
     */
    static class HistoryViewHolder {
        HandleKeyEventRecyclerView flTags;

        ImageView ivClearHistory;

        View vDelete;

        HistoryViewHolder(View view) {
            ButterKnife.bind(this, view);
            flTags.setNextTopViewId(R.id.v_delete);
        }
    }

}
