/*
 * Shows one premium VIP category as a five-column album grid fed by PremiumVipZoneViewModel
 * through two LiveData observers. Load state drives the status layout bound to StatusListBinding,
 * and album lists go to CategoryAdapter. The adapter can put a banner item in front when the list
 * carries activity info with an image. For the mall category with no banner, it instead folds the
 * leading albums into one auto-scrolling ViewPager2 cell. SpreadItemDecoration spaces grid cells
 * horizontally, while onBindViewHolder sets the vertical gap, and pull-to-refresh and error retry
 * both reload through startLoad with forceRefresh set.
 */
package com.baidu.car.radio.vip

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.baidu.car.radio.R
import com.baidu.car.radio.adapter.binding.BaseBindingHolder
import com.baidu.car.radio.audio.albumlist.AlbumListAdapter
import com.baidu.car.radio.audio.medialist.AudioMediaListActivity
import com.baidu.car.radio.common.business.status.LoadState
import com.baidu.car.radio.common.ui.base.BaseFragment
import com.baidu.car.radio.databinding.IndicatorBaseBinding
import com.baidu.car.radio.databinding.ImageOnlyBaseBinding
import com.baidu.car.radio.databinding.PagerContainerBaseBinding
import com.baidu.car.radio.databinding.PlayerBindingBase
import com.baidu.car.radio.databinding.StatusListBinding
import com.baidu.car.radio.sdk.base.executor.ThreadUtils
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController
import com.baidu.car.radio.sdk.base.log.Logger
import com.baidu.car.radio.sdk.core.bean.RenderAlbumEntity
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager
import com.baidu.car.radio.util.offerSafely
import com.baidu.car.radio.vip.viewmodel.PremiumVipZoneViewModel
import com.baidu.car.radio.vts.core.VtsHub
import com.baidu.car.radio.vts.helper.VtsViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import java.util.concurrent.CancellationException

class PremiumVipCategoryFragment : BaseFragment() {
    companion object {
        /**
         * Stores the category id under the "id" argument key, which onCreate reads back, so the id
         * comes back with the fragment's arguments when the fragment is recreated.
         */
        fun newInstance(categoryId: String): PremiumVipCategoryFragment {
            return PremiumVipCategoryFragment().apply {
                this.arguments = Bundle().apply {
                    putString("id", categoryId)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView; onViewCreated and both observers read it, so touching it before
     * the view exists throws.
     */
    private lateinit var binding: StatusListBinding

    private val viewModel by viewModels<PremiumVipZoneViewModel>()
    /**
     * Empty until onCreate runs, and stays empty when the argument is missing; it is passed
     * unchanged to loadAlbums.
     */
    private var categoryId: String = ""

    /**
     * Copy of the view model's state that is bound into the layout; once it holds FINISH it is no
     * longer updated, see onLoadStateChanged.
     */
    private val loadState = ObservableField<LoadState>()
    /**
     * Bottom margin in pixels given to every grid cell; it is read in onViewCreated before the
     * adapter binds anything.
     */
    private var itemSpacing = 0

    private var adapter: CategoryAdapter? = null
    /**
     * Held by the fragment rather than by a holder, so starting a new recommend loop cancels the
     * previous one and at most one runs at a time.
     */
    private var recommendLoopJob: Job? = null
    /**
     * Decides both the recommend-pager header in CategoryAdapter.setData and the extra argument
     * passed to album view holders.
     */
    private val isMallCategory: Boolean
        get() = categoryId == "MALL_CATEGORY_ID_99001"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryId = this.arguments?.getString("id") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // False keeps the inflater from attaching the root to container, because the fragment
        // manager attaches the returned view itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_premium_vip_category,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        itemSpacing = requireContext().resources
            .getDimensionPixelSize(R.dimen.subpage_media_card_item_space_vertical)

        binding.setState(loadState)

        binding.noDataLayout.setTitle(getString(R.string.audio_one_click_empty))

        binding.errorLayout.retryButton.setOnClickListener {
            onRetryClick(it)
        }

        adapter = CategoryAdapter()
        // Five spans per row; the banner and recommend-pager cells take three of them, so two
        // albums sit beside them in the first row, and every other cell takes one.
        val gridLm = GridLayoutManager(context, 5)
        gridLm.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter?.getItemViewType(position) ==2
                    ||adapter?.getItemViewType(position) ==1){
                    3
                }else{
                    1
                }
            }

        }
        binding.recyclerView.layoutManager = gridLm
        binding.recyclerView.addItemDecoration(SpreadItemDecoration())
        binding.recyclerView.adapter = adapter
        // No load-more listener is set, and onAlbumListChanged marks no more data after each
        // result, so only pull-to-refresh and retry start requests.
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnRefreshListener(::onRefresh)

        // Both observers follow the view lifecycle, so they stop when the view is destroyed and
        // are registered again for a new view.
        viewModel.getLoadState().observe(viewLifecycleOwner, ::onLoadStateChanged)
        viewModel.getAlbumList().observe(viewLifecycleOwner, ::onAlbumListChanged)

        VtsViewUtils.speakScrollCommands(binding.recyclerView, 1)
        VtsViewUtils.registerScrollListener(binding.recyclerView)

        // The first load passes forceRefresh false; refresh and retry pass true.
        startLoad(false)

    }
    fun startLoad(forceRefresh: Boolean) {
        // Uses the fragment's own lifecycle scope rather than the view's, so the request waits
        // until the fragment is at least CREATED and is cancelled only when the fragment is
        // destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.loadAlbums(categoryId, forceRefresh)
        }
    }
    private fun onRetryClick(v: View) {
        // Without a connection the retry is refused, and the network-error string is passed to
        // PlaybackController.play instead; nothing is reloaded.
        val hasConnected = NetStateManager.getInstance().isConnected()
        if (!hasConnected) {
            PlaybackController.getInstance().play(getString(R.string.net_work_error))
            return
        }

        startLoad(true)
    }

    private fun onLoadStateChanged(state: LoadState) {
        // The report request is sent on every state change, including changes that are ignored
        // below.
        VtsHub.getInstance().requestReportOnMain()
        // FINISH is sticky: once it is reached, later states from the view model no longer change
        // the bound layout.
        if (loadState.get() == LoadState.FINISH) {
            return
        }
        loadState.set(state)
    }

    private fun onAlbumListChanged(list: RenderAlbumListEntity) {
        // The refresh indicator is stopped and no more data is flagged for every result, empty or
        // not.
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.setNoMoreData(true)

        // An empty or null album list keeps the adapter's current items and asks the view model to
        // clear its load state.
        if (list.albumList.isNullOrEmpty()) {
            viewModel.clearLoadState()
            return
        }
        adapter!!.setData(RenderAlbumListEntity(list))
    }
    private fun onRefresh(state: RefreshLayout) {
        startLoad(true)
    }
    /**
     * Spreads fixed-width album cards across a vertical GridLayoutManager so the first card is
     * flush left, the last card is flush right and the gaps between them are equal. It does this
     * by shifting each cell right by its span index times a computed step.
     */
    class SpreadItemDecoration : RecyclerView.ItemDecoration() {

        private val tag = "SpreadItemDecoration"

        private var spacing = 0

        private var spanCount = 0
        /**
         * The step is computed once and reused afterwards; a later width change does not recompute
         * it.
         */
        private var sizeCalculated = false
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (!sizeCalculated) {
                // Before layout the width is zero; returning without setting the flag makes the
                // next call try again.
                if (parent.width <= 0) {
                    return
                }
                var width = parent.width - parent.paddingLeft - parent.paddingRight

                if (parent.isVerticalScrollBarEnabled && parent.scrollBarStyle == View.SCROLLBARS_INSIDE_INSET) {
                    width -= parent.scrollBarSize
                }

                val childWidth = parent.context.resources.getDimensionPixelSize(
                    R.dimen.item_audio_albums_width
                )
                // Each abort below sets the flag with spacing left at 0, so the decoration stops
                // adding offsets for good.
                if (childWidth < 0) {
                    Logger.error(tag, "child width must be explicitly assigned, abort")
                    sizeCalculated = true
                    return
                }

                val lm = parent.layoutManager
                if (lm !is GridLayoutManager) {
                    Logger.error(tag, "only GridLayoutManager is supported, abort")
                    sizeCalculated = true
                    return
                }

                if (lm.orientation != RecyclerView.VERTICAL) {
                    Logger.error(tag, "only vertical layout is supported, abort")
                    sizeCalculated = true
                    return
                }

                val count = lm.spanCount
                if (count <= 1) {
                    // a single column has nothing to spread
                    sizeCalculated = true
                    return
                }

                // Worked example: width 1000, childWidth 160, count 5. Even gaps would be (1000 -
                // 800) / 4 = 50, and each 200-wide cell already leaves 200 - 160 = 40 to the right
                // of its card, so spacing = 50 - 40 = 10. Cell i shifts right by 10 * i, so cards
                // start at 0, 210, 420, 630 and 840, and the last ends at 1000. Integer division
                // can leave a few pixels unused.
                spacing = (width - childWidth * count) / (count - 1) -
                        (width / count - childWidth)

                spanCount = count
                sizeCalculated = true
            }

            // A zero step comes from an abort or from cards that already fit exactly, and nothing
            // is offset.
            if (spacing == 0 || spanCount <= 1) {
                return
            }

            val lm = parent.layoutManager as GridLayoutManager

            val curPos = parent.getChildLayoutPosition(view)
            // Span index of the cell's first span: a three-span header at index 0 gets no shift,
            // and the album beside it at index 3 shifts by three steps.
            val curSpan = lm.spanSizeLookup.getSpanIndex(curPos, spanCount) % spanCount

            // Only the left offset is set, and it also narrows the cell; the largest shift is
            // about the free width beside the card (40 in the example), so the card still fits.
            outRect.set(spacing * curSpan, 0, 0, 0)
        }


    }

    /**
     * Keeps a flat list of albums, with an optional banner in front, and exposes it through
     * positions shifted by headerCount.
     */
    inner class CategoryAdapter : RecyclerView.Adapter<BaseBindingHolder<*, *>>() {
        private val items = mutableListOf<Any>()

        // leading albums that are shown together in the recommend pager
        private var headerCount = 0

        fun setData(data: RenderAlbumListEntity) {
            items.clear()

            val operation = data.activityInfoEntity
            headerCount = 0
            // A banner with a non-empty image takes precedence; the mall header is used only when
            // there is no banner, so at most one of the two appears.
            if (operation != null && !operation.image.isNullOrEmpty()) {
                items.add(
                    OperationBean(operation.image)
                )
            } else if (isMallCategory) {
                // With 2 here, adapter position 0 shows items 0 to 2 in the pager, and position 1
                // maps to items[3] through getItem.
                headerCount = 2
            }

            items.addAll(data.albumList)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            // Albums folded into the pager are not counted: 10 albums with headerCount 2 give 8
            // positions, the pager plus seven albums.
            return items.size-headerCount
        }

        /**
         * The type checks run before the header check; they cannot clash because setData never
         * sets both a banner and a nonzero headerCount.
         */
        override fun getItemViewType(position: Int): Int {
            if (getItem(position) is OperationBean) {
                return 2
            }
            if (getItem(position) is FooterMarker) {
                return 3
            }
            if (position == 0 && headerCount != 0) {
                return 1
            }
            return 0
        }

        fun getItem(position: Int): Any {
            // Positions are offset by headerCount, so with the pager header getItem(0) returns the
            // last pager album, not what position 0 shows; onBindViewHolder handles position 0
            // itself.
            return items[position+headerCount]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder<*, *> {
            return when (viewType) {
                2 -> OperationViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.item_premium_operation,
                        parent,
                        false
                    )
                )
                1 -> RecommendViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.item_premium_recommend_view_pager,
                        parent,
                        false
                    )
                )
                3 -> BlankViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.item_audio_albums,
                        parent,
                        false
                    )
                )
                else -> AlbumListAdapter.AlbumViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.item_audio_albums,
                        parent,
                        false
                    ),
                    viewLifecycleOwner,
                    if (isMallCategory) {
                        104
                    } else {
                        -1
                    },
                    0,
                    null,
                    null
                )
            }
        }

        override fun onBindViewHolder(holder: BaseBindingHolder<*, *>, position: Int) {
            // The pager cell receives the first headerCount + 1 items as one list, which
            // RecommendViewHolder takes as its albums; every other cell gets its single item.
            val data = if (position == 0 && headerCount != 0) items.subList(0,headerCount + 1) else {
                getItem(position)
            }

            (holder as BaseBindingHolder<ViewDataBinding, Any>).bind(data)
            // RecyclerView layout params extend MarginLayoutParams, so this cast holds for cells
            // laid out by the grid. Only the vertical gap is set here.
            val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = itemSpacing
        }
    }

    /**
     * Banner cell that shows the activity image; its isDisabled opens PayPremiumVipActivity and
     * then returns true.
     */
    inner class OperationViewHolder(binding: ImageOnlyBaseBinding) :
        BaseBindingHolder<ImageOnlyBaseBinding, OperationBean>(binding) {

        override fun isDisabled(): Boolean {
            PayPremiumVipActivity.start(itemView.context)
            return true
        }

        /**
         * CenterCrop runs before RoundedCorners, so the 20-pixel corners are cut on the cropped
         * image that is actually shown.
         */
        private val requestOptions = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(20))

        override fun bindItem() {
            Glide.with(binding.image)
                .load(data?.url)
                .apply(requestOptions)
                .into(binding.image)
        }
    }

    /**
     * Hosts a ViewPager2 over the leading albums plus a copy of the first album, and loops it by
     * jumping back from the copy. It advances the pager every three seconds while scrollHost
     * reports no child scroll, and indexState is shared with every page.
     */
    inner class RecommendViewHolder(binding: PagerContainerBaseBinding) :
        BaseBindingHolder<PagerContainerBaseBinding, List<RenderAlbumEntity>>(binding) {

        override fun isDisabled(): Boolean {
            return true
        }

        private val indexState = ObservableInt(0)

        /**
         * Cleared while scrollHost reports a child scroll, which holds back auto-advance ticks.
         */
        private var autoScrollEnabled = true

        init {
            // albums is declared below this block but is read only inside the callback, which runs
            // after construction has finished.
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Reaching the copy at the end jumps to the real first page without animation,
                    // which looks the same, so the pager wraps; with 3 albums plus the copy, page
                    // 3 snaps to page 0.
                    if (position == albums.size - 1) {
                        binding.viewPager.setCurrentItem(0, false)
                    }
                }

                override fun onPageSelected(position: Int) {
                    indexState.set(binding.viewPager.currentItem)
                }
            })
        }

        private val albums: MutableList<RenderAlbumEntity> = mutableListOf()

        override fun bindItem() {
            albums.clear()
            // data must be non-null and non-empty here, since albums[0] is read next; the list is
            // rebuilt on every bind.
            albums.addAll(this.data!!)
            // a copy of the first page at the end lets the pager wrap around
            albums.add(albums[0])

            // Only the first bind installs the adapter and starts the loop; later binds reuse them
            // and just refresh the pages.
            if (binding.viewPager.adapter == null) {
                binding.scrollHost.setOnChildScrollListener {
                    autoScrollEnabled = !it
                }
                binding.viewPager.adapter = RecommendAdapter()
                startLoop()
            } else {
                binding.viewPager.adapter?.notifyDataSetChanged()
            }
        }

        private fun startLoop() {
            recommendLoopJob?.cancel()
            // Tied to the view lifecycle and paused below STARTED, so ticks stop while the
            // fragment is not started and end with the view.
            recommendLoopJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                channelFlow<Unit> {
                    while (true) {
                        if (autoScrollEnabled) {
                            // Ticks are produced on Dispatchers.IO because of flowOn.
                            // autoScrollEnabled is checked again after the 3000 ms wait, so a
                            // child scroll that began during the wait suppresses this tick.
                            delay(3000)
                            if (autoScrollEnabled) {
                                offerSafely(Unit)
                            }
                        }
                    }
                }.flowOn(Dispatchers.IO)
                    .collectLatest {
                        try {
                            delay(100)
                            // The page change is posted to the main thread because it touches the
                            // view.
                            ThreadUtils.runOnMain(Runnable {
                                // Advances one page with animation; from the last real album this
                                // lands on the copy, which onPageScrolled then turns back into
                                // page 0.
                                binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
                            })
                        } catch (e: CancellationException) {
                            // superseded by a newer tick
                        }
                    }
            }
        }

        /**
         * One pager page; its isDisabled opens AudioMediaListActivity for the bound album and
         * returns true.
         */
        inner class RecommendItemViewHolder(binding: IndicatorBaseBinding) :
            BaseBindingHolder<IndicatorBaseBinding, RenderAlbumEntity>(binding) {

            override fun isDisabled(): Boolean {
                val data = this.data
                if (data != null) {
                    AudioMediaListActivity.start(
                        this.itemView.context,
                        data.id,
                        data.title,
                        data.subTitle,
                        104
                    )
                }
                return true
            }
            override fun bindItem(){
                binding.setSelectedIndex(indexState)

                // Each page receives its own adapter position alongside the shared indexState.
                binding.setIndex(bindingAdapterPosition)

                val title = data?.title
                // Titles longer than five characters are cut to their first four characters plus
                // an ellipsis: "ABCDEFG" becomes "ABCD...", while a five-character title is kept
                // whole.
                binding.descView.text = if (title?.length!! > 5) {
                    "${title.slice(0..3)}..."
                } else {
                    title
                }
                binding.titleView.text = data?.subTitle3
                binding.subtitleView.text = data?.subTitle
                // Glide.with on the fragment ties the cover request to the fragment's lifecycle
                // rather than the view's.
                Glide.with(this@PremiumVipCategoryFragment)
                    .load(data?.coverUrl)
                    .into(binding.iconView)
            }
        }

        /**
         * Pages come straight from the holder's albums list, copy included, so the page count is
         * one more than the number of albums bound.
         */
        inner class RecommendAdapter : RecyclerView.Adapter<BaseBindingHolder<*, *>>() {

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseBindingHolder<*, *> {

                return RecommendItemViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.item_premium_recommend,
                        parent,
                        false
                    )
                )
            }

            override fun onBindViewHolder(holder: BaseBindingHolder<*, *>, position: Int) {
                (holder as BaseBindingHolder<ViewDataBinding, Any>).bind(albums[position])
            }

            override fun getItemCount(): Int {
                return albums.size
            }
        }
    }

    /**
     * Marks the banner entry among CategoryAdapter items; its type, not its position, selects view
     * type 2.
     */
    data class OperationBean(val url: String)

    /**
     * Used for view type 3; it is hidden with INVISIBLE rather than GONE, so the cell still takes
     * its grid slot and height.
     */
    inner class BlankViewHolder(binding: PlayerBindingBase) :
        BaseBindingHolder<PlayerBindingBase, Any>(binding) {

        override fun isDisabled(): Boolean {
            return false
        }

        override fun bindItem() {
            binding.root.visibility = View.INVISIBLE
        }
    }

    /**
     * Marker item that getItemViewType maps to view type 3.
     */
    class FooterMarker
}
