/*
 * Shows a four-column grid of MediaEntry items with state layers around it, as the view side of a
 * presenter contract. The presenter is attached from outside through setPresenter. loadData asks
 * it for the list, or records a pending load that setPresenter carries out once it arrives. The
 * presenter calls back into showItems, showLoading, hideLoading, showEmpty, showError, showBlank
 * and notifyItemChanged, each of which selects a layer of clLayer. Item clicks and the refresh
 * button go back to the presenter.
 */
package com.baidu.car.radio.page.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.android.base.BaseFragment;
import com.baidu.android.recyclerview.BaseRecyclerAdapter;
import com.baidu.android.recyclerview.BaseViewHolder;
import com.baidu.android.recyclerview.ItemTypeProvider;
import com.baidu.android.recyclerview.OnItemClickListener;
import com.baidu.android.recyclerview.SmoothScrollGridLayoutManager;
import com.baidu.android.recyclerview.ViewHolderCreator;
import com.baidu.car.radio.R;
import com.baidu.car.radio.view.HandleKeyEventRecyclerView;
import com.baidu.car.radio.view.ListItemDecoration;
import com.baidu.media.ui.view.LoadingView;
import com.baidu.car.radio.common.ui.view.layerlayout.LayerConstraintLayout;
import com.baidu.media.util.Logger;
import com.baidu.media.util.NetworkUtils;
import com.baidu.media.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaListFragment extends BaseFragment implements MediaListContract.MediaListView {
	private static final String TAG = MediaListFragment.class.getSimpleName();

	HandleKeyEventRecyclerView rvList;

	LayerConstraintLayout clLayer;

	private LoadingView loadingView;

	private TextView emptyRemindView;

	/**
	 * Read from the arguments in readArguments. The value 3 makes showBlank use the no-recent
	 * layer instead of the blank one.
	 */
	private int instanceType;

	private MediaListContract.Presenter presenter;

	/**
	 * Holds the same list last passed to showItems, not a copy.
	 */
	public List<MediaEntry> items = new ArrayList<>();

	private BaseRecyclerAdapter<MediaEntry, BaseViewHolder<MediaEntry>> adapter;

	/**
	 * Set when loadData runs before any presenter exists, so that the request is not lost.
	 */
	private boolean pendingLoad;

	/**
	 * Time in milliseconds of the last accepted item click, used to drop clicks that come less
	 * than 1000 ms later.
	 */
	private long lastClickTime;

	private int preIndex = -1;

	/**
	 * Creates a new instance of this fragment for the given instance type.
	 */
	public static MediaListFragment newInstance(int instanceType) {
		Bundle args = new Bundle();
		args.putInt("instance_type", instanceType);
		MediaListFragment fragment = new MediaListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void readArguments(Bundle arguments) {
		instanceType = arguments.getInt("instance_type");
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_media_list, container, false);
		ButterKnife.bind(this, view);

		// Layers are addressed by number as their layouts name them: 1 loading, 2 load error, 3 no
		// recent, 4 blank, 5 empty data. showItems uses 0 and hideLoading uses -1, and neither
		// number has a layer inflated here.
		clLayer.inflateLayer(1, R.layout.layer_loadingfortitlepage_land);
		clLayer.inflateLayer(2, R.layout.layer_load_error_land);
		clLayer.inflateLayer(3, R.layout.layer_no_recent);
		clLayer.inflateLayer(4, R.layout.layer_blank);
		clLayer.inflateLayer(5, R.layout.layer_load_empty_data);
		// The refresh view is looked up after all layers are inflated. With no network it only
		// shows a toast; otherwise it asks the presenter to reload the list.
		clLayer.findViewById(R.id.refresh).setOnClickListener(l -> {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				ToastUtils.show(context, "当前无网络连接");
			} else {
				presenter.loadMediaList();
			}
		});

		setupRecyclerView();
		return view;
	}

	private void setupRecyclerView() {
		rvList.setNextTopViewId(R.id.iv_back);
		rvList.addItemDecoration(new ListItemDecoration());
		rvList.setHasFixedSize(true);
		// Four items per row.
		rvList.setLayoutManager(new SmoothScrollGridLayoutManager(context, 4));  // 创建GridLayoutManager
		adapter = new BaseRecyclerAdapter<MediaEntry, BaseViewHolder<MediaEntry>>(context)
				.setItemTypeProvider(new ItemTypeProvider<MediaEntry>() {
					@Override
					public int getLayoutId(int viewType) {
						Logger.debug(TAG + "===viewType===" + viewType);
						int layoutId;
						// viewType picks the layout here, and the switch in create picks the
						// holder. Both must map the same numbers, 0 to 4, or a holder would look
						// for views its layout lacks. Unknown types fall back to item_default and
						// DefaultViewHolder.
						switch (viewType) {
							case 0:
								layoutId = R.layout.item_icon_title;
								break;
							case 1:
								layoutId = R.layout.item_icon_title2;
								break;
							case 2:
								layoutId = R.layout.item_icon2_title2;
								break;
							case 3:
								layoutId = R.layout.item_date_icon2_title2;
								break;
							case 4:
								layoutId = R.layout.item_icon_title_recent;
								break;
							default:
								layoutId = R.layout.item_default;
								break;
						}
						return layoutId;
					}

					@Override
					public int getItemViewType(List<MediaEntry> entries, int position) {
						MediaEntry entry = entries.get(position);
						// A null entry yields -1, which takes the default layout and the default
						// holder.
						return entry == null ? -1 : entry.getViewType();
					}
				})
				.setViewHolderCreator(new ViewHolderCreator() {
					@Override
					public BaseViewHolder<MediaEntry> create(View view, int viewType) {
						BaseViewHolder<MediaEntry> viewHolder;
						switch (viewType) {
							case 0:
								viewHolder = new MediaListIconTitleViewHolder(view, context);
								break;
							case 1:
								viewHolder = new MediaListIconTitle2ViewHolder(view, context);
								break;
							case 2:
								viewHolder = new MediaListIcon2Title2ViewHolder(view, context);
								break;
							case 3:
								viewHolder = new MediaListDateIcon2Title2ViewHolder(view, context);
								break;
							case 4:
								viewHolder = new MediaListIconTitleRecentViewHolder(view, context);
								break;
							default:
								viewHolder = new DefaultViewHolder(view);
						}
						return viewHolder;
					}
				})
				.setOnItemClickListener(new OnItemClickListener<MediaEntry>() {
					@Override
					public void onItemClick(ViewGroup parent, View itemView, int position, MediaEntry data) {
						// 忽略一秒内的重复点击
						if (System.currentTimeMillis() - lastClickTime < 1000) {
							return;
						}
						// Only accepted clicks move lastClickTime. If a click is accepted at 5000
						// ms, one at 5800 is dropped and one at 6000 is accepted, since 1000 is
						// not below 1000.
						lastClickTime = System.currentTimeMillis();
						// The row's focus state is sent to the presenter together with its
						// position and entry.
						presenter.onItemClick(position, data, itemView.isFocused());
					}
				});
		rvList.setAdapter(adapter);
	}

	@Override
	protected void loadData() {
		Logger.info(TAG, this + "loadData");
		// Without a presenter the load is deferred. setPresenter runs it once and clears the flag,
		// so either call order leads to exactly one load.
		if (hasPresenter()) {
			presenter.loadMediaList();
		} else {
			pendingLoad = true;
		}
	}

	public void setPresenter(MediaListContract.Presenter presenter) {
		this.presenter = presenter;
		if (pendingLoad) {
			presenter.loadMediaList();
			pendingLoad = false;
		}
	}

	@Override
	public void showItems(List<MediaEntry> mediaEntries) {
		// Layer 0 is selected before the adapter receives the new data, and the list reference is
		// kept in items.
		clLayer.setLayer(0);
		adapter.setData(mediaEntries);
		items = mediaEntries;
	}

	public boolean hasPresenter() {
		return presenter != null;
	}

	@Override
	public void showLoading() {
		clLayer.setLayer(1);
		// The loading view is looked up on every call and kept for hideLoading. hideLoading
		// therefore expects showLoading to have run before it.
		loadingView = (LoadingView) clLayer.findViewById(R.id.tv_anim);
		loadingView.startLoading();
	}

	@Override
	public void showEmpty(String remind) {
		clLayer.setLayer(5);
		emptyRemindView = (TextView) clLayer.findViewById(R.id.tv_empty_remind_content);
		emptyRemindView.setText(remind);
	}

	@Override
	public void notifyItemChanged(int position, int playState) {
		Logger.debug("debugdev","==preIndex=="+preIndex);
		// playState is passed as the change payload, which is the form the holders' bindPayloads
		// reads as an Integer to update only the play state and title width.
		adapter.notifyItemChanged(position, playState);
	}

	@Override
	public void showToast(final String msg) {
		ToastUtils.show(context, msg);
	}

	@Override
	public void hideLoading() {
		clLayer.setLayer(-1);
		loadingView.stopLoading();
	}

	@Override
	public void showError() {
		clLayer.setLayer(2);
	}

	@Override
	public void showBlank() {
		// Only instance type 3 gets the no-recent layer; every other type gets the blank layer.
		if (instanceType == 3) {
			clLayer.setLayer(3);
		} else {
			clLayer.setLayer(4);
		}
	}
}
