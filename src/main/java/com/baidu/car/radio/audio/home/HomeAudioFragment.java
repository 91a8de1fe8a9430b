/*
 * Shows the audio home page as a two-row horizontal grid and reloads it when the login or account
 * state changes. Each load asks HomeAudioViewModel for a fresh LiveData of items, and updateItems
 * copies the result into the items list that both the span lookup and HomeAudioAdapter read, then
 * notifies the adapter. The retry button, face login, account changes and cleared home pages all
 * lead to loadData(true). A cleared-pages reload that arrives while no view exists is kept in
 * reloadPending and applied by the first load in onViewCreated.
 */
package com.baidu.car.radio.audio.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.audio.home.model.HomeAudioItem;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.common.ui.view.recyclerview.GridSpacingDecoration;
import com.baidu.car.radio.databinding.HomeListBaseBinding;
import com.baidu.car.radio.interests.InterestsManager;
import com.baidu.car.radio.sdk.faceos.api.FaceOsManager;
import com.baidu.car.radio.sdk.ximalaya.XimalayaAccount;
import com.baidu.car.radio.sdk.ximalaya.XimalayaManager;
import com.baidu.car.radio.sdk.base.executor.ThreadUtils;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.base.utils.observable.Observer;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.helper.VtsViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeAudioFragment extends BaseFragment implements InterestsManager.InterestsListener {

    private static final String TAG = "BaseFragment";

    /**
     * Indexed directly by HomeAudioItem.viewType, so view types must lie in 0..9, and index 0 is
     * never set and stays 0. With two spans in a horizontal grid, size 2 fills a whole column and
     * size 1 takes one of its two rows, so a type-2 item followed by a type-3 item stack in one
     * column.
     */
    private static final int[] spanSizeByViewType = new int[10];

    // Span size taken by each item view type in the grid.
    static {
        spanSizeByViewType[1] = 2;
        spanSizeByViewType[2] = 1;
        spanSizeByViewType[3] = 1;
        spanSizeByViewType[4] = 2;
        spanSizeByViewType[5] = 2;
        spanSizeByViewType[6] = 2;
        spanSizeByViewType[7] = 2;
        spanSizeByViewType[8] = 1;
        spanSizeByViewType[9] = 1;
    }


    /**
     * The fragment owns this list and shares it by reference with the adapter and the span lookup;
     * updateItems replaces its contents and then notifies the adapter.
     */
    private final List<HomeAudioItem> items = new ArrayList<>();

    private HomeAudioViewModel viewModel;
    private HomeAudioAdapter adapter;

    private HomeListBaseBinding binding;

    /**
     * Set by reload when no view exists; onViewCreated uses it to force the first load and then
     * clears it.
     */
    private boolean reloadPending;

    private final Observer<String> bdussObserver;
    private final Observer<XimalayaAccount> accountObserver;

    public HomeAudioFragment() {
        bdussObserver = this::onFaceLogin;
        accountObserver = this::onAccountChanged;
    }

    /**
     * To create a new instance of {@link HomeAudioFragment}.
     *
     * @return a new {@link HomeAudioFragment}
     */
    public static HomeAudioFragment newInstance() {
        return new HomeAudioFragment();
    }

    private void onRetryClicked(View view) {
        loadData(true);
    }

    private void setupRecyclerView(final RecyclerView recyclerView) {
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                final HomeAudioItem item = ListUtils.getItem(items, position);
                // A position past the end of the list gets span 0 instead of an array lookup.
                return item == null ? 0 : spanSizeByViewType[item.viewType];
            }
        });
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        final GridSpacingDecoration decoration = new GridSpacingDecoration(
                ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_item_space),
                ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_item_space_vertical)) {
            private final int contentTopSpace = ResourceUtils.getDimensionPixelSize(
                    R.dimen.home_content_top_room);

            private final int albumMarginTop = ResourceUtils.getDimensionPixelSize(
                    R.dimen.home_album_margin_top);

            @Override
            protected int getExtraTopOffset(int position) {
                switch (position) {
                    case 1:
                    case 4:
                        return 0;
                    case 6:
                        return contentTopSpace - albumMarginTop;
                    default:
                        return contentTopSpace;
                }
            }
        }.setFirstColumnLeft(
                ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_item_left_space))
                .setLastColumnRight(
                        ResourceUtils.getDimensionPixelSize(R.dimen.horizontal_list_margin_right));

        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);

        // The fragment is both lifecycle owner and view model store owner here, so the
        // AudioOneClickViewModel the adapter creates is scoped to this fragment.
        adapter = new HomeAudioAdapter(requireActivity(), items,
                getChildFragmentManager(), this, this);
        recyclerView.setAdapter(adapter);

        VtsViewUtils.speakScrollCommands(recyclerView, 0);
        VtsViewUtils.registerScrollListener(recyclerView);
    }

    private static void onLoadStateChanged(LoadState loadState) {
        VtsHub.getInstance().requestReportOnMain();
    }

    private void onAccountChanged(XimalayaAccount account) {
        // A null account or one that is not cached forces a reload; a cached account leaves the
        // page as it is.
        if (account == null || !account.isCached()) {
            Logger.info(TAG, "Ximalaya account changed: " + account + ", reload home page");
            loadData(true);
        }
    }

    /**
     * Any non-null value from the view model's toast message LiveData is passed to
     * PlaybackController.play, and null is ignored.
     */
    private static void onKeywordChanged(String keyword) {
        if (keyword != null) {
            PlaybackController.getInstance().play(keyword);
        }
    }

    /**
     * Refills the list in place rather than assigning a new one, because the adapter and span
     * lookup hold this same list object; adapter must already exist, which setupRecyclerView
     * ensures.
     */
    private void updateItems(List<HomeAudioItem> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each call observes a new LiveData on the view lifecycle, so the observer is removed with the
     * view; forceLoad true also makes the view model check connectivity first.
     */
    private void loadData(boolean forceLoad) {
        viewModel.loadHomeItems(forceLoad).observe(getViewLifecycleOwner(), this::updateItems);
        viewModel.getLoadState().observe(getViewLifecycleOwner(), HomeAudioFragment::onLoadStateChanged);
    }

    private void onFaceLogin(String bduss) {
        if (FaceOsManager.getInstance().hasBduss()) {
            Logger.info(TAG, "face os login, reload audio home page data.");
            loadData(true);
        }
    }

    /**
     * Without a view there is no adapter or view lifecycle owner to observe with, so the request
     * waits in reloadPending.
     */
    private void reload() {
        if (getView() == null) {
            reloadPending = true;
            return;
        }
        loadData(true);
    }


    @Override
    public void onHomePagesCleared(boolean clearCurrentPage, boolean clearDataDirectly,
                                   boolean reloadRequired) {
        // Only clearDataDirectly leads to a reload; the other two flags are not used here, and the
        // reload is posted through ThreadUtils rather than run inside the callback.
        if (clearDataDirectly) {
            ThreadUtils.post(this::reload);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(HomeAudioViewModel.class);
        // These observers use the fragment itself as lifecycle owner, so they are registered once
        // per fragment, not once per view.
        FaceOsManager.getInstance().observeBduss(this, bdussObserver);
        XimalayaManager.getInstance().getAccountObservable().observe(this,
                accountObserver);
        // Paired with removeListener in onDestroy.
        InterestsManager.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final HomeListBaseBinding dataBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_home_audio, container, false);
        // Lets the layout's binding expressions observe the view model's LiveData.
        dataBinding.setLifecycleOwner(this);
        dataBinding.setHomeViewModel(viewModel);
        binding = dataBinding;
        return dataBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InterestsManager.getInstance().removeListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            VtsHub.getInstance().requestReportOnMain();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.loadErrorLayout.retryButton.setOnClickListener(this::onRetryClicked);
        viewModel.getToastMessage().observe(getViewLifecycleOwner(),
                HomeAudioFragment::onKeywordChanged);
        // The list and adapter must exist before loadData, because updateItems calls the adapter.
        // The first load is forced only when a reload came while the view was gone.
        setupRecyclerView(binding.recyclerView);
        loadData(reloadPending);
        reloadPending = false;
    }
}
