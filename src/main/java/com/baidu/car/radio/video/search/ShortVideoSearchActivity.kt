/*
 * A short-video search screen: typing or picking a keyword fills a paged result list, and an empty
 * field shows saved keywords instead. Typed, tapped and view-model keywords all go through
 * performSearch. It switches the ViewFlipper to results, feeds the view model's paging flow into
 * the adapter and records the keyword. The adapter's load states become numbers in an
 * ObservableInt bound to the layout, and every later change asks VtsHub to report on the main
 * thread. Touches outside the history delete controls end delete mode before any view sees them.
 */
package com.baidu.car.radio.video.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.baidu.car.radio.R
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity
import com.baidu.car.radio.databinding.SearchBindingBase
import com.baidu.car.radio.sdk.base.app.playback.PlaybackCallback
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.util.ToastHelper
import com.baidu.car.radio.video.ShortVideoLockTracker
import com.baidu.car.radio.vts.core.VtsHub
import com.baidu.car.radio.vts.helper.VtsIndexer
import com.baidu.car.radio.vts.helper.VtsViewUtils
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 搜索页
 */
class ShortVideoSearchActivity : SimpleBaseActivity() {
    private lateinit var binding: SearchBindingBase
    private lateinit var adapter: ShortVideoSearchAdapter
    private lateinit var historyAdapter: SearchHistoryAdapter
    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes of
     * this activity.
     */
    private val viewModel: ShortVideoSearchViewModel by viewModels()
    /**
     * True while the input field is empty; the load-state listener then ignores paging updates, so
     * state 4 set on clearing is not overwritten.
     */
    private var searchEmpty = false
    /**
     * Values set in this class: 0 results ready, 1 loading, 2 error, 3 initial empty, 4 field
     * cleared, 5 finished paging with no items.
     */
    private val loadState = ObservableInt()

    companion object {
        private const val TAG = "ShortVideoSearchActivity"

        /**
         * 从其他Activity直接启动Search界面
         */
        fun start(context: Context) {
            val intent = Intent(context, ShortVideoSearchActivity::class.java)
            // A non-Activity context has no task to start into, so it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    private fun highlightTab(position: Int) {
        binding.resultList.smoothScrollToPosition(position)
    }

    private fun showHistoryKeywords(list: List<String>) {
        list.forEach {
            Logger.debug(TAG, "showHistoryKeywords: $it")
        }
        // An empty list switches to child 3 only when the flipper already shows 3 or 4, so results
        // on child 0 stay visible. Every other case switches to child 4 and submits the list.
        if (list.isEmpty() && (binding.viewFlipper.displayedChild == 4
                        || binding.viewFlipper.displayedChild == 3)) {
            historyAdapter.submitList(null)
            requireViewById<RecyclerView>(R.id.rvSearchHistory).removeAllViews()
            binding.viewFlipper.displayedChild = 3
            return
        } else {
            binding.viewFlipper.displayedChild = 4
        }

        historyAdapter.submitList(list)

        // Posted through the flipper's handler 300 ms later, so it runs after this submit rather
        // than during it.
        binding.viewFlipper.postDelayed({ historyAdapter.clearKeywordRects() }, 300)
    }

    private fun onVideoClicked(position: Int) {
        Logger.debug(TAG, "onVideoClicked() called with: position = [$position]")
        // While locked, no player opens and the locked message is passed to PlaybackController
        // instead.
        if (ShortVideoLockTracker.INSTANCE.isLocked()) {
            PlaybackController.getInstance().play(getString(R.string.short_video_is_locked))
            return
        }
        val player = SearchPlayerFragment.newInstance(position)
        player.show(supportFragmentManager, SearchPlayerFragment::class.java.simpleName)
    }

    //搜索
    private fun performSearch(keyword: String) {
        Logger.debug(TAG, "preformSearch() called with: keyword = $keyword")
        // Empty or whitespace-only input shows a toast and returns before any view change or
        // history insert.
        if (keyword.isBlank()) {
            Logger.debug(TAG, "preformSearch() show toast")
            ToastHelper.showToastById(R.string.str_please_enter_key)
            return
        }
        // Show the results child, reset the state to 0 and jump to the top before new data
        // arrives.
        binding.viewFlipper.displayedChild = 0
        loadState.set(0)
        binding.resultList.scrollToPosition(0)
        // Each call launches a new collector; collectLatest drops a page-data update still in
        // progress when a newer PagingData arrives in the same flow.
        lifecycleScope.launch {
            // If search returns null, nothing is collected and the list keeps whatever it showed.
            viewModel.search(keyword)?.collectLatest {
                Logger.debug(TAG, "preformSearch() collectLatest")
                adapter.setKeyword(keyword)
                // Rebinds visible rows with the new keyword before the new PagingData replaces
                // them.
                adapter.notifyDataSetChanged()
                adapter.submitData(it)
            }
        }
        // The keyboard is hidden and the keyword is stored right away, without waiting for
        // results.
        hideKeyboard()
        viewModel.insertKeyword(keyword)
    }

    private fun onClearHistoryClicked(view: View) {
        PlaybackController.getInstance().showConfirmDialog(getString(R.string.clear_search_history_prompt),
                getString(R.string.cancel),
                getString(R.string.clear),
                object : PlaybackCallback {
                    // The history is cleared and child 3 is shown only from onError of this
                    // callback, after super.onError runs.
                    override fun onError() {
                        super.onError()
                        viewModel.clearSearchHistory()
                        // 显示空布局
                        binding.viewFlipper.displayedChild = 3
                    }
                })
    }

    // 隐藏键盘
    private fun hideKeyboard() {
        // With no focused view there is no window token, so nothing is hidden.
        val view: View? = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // 设置历史搜索
    private fun setupSearchHistory() {
        historyAdapter = SearchHistoryAdapter()
        historyAdapter.setUserActionListener(object : SearchHistoryAdapter.SearchActionListener {
            override fun onKeywordClicked(position: Int, keyword: String) {
                // setText runs both text watchers first, so the clear button shows and searchEmpty
                // becomes false before the search.
                binding.searchInput.setText(keyword)
                performSearch(keyword)
            }

            override fun onKeywordDeleted(position: Int, keyword: String) {
                this@ShortVideoSearchActivity.deleteKeyword(keyword)
            }
        })
        val rv = requireViewById<RecyclerView>(R.id.rvSearchHistory)
        // Vertical scrolling is turned off, so keyword chips wrap within the visible area instead
        // of scrolling.
        val staggeredGridLayoutManager = object : FlexboxLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        staggeredGridLayoutManager.setFlexDirection(0)
        staggeredGridLayoutManager.setFlexWrap(1)
        staggeredGridLayoutManager.setAlignItems(4)
        rv.layoutManager = staggeredGridLayoutManager
        rv.adapter = historyAdapter

        // 清空按钮
        val clearButton = requireViewById<View>(R.id.viewClearHistory)
        clearButton.setOnClickListener { v -> onClearHistoryClicked(v) }

        // vts
        VtsIndexer.bindTextViewWithOffset(clearButton as TextView, getString(R.string.vts_scope_video), R.array.vts_video_clear_search_history_utter)
    }

    /**
     * 删除所选关键字
     */
    fun deleteKeyword(keyword: String) {
        Logger.debug(TAG, "preformDelete() called with: keyword = $keyword")
        viewModel.deleteKeyword(keyword)
    }

    /**
     * On ACTION_DOWN in delete mode, a touch outside the delete view ends delete mode and is
     * consumed, so no child receives it. All other events pass through unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                if (historyAdapter.isDeleteMode) {
                    if (!historyAdapter.isTouchingDeleteView(it)) {
                        historyAdapter.exitDeleteMode()
                        // 点击空白处,不做其他处理
                        return true
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_search)

        // Any editor action searches with the current text, whatever its action id, and returns
        // true so the action is consumed.
        binding.searchInput.setOnEditorActionListener { view, _, _ ->
            performSearch(view.text.toString())
            true
        }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                // Clearing the field reloads history and sets state 4; the paging listener stays
                // silent until text returns.
                if (editable == null || editable.isEmpty()) {
                    searchEmpty = true
                    viewModel.loadKeywords()
                    loadState.set(4)
                } else {
                    searchEmpty = false
                }
            }
        })
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(editable: Editable?) {
                // A null editable gives false for the comparison, so the button stays visible.
                binding.clearButton.visibility = if (editable?.isEmpty() == true) View.GONE else View.VISIBLE
            }
        })
        binding.clearButton.setOnClickListener {
            // Setting empty text runs the watchers above, which reload history and hide this
            // button.
            binding.searchInput.setText("")
        }


        // Observers follow the activity lifecycle: a posted position opens the player, history
        // refreshes the chips, a keyword runs a search and a count scrolls the results.
        viewModel.getPageNumber().observe(this) {
            onVideoClicked(it)
        }
        viewModel.getHistory().observe(this) {
            showHistoryKeywords(it)
        }
        viewModel.getKeyword().observe(this) {
            performSearch(it)
        }
        viewModel.getCount().observe(this) {
            highlightTab(it)
        }
        viewModel.loadKeywords()
        setupSearchHistory()
        // The listener below maps paging states, for example refresh NotLoading with append at end
        // of pagination and 0 items gives 5.
        adapter = ShortVideoSearchAdapter(viewModel, this)
        // 适配加载状态
        adapter.addLoadStateListener { loadState2 ->
            if (searchEmpty) return@addLoadStateListener
            Logger.debug(TAG, "loadState: $loadState2")
            // NotLoading maps to 0, Error to 2, and Loading to 1. NotLoading or Loading maps to 5
            // instead when pagination has ended and the list has no items.
            when (loadState2.refresh) {
                is LoadState.NotLoading -> {
                    this.loadState.set(
                            if (loadState2.append.endOfPaginationReached && adapter.itemCount < 1)
                                5
                            else
                                0
                    )
                }
                is LoadState.Loading -> {
                    // 没有更多数据且列表为空时显示空结果
                    this.loadState.set(
                            if (loadState2.append.endOfPaginationReached && adapter.itemCount < 1)
                                5
                            else
                                1
                    )
                }
                is LoadState.Error -> {
                    // Error always maps to 2; the retry button calls adapter.retry to reload.
                    this.loadState.set(2)
                }
            }
        }
        binding.resultList.adapter = adapter


        // 初始显示为空
        loadState.set(3)
        // Tapping the result frame closes the screen.
        binding.resultFrame.setOnClickListener {
            finish()
        }
        binding.searchBar.retryButton.setOnClickListener {
            adapter.retry()
        }
        // Binds loadState to the layout as its variable.
        binding.setViewModel(loadState)

        // Added after the initial set to 3, so that value triggers no report; each later change
        // does.
        loadState.addOnPropertyChangedCallback(PropertyChangeCallback())
        // 注册scrollByCommand
        VtsViewUtils.registerScrollListener(binding.resultList)
        // Registers the result list for voice scroll commands, starting at 0.
        VtsViewUtils.speakScrollCommands(binding.resultList, 0)
    }

    /**
     * Ignores which property changed; every change only requests a VtsHub report on the main
     * thread.
     */
    class PropertyChangeCallback : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            VtsHub.getInstance().requestReportOnMain()
        }
    }
}
