/*
 * Shows search results as a full-screen, vertically swiped video player dialog backed by a
 * ViewPager2 and ShortVideoPlayerAdapter. The paging flow from the activity-scoped
 * ShortVideoSearchViewModel is collected into the adapter. Each page selection activates that
 * item's player and prepares and starts the shared ShortVideoPlayer singleton. An ENDED state
 * moves to the next page unless repeat-one is set. Locking stops video, can resume the audio
 * player, and blocks swipes. The page index noted when a drag begins lets isFirstVideo and
 * isLastVideo tell whether a swipe started at either end of the list.
 */
package com.baidu.car.radio.video.search

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.baidu.car.radio.R
import com.baidu.car.radio.common.ui.utils.ActivityHelper
import com.baidu.car.radio.databinding.ShortVideoPlayerFragmentBinding
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.player.playmanager.AudioPlayerManager
import com.baidu.car.radio.video.ShortVideoPlayer
import com.baidu.car.radio.video.ShortVideoPlayer.PlaybackState
import com.baidu.car.radio.video.ShortVideoPrefs
import com.baidu.car.radio.video.player.ShortVideoPlayerAdapter
import com.baidu.car.radio.video.player.ShortVideoPlayerFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchPlayerFragment : ShortVideoPlayerFragment() {

    /**
     * Start page taken from the "position" argument; it stays null when there are no arguments,
     * and later reads treat null as 0.
     */
    private var position: Int? = null
    /**
     * Index of the current page when the last drag began; it stays null until the user first
     * drags.
     */
    private var selectedPage: Int? = null
    private lateinit var binding: ShortVideoPlayerFragmentBinding
    private lateinit var mAdapter: ShortVideoPlayerAdapter
    private var pagingJob: Job? = null

    private fun onPlayerStateChanged(state: PlaybackState) {
        // Advance to next page when playback
        // state changes to ENDED, unless repeating one
        when (state) {
            PlaybackState.ENDED -> {
                if (!ShortVideoPrefs.INSTANCE.isRepeatOne()) {
                    // The bound check keeps auto-advance from running past the last loaded item.
                    if (binding.viewPager.currentItem < mAdapter.itemCount - 1) {
                        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
                    }
                }
            }
            else -> {
                // ignore
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShortVideoPlayerFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug(
            TAG,
            "onViewCreated() called with: " +
                    "view = $view, " +
                    "savedInstanceState = $savedInstanceState"
        )

        binding.quitButton.setOnClickListener {
            dismiss()
        }

        val viewModel = ViewModelProvider(requireActivity())
            .get(ShortVideoSearchViewModel::class.java)

        // The adapter's callback closes this dialog, the same as the quit button.
        mAdapter = ShortVideoPlayerAdapter { dismiss() }
        // Runs in the view model's scope and is cancelled when this view is destroyed.
        pagingJob?.cancel()
        pagingJob = viewModel.viewModelScope.launch {
            viewModel.currentPagingFlow?.collectLatest {
                mAdapter.submitData(it)
            }
        }

        val viewPager = binding.viewPager
        viewPager.adapter = mAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                onScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // Taken at drag start, before the page changes, so the edge checks below see
                    // where the swipe began.
                    selectedPage = viewPager.currentItem
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Logger.debug(
                    TAG,
                    "onPageSelected() called with: position = [$position]"
                )
                play(position)

                // The head and tail views are shown only on the first and last loaded item; the
                // touch listeners set further down are attached to them.
                viewModel.setCount(position)
                binding.viewPagerHead.visibility =
                    if (position == 0) View.VISIBLE else View.GONE
                binding.viewPagerTail.visibility =
                    if (position == mAdapter.itemCount - 1) View.VISIBLE else View.GONE
            }
        })

        // Jumps straight to the start page without animation; this can trigger onPageSelected and
        // play() before any data has loaded.
        viewPager.setCurrentItem(position ?: 0, false)
        setupPager(viewPager)

        // Observe ShortVideoPlayer state and handle ENDED
        ShortVideoPlayer.INSTANCE.state.observe(viewLifecycleOwner, Observer(this::onPlayerStateChanged))

        binding.viewPagerHead.setOnTouchListener(gestureHelper)
        binding.viewPagerTail.setOnTouchListener(gestureHelper)

        // Tries the start item again after 500 ms, in case it could not play earlier because its
        // player was not ready; play() returns early if there is still no item.
        view.postDelayed(
            {
                play(position ?: 0)
            },
            500
        )
    }

    override fun onDestroyView() {
        pagingJob?.cancel()
        pagingJob = null
        super.onDestroyView()
    }

    private fun play(position: Int) {
        Logger.debug(
            TAG,
            "play() called with: position = [$position]"
        )
        // Logs and returns for negative positions or positions past itemCount.
        if (position < 0 || position > mAdapter.itemCount) {
            Logger.error(
                TAG,
                "play: invalid position: $position"
            )
            return
        }

        val pair = mAdapter.activatePlayer(position)
        // A null first element means the adapter has no video for this position, so nothing is
        // prepared. Otherwise, its playUrl and the second element go to the shared player with the
        // current repeat-one setting.
        if (pair.first == null) return
        ShortVideoPlayer.INSTANCE.prepare(
            pair.first?.playUrl,
            pair.second,
            ShortVideoPrefs.INSTANCE.isRepeatOne()
        )
        ShortVideoPlayer.INSTANCE.start()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        // Lays the content out full screen with stable insets before the immersive helper runs on
        // the same window.
        val uiSystemVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window?.decorView?.systemUiVisibility = uiSystemVisibility
        dialog.window?.run {
            ActivityHelper.applyImmersive(this)
        }
        return dialog
    }

    override fun setLocked(isLocked: Boolean) {
        Logger.debug(
            TAG,
            "handLockState() called with: isLocked = $isLocked"
        )
        // The audio player resumes only if video was actually playing when the lock came and the
        // audio manager is not idle.
        if (isLocked) {
            //停止视频播放，同时停止音频的播放
            val isVideoPlaying = ShortVideoPlayer.INSTANCE.isPlaying()
            ShortVideoPlayer.INSTANCE.stop()
            if (isVideoPlaying) {
                if (!AudioPlayerManager.getInstance()
                        .isIdle
                ) {
                    AudioPlayerManager.getInstance().startOrContinuePlay()
                }
            }
        }
        // While locked, the pager ignores swipes, and the current item is told it is locked;
        // unlocking undoes both, but playback is not restarted.
        binding.viewPager.isUserInputEnabled = !isLocked
        mAdapter.setItemLocked(binding.viewPager.currentItem, isLocked)
    }

    override fun getControlsView(): View = binding.viewUserHint

    override fun getPager(): ViewPager2 = binding.viewPager

    /**
     * Both checks must hold: the pager is on item 0 and the last drag also began there. A swipe
     * that only just arrived at item 0 therefore does not count.
     */
    override fun isFirstVideo(): Boolean {
        return (binding.viewPager.currentItem == 0) && (selectedPage == 0)
    }

    override fun isLastVideo(): Boolean {
        return (binding.viewPager.currentItem == mAdapter.itemCount - 1)
                && (selectedPage == mAdapter.itemCount - 1)
    }

    companion object {
        private const val TAG = "SearchPlayerFragment"

        /**
         * The position is passed through the arguments Bundle, so it survives recreation, and
         * onCreate reads it back.
         */
        fun newInstance(position: Int) =
            SearchPlayerFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                }
            }
    }
}
