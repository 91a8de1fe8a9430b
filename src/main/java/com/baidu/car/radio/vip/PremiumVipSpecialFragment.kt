/*
 * Shows the albums of one premium VIP category in a five-column grid, with a full-width title row
 * before each album list. The factory puts the category id in the arguments, onCreate reads it
 * back, and onViewCreated wires the binding, adapter, refresh and voice-scroll helpers, observes
 * the view model, and then starts the first load. The view model's load state feeds the
 * ObservableField bound to the layout. Its category list is flattened by CategoryAdapter into
 * header pairs and album entities. Pull-to-refresh and the retry button both force a reload.
 */
package com.baidu.car.radio.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.car.radio.R
import com.baidu.car.radio.adapter.binding.BaseBindingHolder
import com.baidu.car.radio.audio.albumlist.AlbumListAdapter
import com.baidu.car.radio.common.business.status.LoadState
import com.baidu.car.radio.common.ui.base.BaseFragment
import com.baidu.car.radio.databinding.StatusListBinding
import com.baidu.car.radio.databinding.TitleDescriptionBaseBinding
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController
import com.baidu.car.radio.sdk.core.bean.RenderAlbumListEntity
import com.baidu.car.radio.sdk.core.bean.RenderCategoryAlbumEntity
import com.baidu.car.radio.sdk.net.connectivity.NetStateManager
import com.baidu.car.radio.view.decoration.GridSpaceItemDecoration
import com.baidu.car.radio.vip.viewmodel.PremiumVipZoneViewModel
import com.baidu.car.radio.vts.core.VtsHub
import com.baidu.car.radio.vts.helper.VtsViewUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class PremiumVipSpecialFragment : BaseFragment() {
    companion object FACTORY {
        /**
         * The id is stored under the key "id", which onCreate reads back into categoryId.
         */
        fun create(id: String): PremiumVipSpecialFragment = PremiumVipSpecialFragment().apply {
            arguments = Bundle().apply { putString("id", id) }
        }
    }

    private lateinit var mBinding: StatusListBinding
    private val viewModel: PremiumVipZoneViewModel by viewModels()
    /**
     * Bound to the layout through setState; once it holds FINISH, later states from the view model
     * are ignored.
     */
    private val loadState = ObservableField<LoadState>()
    /**
     * Stays an empty string when no "id" argument was given, and that empty value is still passed
     * to the view model.
     */
    private var categoryId: String = ""
    private var adapter: CategoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, so categoryId is set before onViewCreated calls startLoad.
        categoryId = arguments?.getString("id") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil
            .inflate(inflater, R.layout.fragment_premium_vip_category, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.setState(loadState)
        mBinding.noDataLayout.setTitle(getString(R.string.audio_one_click_empty))
        mBinding.errorLayout.retryButton.setOnClickListener { onRetryClick(it) }

        // 3. 设置专辑列表的滚动与刷新状态
        adapter = CategoryAdapter()
        // Headers take all 5 spans, so each one fills its own row, while albums take 1 span each
        // and sit five to a row. For example, a list with 7 albums gives a header row, then a row
        // of 5 albums, then a row of 2.
        val layoutManager = GridLayoutManager(requireContext(), 5)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if(adapter?.getItem(position) is Pair<*, *>)
                    5 else 1
            }
        }
        mBinding.recyclerView.layoutManager = layoutManager
        mBinding.recyclerView.adapter = adapter
        mBinding.refreshLayout.setEnableLoadMore(true)
        // A pull-to-refresh forces a reload instead of reusing data the view model already holds.
        mBinding.refreshLayout.setOnRefreshListener(OnRefreshListener {
            startLoad(isForceRefresh = true)
        })

        mBinding.recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top),
                resources.getDimensionPixelSize(R.dimen.subpage_media_card_item_space_vertical),
                resources.getDimensionPixelSize(R.dimen.premium_special_tittle_item_space_bottom)
            )
        )

        // 4. 观察ViewModel的加载状态与专辑数据
        viewModel.getLoadState().observe(viewLifecycleOwner) { onLoadStateChanged(it) }
        // Both observers are registered after the adapter is assigned, so onCategoryLoaded can
        // dereference it with !!.
        viewModel.getCategoryAlbumList().observe(viewLifecycleOwner) { onCategoryLoaded(it) }

        VtsViewUtils.speakScrollCommands(
            mBinding.recyclerView,
            1
        )
        VtsViewUtils.registerScrollListener(mBinding.recyclerView)
        // 5. 进行首次加载
        startLoad(false)
    }

    private fun onLoadStateChanged(state: LoadState) {
        VtsHub.getInstance().requestReportOnMain()
        // Once FINISH is reached, the bound state is frozen; later emissions only trigger the
        // voice report above.
        if (loadState.get() == LoadState.FINISH) {
            return
        }
        loadState.set(state)
    }

    private fun onCategoryLoaded(entity: RenderCategoryAlbumEntity) {
        mBinding.refreshLayout.finishRefresh()
        // The whole category arrives in one response, so the refresh layout is told that nothing
        // more can be loaded.
        mBinding.refreshLayout.setNoMoreData(true)
        // On a null or empty list, the adapter keeps whatever it showed before, and only the view
        // model's load state is cleared.
        if (entity.categoryList.isNullOrEmpty()) {
            viewModel.clearLoadState()
        } else {
            adapter!!.setItems(entity.categoryList)
        }
    }

    private fun onRetryClick(v: View) {
        // When offline, the error text is spoken through the playback controller and no load is
        // attempted.
        if (!NetStateManager.getInstance().isConnected) {
            PlaybackController.getInstance().play(getString(R.string.net_work_error))
        } else {
            startLoad(isForceRefresh = true)
        }
    }

    fun startLoad(isForceRefresh: Boolean) {
        // The coroutine waits until the lifecycle is at least CREATED and is cancelled with the
        // fragment's lifecycle scope.
        lifecycleScope.launchWhenCreated {
            viewModel.loadCategoryAlbums(categoryId, isForceRefresh)
        }
    }

    /**
     * VIP专辑适配器
     * @see R.layout.item_audio_albums
     * which will try to inflate by item info
     */
    inner class CategoryAdapter : RecyclerView.Adapter<BaseBindingHolder<*, *>>() {
        /**
         * Holds Pair<title, desc> headers mixed with album entities; the item type is told apart
         * by whether it is a Pair.
         */
        private val items = mutableListOf<Any>()

        fun setItems(list: List<RenderAlbumListEntity>) {
            // 对于每一个专辑列表, 生成一个标题栏, 并显示该列表下的专辑
            // 生成一个标题栏头部对象和专辑列表一起填入
            items.clear()
            // For input lists A (2 albums) and B (1 album), the items become [headerA, a0, a1,
            // headerB, b0].
            for(cont in list) {
                items.add(Pair(cont.title, cont.desc)) // 标题头
                // Numbering restarts at 0 for each list, so the index shown on an album is its
                // position within its own category.
                cont.albumList.forEachIndexed { index, alb ->
                    alb.numeration = index
                    items.add(alb)
                }
            }

            // The list is fully replaced, so the whole dataset is redrawn.
            notifyDataSetChanged()
        }

        /**
         * Type 1 marks a header; onCreateViewHolder maps 1 to TitleViewHolder and every other
         * value to the album holder.
         */
        override fun getItemViewType(position: Int) =
            if (getItem(position) is Pair<*, *>) 1 else 0

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseBindingHolder<*, *> {
            return when (viewType) {
                1 -> TitleViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.item_premium_special_title,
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
                    105,
                    0,
                    null,
                    null
                )
            }
        }

        override fun onBindViewHolder(holder: BaseBindingHolder<*, *>, position: Int) {
            holder.bind(getItem(position))
        }

        /**
         * Also used by the span lookup, so every position it is given must be within items.
         */
        fun getItem(position: Int): Any = items[position]
        override fun getItemCount(): Int  = items.size
    }

    /**
     * 标题布局, 包含一个标题和一个描述
     */
    inner class TitleViewHolder(binding: TitleDescriptionBaseBinding) :
        BaseBindingHolder<TitleDescriptionBaseBinding, Pair<String, String>>(binding) {
        /**
         * The first element of the pair is the title and the second is the description; with no
         * data, both texts are set to null.
         */
        override fun bindItem() = with(binding) {
            descView.text = data?.second
            titleView.text = data?.first
        }

        override fun isDisabled(): Boolean = false
    }
}
