/*
 * Shows music label groups as a vertical list, with each group's labels wrapped in a flexbox row,
 * and lets the user toggle labels through the InterestsEditViewModel passed in by setViewModel.
 * When the view is created it asks the view model for groups, drops the empty ones and rebinds the
 * list. Each label view shows its selected state from the view model and toggles it on click. Each
 * label also registers two Vts nodes: a "select" node with an utterance that passes its filter
 * only while the label is unselected, and an "unselect" node that passes only while it is
 * selected. Each change asks VtsHub to report again, so the nodes follow the selection.
 */
package com.baidu.car.radio.interests.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.databinding.NameListBaseBinding;
import com.baidu.car.radio.databinding.PlainRecyclerBinding;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup.MusicLabel;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.core.VtsNodeInfo.VtsNodeBuilder;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MusicInterestsEditFragment extends BaseFragment {
    /**
     * Handed to the NodeBuilder of each label's select node; the other map goes to each label's
     * unselect node.
     */
    private final Map<MusicLabel, VtsNodeInfo> selectableLabelViews = new HashMap<>();
    private final Map<MusicLabel, VtsNodeInfo> unselectableLabelViews = new HashMap<>();

    /**
     * Null until the first load finishes; while null the group adapter reports zero items.
     */
    private List<MusicLabelGroup> groups;
    private InterestsEditViewModel viewModel;
    private PlainRecyclerBinding binding;
    private RecyclerView.Adapter<GroupViewHolder> groupAdapter;

    public static MusicInterestsEditFragment newInstance() {
        return new MusicInterestsEditFragment();
    }

    /**
     * Must run before updateGroups, which calls notifyDataSetChanged on groupAdapter.
     */
    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        groupAdapter = new RecyclerView.Adapter<GroupViewHolder>() {

            @NonNull
            @Override
            public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                NameListBaseBinding binding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.item_interests_edit_group,
                        parent,
                        false);
                return new GroupViewHolder(binding);
            }

            @Override
            public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
                holder.bind(ListUtils.get(groups, position));
            }

            @Override
            public int getItemCount() {
                // Reads the field each time it is called, so replacing the list in updateGroups
                // followed by a notify is enough to refresh.
                return (groups == null) ? 0 : groups.size();
            }
        };
        recyclerView.setAdapter(groupAdapter);
        VtsViewUtils.registerScrollListener(recyclerView);
    }

    /**
     * Edits the posted list in place. Example: [A with 2 labels, B with none, null] becomes [A]. A
     * null list is stored as it is, and the adapter then shows nothing.
     */
    private void updateGroups(List groups) {
        if (groups != null) {
            // Drop groups that have no labels to show
            Iterator<MusicLabelGroup> iterator = groups.listIterator();
            while (iterator.hasNext()) {
                MusicLabelGroup group = iterator.next();
                if (null == group || ListUtils.isEmpty(group.getLabels())) {
                    iterator.remove();
                }
            }
        }
        this.groups = groups;
        groupAdapter.notifyDataSetChanged();
        // Reports again so the Vts nodes match the labels now on screen.
        VtsHub.getInstance().requestReportOnMain();
    }

    public void setViewModel(InterestsEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_music_interests_edit,
                container,
                false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports on every resume, so nodes are refreshed when the screen comes back.
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(binding.recyclerView);

        // If groups were already loaded for this fragment instance, a newly created view only gets
        // a fresh adapter, which reads the kept list without loading again.
        if (groups == null) {
            // Without a view model nothing is loaded and the list stays empty.
            if (viewModel != null) {
                viewModel.getMusicGroups().observe(
                        getViewLifecycleOwner(), this::updateGroups);
            }
        }
    }

    /**
     * Binds one group: its name plus a nested label list. The nested adapter reads getData() at
     * bind time, so moving the holder to another group only needs the notify in bindItem.
     */
    class GroupViewHolder extends BaseBindingHolder<NameListBaseBinding, MusicLabelGroup> {
        RecyclerView.Adapter<LabelViewHolder> labelAdapter;

        public GroupViewHolder(NameListBaseBinding binding) {
            super(binding);
            labelAdapter = new RecyclerView.Adapter<LabelViewHolder>() {

                @NonNull
                @Override
                public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    TextView itemView = (TextView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_interest_label, parent, false);

                    return new LabelViewHolder(itemView);
                }

                @Override
                public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
                    holder.bindLabel(ListUtils.get(getData().getLabels(), position));
                }

                @Override
                public int getItemCount() {
                    return ListUtils.size(getData().getLabels());
                }
            };
            binding.recyclerView.setAdapter(labelAdapter);
            // A ROW flexbox wraps the labels onto new lines once a line is full.
            binding.recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW));
            FlexboxItemDecoration divider = new FlexboxItemDecoration(getContext());
            divider.setDrawable(getContext().getDrawable(R.drawable.interests_edit_group_divider));
            binding.recyclerView.addItemDecoration(divider);
        }

        @Override
        protected boolean isDisabled() {
            return false;
        }

        @Override
        protected void bindItem() {
            NameListBaseBinding binding = getBinding();
            MusicLabelGroup data = getData();

            binding.nameText.setText(data.getName());
            labelAdapter.notifyDataSetChanged();
        }

        /**
         * One label chip. label holds the value bound last, and the click handler toggles that
         * value.
         */
        class LabelViewHolder extends RecyclerView.ViewHolder {
            final TextView labelView;
            MusicLabel label;

            public LabelViewHolder(TextView itemView) {
                super(itemView);
                labelView = itemView;
                itemView.setOnClickListener(this::onLabelClicked);
                // Select node: the label comes from the group's list at this holder's adapter
                // position.
                VtsTagUtils.addNodeFinder(itemView, new NodeBuilder<MusicLabel>(selectableLabelViews) {
                    @Override
                    protected int getIndex() {
                        // Indices start at 1: adapter position 0 gives index 1.
                        return getBindingAdapterPosition() + 1;
                    }

                    @Override
                    protected void configure(VtsNodeBuilder builder, int index, MusicLabel label) {
                        String name = label.getName();
                        // The filter asks the view model when it is checked, so after a toggle
                        // this node is offered only while the label is unselected.
                        builder.setName(name)
                                .addUtterance(getString(R.string.vts_common_select_name, name))
                                .setFilter(info -> isUnselected(label, info));
                    }

                    @Override
                    protected MusicLabel getKey() {
                        return ListUtils.get(getData().getLabels(),
                                getBindingAdapterPosition());
                    }

                    private boolean isUnselected(MusicLabel label, VtsNodeInfo tag) {
                        return !viewModel.isSelected(label);
                    }
                });

                // Unselect node: it uses the same position and key lookup as the select node, but
                // its filter passes only while the label is selected.
                VtsTagUtils.addNodeCallback(itemView, true, new NodeBuilder<MusicLabel>(unselectableLabelViews) {
                    @Override
                    protected int getIndex() {
                        return getBindingAdapterPosition() + 1;
                    }

                    @Override
                    protected void configure(VtsNodeBuilder builder, int index, MusicLabel label) {
                        builder.setName(getString(R.string.vts_common_unselect_name, label.getName()))
                                .setFilter(info -> isSelected(label, info));
                    }

                    @Override
                    protected MusicLabel getKey() {
                        return ListUtils.get(getData().getLabels(),
                                getBindingAdapterPosition());
                    }

                    private boolean isSelected(MusicLabel label, VtsNodeInfo tag) {
                        return viewModel.isSelected(label);
                    }
                });
            }

            /**
             * The whole label adapter is refreshed after the toggle so every chip's selected state
             * is redrawn. The report then lets the node filters be checked again.
             */
            private void onLabelClicked(View view) {
                viewModel.toggleLabel(label);
                labelAdapter.notifyDataSetChanged();
                VtsHub.getInstance().requestReportOnMain();
            }

            /**
             * The selected state comes from the view model, not from the chip, so a recycled view
             * shows its new label correctly.
             */
            public void bindLabel(MusicLabel label) {
                this.label = label;
                labelView.setText(label.getName());
                labelView.setSelected(viewModel.isSelected(this.label));
            }
        }
    }
}
