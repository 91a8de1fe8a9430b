/*
 * Hosts a paged, swipeable feed of short videos in a ViewPager2 and drives the shared
 * ShortVideoPlayer from page selection, lifecycle, network, lock and voice events. The pager
 * adapter is a ConcatAdapter that puts placeholder pages before the video pages, so every video
 * index is the pager position minus columnCount. Paged data flows from the view model's video flow
 * into ShortVideoHomeAdapter, and load states switch viewSwitcher between loading (0), content (1)
 * and empty or failed (2). The aiRecommendActive and firstVideoToastPending flags are shared by
 * the page callback, player-state handler and AI entry points, and they decide whether a newly
 * selected page starts playing.
 */
package com.baidu.car.radio.video.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.baidu.car.radio.R
import com.baidu.codriver.client.vts.InteractionListener
import com.baidu.car.radio.app.AppProvider
import com.baidu.car.radio.app.panel.PanelConfig
import com.baidu.car.radio.databinding.HomeFragmentBinding
import com.baidu.car.radio.sdk.base.executor.ThreadUtils
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.core.activity.AppActivityManager
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager
import com.baidu.car.radio.sdk.net.connectivity.NetworkStateListener
import com.baidu.car.radio.sdk.net.patch.PlayItem
import com.baidu.car.radio.sdk.net.patch.PlaybackState as PatchPlaybackState
import com.baidu.car.radio.sdk.net.patch.Patch
import com.baidu.car.radio.sdk.player.focus.AudioFocusManager
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager
import com.baidu.car.radio.sdk.player.playmanager.PlayItemListener
import com.baidu.car.radio.video.ShortVideoLockTracker
import com.baidu.car.radio.video.ShortVideoPlayer
import com.baidu.car.radio.video.ShortVideoPrefs
import com.baidu.car.radio.video.favorite.ShortVideoFavoriteActivity
import com.baidu.car.radio.video.search.ShortVideoSearchActivity
import com.baidu.car.radio.vts.core.VtsHub
import com.baidu.car.radio.vts.core.VtsNodeInfo
import com.baidu.car.radio.vts.helper.VtsTagUtils
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShortVideoHomeFragment :
    Fragment(),
    View.OnClickListener,
    NetworkStateListener,
    ShortVideoPlayer.PlayerActions {

    /**
     * These values live on the companion, so every instance of the fragment shares them;
     * onViewCreated resets autoPlayOnLaunch from prefs.
     */
    companion object {
        private var autoPlayOnLaunch = true
        private var hideDelayMs = 5_000L

        /**
         * Create {@link Fragment} instance. The given vids are not used.
         */
        @JvmStatic
        fun newInstance(vararg vids: String): ShortVideoHomeFragment {
            return ShortVideoHomeFragment()
        }
    }

    /**
     * Both are lateinit and assigned only in onCreateView and onViewCreated; entry points that can
     * run earlier check ::adapter.isInitialized first.
     */
    private lateinit var binding: HomeFragmentBinding
    private lateinit var adapter: ShortVideoHomeAdapter

    private val viewModel: ShortVideoHomeViewModel by viewModels()
    private val playbackListener = PlaybackListener()
    /**
     * Ids from AI recommendation. The same list object is handed to getVideoFlow, and
     * setAiRecommend, onTabSelected and the REFRESH menu action change its contents in place
     * before reloading.
     */
    private val aiVidList = mutableListOf<String>()

    /**
     * Stays 0 until onViewCreated calls updateColumnCount, after which it is 1 or 2. Every
     * pager-to-video index conversion in this class subtracts it.
     */
    private var columnCount: Int = 0
    /**
     * Set in onPause from whether the video was playing, and read in onStop to decide whether to
     * give up audio focus.
     */
    private var resumeOnStop = false

    /**
     * Moves the pager by a signed page offset relative to the current page, so a negative offset
     * goes back.
     */
    private val customActionListener = ViewPagerRoot.OnItemClickListener { offset ->
        scrollBy(offset)
    }

    /**
     * Binds the player to the page at a pager position. Placeholder positions below columnCount
     * are ignored; otherwise the video index is position - columnCount. For example, with
     * columnCount 2, position 5 focuses video 3. A null pair leaves the player untouched.
     */
    private fun attachDisplay(position: Int) {
        Logger.debug("ShortVideoHomeFragment", "attachDisplay() called with: position = [$position]")
        if (position < columnCount) {
            return
        }
        val pair = adapter.focusItem(position - columnCount)
        Logger.debug("ShortVideoHomeFragment", "attachDisplay: pair: $pair")
        if (pair != null) {
            ShortVideoPlayer.INSTANCE.prepare(
                pair.first?.playUrl,
                pair.second as PlayerView?,
                ShortVideoPrefs.INSTANCE.isRepeatOne()
            )
        }
    }

    /**
     * Reacts to player state changes observed through LiveData while the view exists.
     */
    private fun handlePlayState(state: ShortVideoPlayer.PlaybackState) {
        Logger.info("ShortVideoHomeFragment", "handlePlayState() called with: state = [$state]")
        when (state) {
            ShortVideoPlayer.PlaybackState.PAUSED -> {
                Logger.debug("ShortVideoHomeFragment", "Play paused, show play btn!")
                adapter.updatePlayButton(true)
            }
            ShortVideoPlayer.PlaybackState.PLAYING -> {
                // Keeps the flag in step with whether the player is in the foreground, so later
                // page selections do or do not auto-start playback.
                aiRecommendActive = ShortVideoPlayer.INSTANCE.isForeground()
                adapter.updatePlayButton(false)
            }
            ShortVideoPlayer.PlaybackState.BUFFERING -> {
                // Buffering while the adapter's network check fails stops the player rather than
                // waiting on it.
                if (!adapter.checkNetwork()) {
                    ShortVideoPlayer.INSTANCE.stop()
                }
            }
            ShortVideoPlayer.PlaybackState.ERROR -> {
            }
            // Moves to the next page when not repeating one video; onPageSelected then attaches
            // the new video and starts it, because its position is beyond columnCount.
            ShortVideoPlayer.PlaybackState.ENDED -> {
                if (!ShortVideoPrefs.INSTANCE.isRepeatOne()) {
                    binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
                }
            }
            else -> {
                Logger.debug("ShortVideoHomeFragment", "handlePlayState: $state")
            }
        }
    }

    /**
     * Applies a choice from the popup menu.
     */
    private fun handleMenuAction(action: ShortVideoPopupMenu.LoopMode) {
        when (action) {
            ShortVideoPopupMenu.LoopMode.REFRESH -> {
                // The player is stopped and the AI ids dropped before the reload, so the plain
                // feed is fetched and no old video keeps playing.
                ShortVideoPlayer.INSTANCE.stop()
                aiVidList.clear()
                adapter.reload()
            }
            // The pref is written before updateRepeatMode, which reads the new mode; the message
            // is then played through PlaybackController.
            ShortVideoPopupMenu.LoopMode.REPEAT_ONE -> {
                ShortVideoPrefs.INSTANCE.setRepeatOne(true)
                ShortVideoPlayer.INSTANCE.updateRepeatMode()

                val message = resources.getString(R.string.short_video_toast_single_loop)
                PlaybackController.getInstance().play(message)
            }
            ShortVideoPopupMenu.LoopMode.AUTO_NEXT -> {
                ShortVideoPrefs.INSTANCE.setRepeatOne(false)
                val message = resources.getString(R.string.short_video_toast_auto_play_next)
                PlaybackController.getInstance().play(message)
                ShortVideoPlayer.INSTANCE.updateRepeatMode()
            }
        }
    }

    /**
     * Blocks swiping while locked and tells the adapter which holder and video index are affected.
     */
    private fun handleLockState(isLocked: Boolean) {
        Logger.info("ShortVideoHomeFragment", "handleLockState() called with: isLocked = $isLocked")
        if (isLocked) {
            // While locked, playback is stopped 500 ms later by resumePlayback.
            ThreadUtils.postDelayed({ resumePlayback() }, 500)
        }
        binding.viewPager.isUserInputEnabled = !isLocked
        var pos = binding.viewPager.currentItem
        // ViewPager2 keeps its pages in an internal RecyclerView as child 0. The holder lookup
        // returns null when the current page is not bound, and that null is passed on to
        // setLocked.
        val view = binding.viewPager.getChildAt(0) as RecyclerView?
        Logger.info("ShortVideoHomeFragment", "handleLockState view $view")
        val holder = view?.findViewHolderForAdapterPosition(pos) as? ShortVideoHomeAdapter.VideoViewHolder
        Logger.warn("ShortVideoHomeFragment", "handleLockState view $holder")
        pos -= columnCount
        adapter.setLocked(holder, pos, isLocked)
    }

    /**
     * Stops the video and, only if it had been playing and the audio player is not idle, stops the
     * audio player too.
     */
    private fun resumePlayback() {
        val isPlaying = ShortVideoPlayer.INSTANCE.isPlaying()
        ShortVideoPlayer.INSTANCE.stop()
        if (isPlaying && !AudioPlayerManager.getInstance().isIdle()) {
            AudioPlayerManager.getInstance().stop()
        }
    }

    /**
     * Showing the hint schedules it to hide after hideDelayMs (5,000 ms). When the guide flag was
     * set at launch, any call clears it in prefs, so later views read false and start with the
     * hint hidden.
     */
    private fun setControlsVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.viewUserHint.isVisible = true
            binding.viewUserHint.postDelayed({ binding.viewUserHint.isVisible = false }, hideDelayMs)
        } else {
            binding.viewUserHint.isVisible = false
        }
        if (autoPlayOnLaunch) {
            ShortVideoPrefs.INSTANCE.setShowGuide(false)
        }
    }

    private fun scrollBy(offset: Int) {
        val index = binding.viewPager.currentItem + offset
        binding.viewPager.setCurrentItem(index)
    }

    /**
     * Pops the like badge from double size down to zero over 450 ms, accelerating; the view stays
     * visible but scaled to nothing afterwards.
     */
    private fun showFlashAnimation() {
        val view = binding.likeBadge
        view.scaleX = 2.0f
        view.scaleY = 2.0f
        view.isVisible = true
        view.animate().scaleX(0.0f).scaleY(0.0f).setDuration(450)
            .setInterpolator(AccelerateInterpolator()).start()
    }

    /**
     * Vertical panels get two placeholder columns, any other orientation gets one.
     */
    private fun updateColumnCount() {
        columnCount = if (AppProvider.getPanelConfig().getOrientation().equals(PanelConfig.Orientation.VERTICAL)) 2 else 1
    }

    /**
     * Attaches list-control voice actions to the pager: "change" and "next" map to onNext and
     * "prev" to onPrevious, so they pass the same active and boundary checks; any other value is
     * ignored.
     */
    private fun registerVoiceCommands() {
        VtsTagUtils.addNodes(
            binding.viewPager,
            VtsNodeInfo.listControl().setAction(object : InteractionListener {
                override fun onListCtrl(listCtrl: String?) {
                    when (listCtrl) {
                        "change", "next" -> onNext()
                        "prev" -> onPrevious()
                    }
                }
            })
        )
    }

    /**
     * Return true if the fragment is visible and the short video is not locked, and false otherwise.
     */
    private fun isActive(): Boolean {
        if (!this.isVisible) {
            Logger.debug("ShortVideoHomeFragment", "isActive: is invisible")
            return false
        }

        // Besides returning false, a locked state plays the locked message, so every guarded
        // action gives spoken feedback.
        if (ShortVideoLockTracker.INSTANCE.isLocked()) {
            Logger.debug("ShortVideoHomeFragment", "isActive: is locked")
            val message = getString(R.string.short_video_is_locked)
            PlaybackController.getInstance().play(message)
            return false
        }
        return true
    }

    /**
     * Only one page is kept offscreen on each side.
     */
    private fun setupViewPager() {
        Logger.debug("ShortVideoHomeFragment", "setupViewPager() called")
        val itemCount = AppProvider.getPanelConfig().getMaxVisibleItems()
        binding.viewPager.offscreenPageLimit = 1

        // This will show side by side fragment on leftside and rightside.
        val recyclerView = binding.viewPager.getChildAt(0)
        if (recyclerView is RecyclerView) {
            // Posted so measuredWidth is known after layout. The padding leaves one item's width
            // in the centre; for example, a width of 1200 with 3 visible items gives (1200 - 400)
            // / 2 = 400 on each side.
            recyclerView.post {
                val paddingHorizontal = (binding.viewPager.measuredWidth -
                    binding.viewPager.measuredWidth / itemCount) / 2
                recyclerView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
                recyclerView.clipToPadding = false // Show side by side.
            }
        }
    }

    /**
     * Set video list requested by AI recommendation.
     */
    fun setAiRecommend(vararg vids: String) {
        Logger.debug("ShortVideoHomeFragment", "setAiRecommend() called with: vids = $vids")
        for (vid in vids) {
            Logger.debug("ShortVideoHomeFragment", "setAiRecommend() called with: vid = $vid")
        }
        // Replaces, rather than merges, any earlier ids. A reload happens only when the adapter
        // exists and ids were given; before onViewCreated the ids are simply stored and read when
        // the flow is created. The flag is set even for an empty list.
        aiVidList.clear()
        aiVidList.addAll(vids)
        if (::adapter.isInitialized && aiVidList.isNotEmpty()) {
            adapter.reload()
        }
        aiRecommendActive = true
    }

    /**
     * Called by HomeActivity when the user taps the video tab. A tap is the user's own choice, so
     * it ends the AI recommendation: the recommended ids are dropped and the plain feed is loaded.
     */
    fun onTabSelected() {
        Logger.debug("ShortVideoHomeFragment", "onTabSelected() called, ai ids: ${aiVidList.size}")
        aiRecommendActive = false
        // With no AI ids there is nothing to undo, so no reload is triggered.
        if (aiVidList.isEmpty()) {
            return
        }
        aiVidList.clear()
        if (::adapter.isInitialized) {
            adapter.reload()
        }
    }

    /**
     * Only the empty or failed screen (child 2) is replaced by loading and a reload; content
     * already shown is left alone.
     */
    override fun onConnected() {
        // If there is nothing to show before, reload again when network is back.
        if (binding.viewSwitcher.displayedChild == 2) {
            binding.viewSwitcher.displayedChild = 0
            adapter.reload()
        }
    }

    override fun onDisconnected() {
        if (binding.viewSwitcher.displayedChild == 0) { // only update for loading state
            binding.viewSwitcher.displayedChild = 2
        }
    }

    /**
     * Guarded by isActive, so hidden or locked states do nothing except the locked message.
     */
    override fun onPrevious() {
        super.onPrevious()
        if (!isActive()) {
            return
        }
        // The first video sits at position columnCount, so anything at or before it has no
        // previous video. Backward steps move one page.
        if (binding.viewPager.currentItem <= columnCount) {
            val message = getString(R.string.short_video_is_first_video)
            PlaybackController.getInstance().play(message)
            return
        }
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1)
    }

    /**
     * For example, with columnCount 2 and 5 videos, the videos sit at positions 2 to 6, and
     * position 6 reports the last video.
     */
    override fun onNext() {
        super.onNext()
        if (!isActive()) {
            return
        }
        val current = binding.viewPager.currentItem
        // Compares the pager position with that of the last video, which follows the columnCount
        // placeholder pages.
        if (current >= adapter.itemCount + columnCount - 1) {
            val message = getString(R.string.short_video_is_last_video)
            PlaybackController.getInstance().play(message)
            return
        }
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
    }

    override fun onRetry() {
        super.onRetry()
        Logger.debug("ShortVideoHomeFragment", "like() called")
        if (!isActive()) {
            return
        }
        // These adapter calls take the pager position minus columnCount as the video index.
        adapter.like(binding.viewPager.currentItem - columnCount)
    }

    override fun onFavor() {
        Log.i("ShortVideoHomeFragment", "toggleLike called()")
        if (!isActive()) {
            return
        }
        adapter.toggleLike(binding.viewPager.currentItem - columnCount)
    }

    override fun onEnd() {
        super.onEnd()
        Logger.debug("ShortVideoHomeFragment", "unlike() called")
        if (!isActive()) {
            return
        }
        adapter.unlike(binding.viewPager.currentItem - columnCount)
    }

    /**
     * All three labels are ignored while hidden or locked; the loop menu reports its choice to
     * handleMenuAction.
     */
    override fun onClick(v: View) {
        Logger.debug("ShortVideoHomeFragment", "onClick() called with: v = $v")
        if (!isActive()) {
            return
        }
        when (v.id) {
            R.id.favorite_label -> ShortVideoFavoriteActivity.start(requireContext())
            R.id.search_label -> ShortVideoSearchActivity.start(requireContext())
            R.id.video_label -> ShortVideoPopupMenu(v.context, ::handleMenuAction).showAsDropDown(v)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.debug("ShortVideoHomeFragment", "onCreateView")
        // Prefs are initialised here because onViewCreated reads them for the guide flag and the
        // page callbacks read the repeat mode.
        ShortVideoPrefs.INSTANCE.init(requireContext())
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Releases the shared player and removes the network listener added in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        ShortVideoPlayer.INSTANCE.release()
        NetStateManager.getInstance().removeListener(this)
    }

    /**
     * Hiding stops playback; showing reloads an empty feed, reattaches the current page and
     * requests a voice report. The foreground flag always follows visibility.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.debug("ShortVideoHomeFragment", "onHiddenChanged() called with: hidden = [$hidden]")
        if (hidden) {
            ShortVideoPlayer.INSTANCE.stop()
        } else {
            // When shown again with no videos, reload.
            if (::adapter.isInitialized && adapter.itemCount == 0) {
                Logger.debug("ShortVideoHomeFragment", "onHiddenChanged: refresh due to no video displayed")
                adapter.reload()
            }
        }

        if (!hidden) {
            attachDisplay(binding.viewPager.currentItem)
            VtsHub.getInstance().requestReportOnMain()
        }

        ShortVideoPlayer.INSTANCE.setForeground(!hidden)
        Logger.info("ShortVideoHomeFragment", "mAiVidList.isEmpty() = ${aiVidList.size}")
        // Without AI ids the recommendation state is cleared whenever visibility changes.
        if (aiVidList.isEmpty()) {
            aiRecommendActive = false
        }
    }

    /**
     * Records whether the video was playing for onStop, then stops it and unregisters the audio
     * observer that onResume registers again.
     */
    override fun onPause() {
        super.onPause()
        Logger.debug("ShortVideoHomeFragment", "onPause() called")
        resumeOnStop = ShortVideoPlayer.INSTANCE.isPlaying()
        ShortVideoPlayer.INSTANCE.stop()
        AudioPlayerManager.getInstance().removePlaybackObserver(playbackListener)
        ShortVideoPlayer.INSTANCE.setForeground(false)
    }

    /**
     * Refreshes and reattaches only when visible, but always re-registers the audio observer to
     * pair with its removal in onPause.
     */
    override fun onResume() {
        super.onResume()
        Logger.debug("ShortVideoHomeFragment", "onResume() called $isHidden")
        if (!isHidden) {
            adapter.refreshAll()
            attachDisplay(binding.viewPager.currentItem)
        }
        AudioPlayerManager.getInstance().addPlaybackObserver(playbackListener)
        ShortVideoPlayer.INSTANCE.setForeground(!isHidden)

        VtsHub.getInstance().requestReportOnMain()
    }

    /**
     * Gives up the "video" audio focus only if playback was running at pause and the activity
     * manager reports that nothing is resumed.
     */
    override fun onStop() {
        super.onStop()
        if (resumeOnStop && !AppActivityManager.getInstance().isResumed()) {
            AudioFocusManager.getInstance().abandonFocus(requireContext(), "video")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first: the flow collector, page callback and adapter index arithmetic below all
        // depend on columnCount.
        updateColumnCount()
        Logger.debug("ShortVideoHomeFragment", "onViewCreated() view = $view, savedInstanceState = $savedInstanceState")
        binding.customActionLayout.setCustomAction(customActionListener)

        // Each favorite change plays the like-badge animation.
        viewModel.favoriteChanges.observe(viewLifecycleOwner) {
            showFlashAnimation()
        }
        adapter = ShortVideoHomeAdapter(viewModel)
        NetStateManager.getInstance().addListener(this)

        // submitData suspends while a PagingData is active, so collectLatest is used to drop it
        // when a new one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getVideoFlow(aiVidList).collectLatest {
                Logger.warn("ShortVideoHomeFragment", "collectLatest: $it, ${binding.viewPager.currentItem}")
                // relocate to 1st entry
                if (binding.viewPager.currentItem > columnCount) {
                    launch(Dispatchers.Main) {
                        Logger.info("ShortVideoHomeFragment", "reset to 1st item")
                        if (adapter.itemCount > columnCount) {
                            if (aiVidList.isEmpty()) {
                                aiRecommendActive = false
                            }
                            adapter.notifyDataSetChanged()
                            binding.viewPager.setCurrentItem(columnCount)
                        }
                    }
                }
                adapter.submitData(it)
            }
        }

        // Maps the adapter's refresh state onto viewSwitcher and requests a voice report after
        // each change.
        adapter.addLoadStateListener {
            Logger.debug("ShortVideoHomeFragment", "loadState: $it")
            when (it.refresh) {
                is LoadState.Loading -> {
                    // Offline loads go straight to the empty or failed screen instead of showing
                    // loading.
                    if (!NetStateManager.getInstance().isConnected()) {
                        binding.viewSwitcher.displayedChild = 2
                        return@addLoadStateListener
                    }
                    binding.viewSwitcher.displayedChild = 0
                    // A fresh load clears the pending first-video message so a later programmatic
                    // jump does not announce it.
                    firstVideoToastPending = false
                }
                is LoadState.NotLoading -> {
                    val count = adapter.itemCount
                    Logger.debug("ShortVideoHomeFragment", "LoadState.NotLoading: count: $count")
                    // No videos, with no more pages to load, counts as
                    // empty.
                    if (count == 0 && it.append.endOfPaginationReached) { // Nothing to show.
                        binding.viewSwitcher.displayedChild = 2
                    } else {
                        binding.viewSwitcher.displayedChild = 1
                    }
                }
                is LoadState.Error -> { // Not loaded, show loading failed
                    binding.viewSwitcher.displayedChild = 2
                }
            }
            VtsHub.getInstance().requestReportOnMain()
        }

        binding.favoriteLabel.setOnClickListener(this)
        binding.searchLabel.setOnClickListener(this)
        binding.videoLabel.setOnClickListener(this)
        binding.loadError.retryButton.setOnClickListener {
            Logger.debug("ShortVideoHomeFragment", "refresh button clicked")
            // Try refresh if network is available.
            if (adapter.checkNetwork()) {
                adapter.reload()
            }
        }

        binding.viewPager.apply { setPageTransformer(DepthPageTransformer()) }
        // The guide flag decides whether the hint is shown at launch; setControlsVisible then
        // clears it.
        autoPlayOnLaunch = ShortVideoPrefs.INSTANCE.isShowGuide()
        if (autoPlayOnLaunch) {
            setControlsVisible(true)
        } else {
            setControlsVisible(false)
        }

        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    Logger.debug(
                        "ShortVideoHomeFragment",
                        "onPageScrollStateChanged() called with: state = [$state]"
                    )
                    // A drag is the only place that sets firstVideoToastPending, so the
                    // first-video message and the auto-start at the first video follow a user
                    // swipe.
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) { // will change page, pause
                        ShortVideoPlayer.INSTANCE.pause()
                        setControlsVisible(false)
                        firstVideoToastPending = true
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    Logger.debug(
                        "ShortVideoHomeFragment",
                        "onPageSelected() called with: position = [$position] [$aiRecommendActive]"
                    )
                    // Landing on a placeholder snaps back to the first video after 250 ms,
                    // announcing it only after a drag and when the adapter has at least
                    // columnCount items.
                    if (position < columnCount) { // we will auto scroll to 1st entry
                        binding.viewPager.postDelayed({ binding.viewPager.setCurrentItem(columnCount) }, 250)
                        if (firstVideoToastPending && (adapter.itemCount > columnCount - 1)) {
                            PlaybackController.getInstance().play(getString(R.string.short_video_is_first_video))
                        }
                    }
                    // For example, with columnCount 2: position 3 starts playback; position 2
                    // starts it only after a drag; position 2 reached by a programmatic jump is
                    // prepared but not started.
                    aiRecommendActive = position > columnCount || (position == columnCount && firstVideoToastPending)
                    attachDisplay(position)
                    if (aiRecommendActive) {
                        ShortVideoPlayer.INSTANCE.start()
                    }

                    VtsHub.getInstance().requestReportOnMain()
                }
            }
        )

        // ConcatAdapter puts the placeholder pages in front of the videos.
        binding.viewPager.adapter = ConcatAdapter(PlaceholderAdapter(), adapter)

        // setup video player observer & player callback
        ShortVideoPlayer.INSTANCE.getState().observe(viewLifecycleOwner, ::handlePlayState)
        ShortVideoPlayer.INSTANCE.setCallback(this)
        ShortVideoLockTracker.INSTANCE.getLiveData().observe(viewLifecycleOwner, ::handleLockState)
        // Applies the current lock state right away so pager input and the adapter match it from
        // the start.
        handleLockState(ShortVideoLockTracker.INSTANCE.isLocked())

        setupViewPager()

        // When the value observed through observeBduss becomes non-empty, the feed is reloaded if
        // the network check passes.
        FaceOsManager.getInstance().observeBduss(this) {
            if (it != null && it.isNotEmpty()) {
                if (adapter.checkNetwork()) {
                    adapter.reload()
                }
            }
        }

        registerVoiceCommands()
    }

    /**
     * Written by the load-state listener and the page callbacks; it marks that the current page
     * change came from a user drag.
     */
    @Volatile
    private var firstVideoToastPending = false

    /**
     * Decides whether onPageSelected starts playback; it is also set by handlePlayState,
     * setAiRecommend, onTabSelected, onHiddenChanged and the flow collector.
     */
    @Volatile
    private var aiRecommendActive = false

    /**
     * The {@link PlaybackListener} help listen to the play item change and stop foreground playback
     * if any.
     *
     * @see PlayItemListener
     */
    class PlaybackListener : PlayItemListener {
        /**
         * Any change of the audio play item stops the video, so the two do not play together.
         */
        override fun onChanged(item: PlayItem?) {
            super.onChanged(item)
            Logger.debug("ShortVideoHomeFragment", "onChanged() called with: item = $item")
            ShortVideoPlayer.INSTANCE.stop()
        }

        /**
         * Only patches named "PlayItem#playStatus" are examined; a payload that is not a playback
         * state, or one that is not playing, leaves the video alone.
         */
        override fun onUpdated(changes: List<Patch>?) {
            super.onUpdated(changes)
            changes?.forEach { it ->
                if ("PlayItem#playStatus" == it?.fieldName) {
                    val status = it.getPayload<Any>() as? PatchPlaybackState
                    Logger.debug("ShortVideoHomeFragment", "onUpdated: status: $status")
                    if (status?.isPlaying() == true) {
                        ShortVideoPlayer.INSTANCE.stop()
                    }
                }
            }
        }
    }
}
