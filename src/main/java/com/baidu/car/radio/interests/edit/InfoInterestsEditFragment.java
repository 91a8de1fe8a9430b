/*
 * Shows the information interest labels as three titled groups in a vertical list, each group
 * laying out its labels in flexbox rows, and lets the user toggle labels by touch or by voice.
 * Label data arrives through the view model's LiveData and bindLabels splits it into groups. Each
 * group holder owns a small child adapter that binds the labels of whatever group it currently
 * holds. Selection state is not kept here: binding, clicks and both voice-node filters all ask the
 * shared view model. setViewModel must therefore be called before the view is created, or nothing
 * is loaded.
 */
package com.baidu.car.radio.interests.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Predicate;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.databinding.NameListBaseBinding;
import com.baidu.car.radio.databinding.RecyclerViewBinding;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList.InformationLabel;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兴趣标签编辑页面的资讯兴趣设置Fragment
 */
public class InfoInterestsEditFragment extends BaseFragment {
    /**
     * Supplied by the hosting activity through setViewModel, and read by every label holder for
     * toggling and selection checks.
     */
    private InterestsEditViewModel viewModel;
    private RecyclerViewBinding binding;
    /**
     * Null until the first label list arrives, so the group adapter reports zero items and
     * onViewCreated can tell whether data was already bound.
     */
    private List<InterestGroup> groups;
    private RecyclerView.Adapter<GroupViewHolder> groupAdapter;
    /**
     * Voice nodes for select commands, keyed by label and handed to the select NodeBuilder of
     * every label holder.
     */
    private final Map<InformationLabel, VtsNodeInfo> selectedLabels = new HashMap<>();
    /**
     * The matching map for unselect commands, handed to the unselect NodeBuilder of every label
     * holder.
     */
    private final Map<InformationLabel, VtsNodeInfo> unselectedLabels = new HashMap<>();

    /**
     * 兴趣分组
     */
    class InterestGroup {
        /**
         * Group key passed to the view model with every label; bindLabels sets it to RADIO, NEWS
         * or AUDIO.
         */
        final String type;
        final String title;
        final List<InformationLabel> labels;

        InterestGroup(String type, String title, List<InformationLabel> labels) {
            this.type = type;
            this.title = title;
            this.labels = labels;
        }
    }

    /**
     * 兴趣分组的ViewHolder
     */
    class GroupViewHolder extends BaseBindingHolder<NameListBaseBinding, InterestGroup> {
        /**
         * Child adapter that reads from getData(), so it only has meaning after the holder is
         * bound; bindItem resets it whenever the holder is rebound to another group.
         */
        RecyclerView.Adapter<LabelViewHolder> labels = new RecyclerView.Adapter<LabelViewHolder>() {
            @NonNull
            @Override
            public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createLabelHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
                bindLabelHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return getData().labels.size();
            }
        };

        public GroupViewHolder(NameListBaseBinding binding) {
            super(binding);
            binding.recyclerView.setAdapter(labels);
            // Dividers between labels are drawn from interests_edit_group_divider, and the flexbox
            // layout manager places the labels in rows.
            FlexboxItemDecoration decoration = new FlexboxItemDecoration(InfoInterestsEditFragment.this.getContext());
            decoration.setDrawable(InfoInterestsEditFragment.this.getContext()
                    .getDrawable(R.drawable.interests_edit_group_divider));
            binding.recyclerView.addItemDecoration(decoration);
            binding.recyclerView.setLayoutManager(new FlexboxLayoutManager(InfoInterestsEditFragment.this.getContext(),
                    FlexDirection.ROW));
        }

        @Override
        protected boolean isDisabled() {
            return false;
        }

        @Override
        protected void bindItem() {
            NameListBaseBinding binding = getBinding();
            InterestGroup group = getData();
            binding.nameText.setText(group.title);
            // The child adapter is reset after the title so a recycled holder drops the labels of
            // its previous group.
            labels.notifyDataSetChanged();
        }

        LabelViewHolder createLabelHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            TextView textView = (TextView) inflater.inflate(R.layout.item_interest_label, parent, false);
            // The holder keeps the group type it was created for, but clicks and selection checks
            // read getData().type when they run, which follows rebinding.
            return new LabelViewHolder(getData().type, textView);
        }

        void bindLabelHolder(@NonNull LabelViewHolder holder, int position) {
            holder.bindLabel(ListUtils.get(getData().labels, position));
        }

        class LabelViewHolder extends RecyclerView.ViewHolder {
            final String value;
            final TextView textView;
            private final Predicate<VtsNodeInfo> selectedSetter;
            private final Predicate<VtsNodeInfo> unselectedSetter;
            InformationLabel label;

            public LabelViewHolder(String value, TextView textView) {
                super(textView);
                this.value = value;
                this.textView = textView;
                // A click is routed to onLabelClicked with the group type of the holder's current
                // data.
                textView.setOnClickListener(view -> onLabelClicked(getData().type, view));
                // The filters cross over: the select node's filter passes only while the label is
                // not selected, and the unselect node's only while it is, so a voice command is
                // offered only when it would change the state.
                selectedSetter = node -> isLabelUnselected(node);
                unselectedSetter = node -> isLabelSelected(node);
                // The select node is named after the label, carries a select utterance, and is
                // keyed by the label currently bound, so it follows rebinding.
                VtsTagUtils.addNodeFinder(textView, new NodeBuilder<InformationLabel>(selectedLabels) {
                    @Override
                    protected int getIndex() {
                        // Adapter positions are zero-based, so the label at position 2 gets index
                        // 3.
                        return getBindingAdapterPosition() + 1;
                    }

                    @Override
                    protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, InformationLabel label) {
                        String name = label.getName();
                        builder.setName(name).addUtterance(getString(R.string.vts_common_select_name, name));
                    }

                    @Override
                    protected void onNodeReused(VtsNodeInfo node) {
                        // When the builder reuses a node, this holder's filter is set on it again
                        // so the check runs against this holder's label.
                        node.setFilter(selectedSetter);
                    }

                    @Override
                    protected InformationLabel getKey() {
                        return LabelViewHolder.this.label;
                    }
                });
                // The unselect node is registered with addNodeCallback and the unselectedLabels
                // map, and it only gets the unselect phrase as its name, with no extra utterance
                // unlike the select node.
                VtsTagUtils.addNodeCallback(textView, true,
                        new NodeBuilder<InformationLabel>(unselectedLabels) {
                    @Override
                    protected int getIndex() {
                        return getBindingAdapterPosition() + 1;
                    }

                    @Override
                    protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, InformationLabel label) {
                        builder.setName(getString(R.string.vts_common_unselect_name, label.getName()));
                    }

                    @Override
                    protected void onNodeReused(VtsNodeInfo node) {
                        node.setFilter(unselectedSetter);
                    }

                    @Override
                    protected InformationLabel getKey() {
                        return LabelViewHolder.this.label;
                    }
                });
            }

            private void onLabelClicked(String group, View view) {
                // Uses the label last bound; the view model flips its state within this group.
                viewModel.toggleInfoLabel(group, label);
                // Rebinding every label of the group reruns bindLabel, which updates setSelected
                // from the new state.
                labels.notifyDataSetChanged();
                // Both voice-node filters depend on the selection, so a report is requested after
                // each toggle.
                VtsHub.getInstance().requestReportOnMain();
            }

            private boolean isLabelSelected(VtsNodeInfo node) {
                return viewModel.isInfoLabelSelected(getData().type, label);
            }

            private boolean isLabelUnselected(VtsNodeInfo node) {
                return !viewModel.isInfoLabelSelected(getData().type, label);
            }

            public void bindLabel(InformationLabel label) {
                this.label = label;
                textView.setText(label.getName());
                // The selected state is read from the view model on every bind, not stored on the
                // holder.
                textView.setSelected(viewModel.isInfoLabelSelected(getData().type, this.label));
            }
        }
    }

    public static InfoInterestsEditFragment newInstance() {
        return new InfoInterestsEditFragment();
    }

    /**
     * The adapter is kept in groupAdapter so that bindLabels can notify it when data arrives.
     */
    private void setupGroupList(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(groupAdapter = new RecyclerView.Adapter<GroupViewHolder>() {
            @NonNull
            @Override
            public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createGroupHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
                bindGroupHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                // Reports zero rows until the first label list has been bound.
                return groups == null ? 0 : groups.size();
            }
        });
        VtsViewUtils.registerScrollListener(recyclerView);
    }

    GroupViewHolder createGroupHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_interests_edit_group, parent, false));
    }

    void bindGroupHolder(@NonNull GroupViewHolder holder, int position) {
        holder.bind(ListUtils.get(groups, position));
    }

    private void bindLabels(InformationLabelList labels) {
        // Groups are rebuilt on each emission in the fixed order RADIO, NEWS, AUDIO; these type
        // keys are the same ones InfoInterestsStorage writes.
        this.groups = new ArrayList<>();
        this.groups.add(new InterestGroup("RADIO", ResourceUtils.getString(R.string.radio), labels.getRadio()));
        this.groups.add(new InterestGroup("NEWS", ResourceUtils.getString(R.string.news), labels.getNews()));
        this.groups.add(new InterestGroup("AUDIO", ResourceUtils.getString(R.string.audio), labels.getAudio()));
        // groupAdapter must already exist, which is why onViewCreated sets up the list before
        // subscribing.
        this.groupAdapter.notifyDataSetChanged();
    }

    public void setViewModel(InterestsEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_info_interests_edit, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested each time the page resumes, just as after a label click.
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before observe, because bindLabels notifies groupAdapter and setupGroupList is
        // where it is assigned.
        setupGroupList(binding.recyclerView);
        // When groups survive from an earlier view, the new adapter shows them at once and no
        // second observer is added; without a view model nothing is observed and the list stays
        // empty.
        if (groups == null && viewModel != null) {
            viewModel.getInformationLabels().observe(getViewLifecycleOwner(), this::bindLabels);
        }
    }
}
