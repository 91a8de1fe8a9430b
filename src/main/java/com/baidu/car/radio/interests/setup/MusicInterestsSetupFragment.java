/*
 * Shows one list of music labels taken from the groups in the "labels" argument JSON, putting
 * names from a fixed priority set first and topping up from the remaining labels to 24, then lets
 * the user toggle them and confirm or skip. The label list and the selection set are fragment
 * state shared by the adapter and every holder. The adapter field is created in onViewCreated, and
 * holders redraw the list through it after each tap. Confirm hands the selection set to the
 * listener, while cancel empties it and hands over null. Each holder also registers voice select
 * and unselect nodes whose filters read the same set.
 */
package com.baidu.car.radio.interests.setup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.databinding.InstructionBinding;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.http.labels.bean.MusicLabelGroup;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 音乐兴趣设置页.
 */
public class MusicInterestsSetupFragment
        extends BaseFragment implements View.OnClickListener {
    public static MusicInterestsSetupFragment newInstance() {
        return new MusicInterestsSetupFragment();
    }

    private InstructionBinding binding;
    /**
     * Labels actually shown, in display order: all priority matches in group order, then other
     * labels as filler.
     */
    private final List<MusicLabelGroup.MusicLabel> displayLabels = new ArrayList<>();
    /**
     * Selection shared by all holders and passed itself to the listener on confirm; membership
     * relies on MusicLabel equality and hashing.
     */
    private final Set<MusicLabelGroup.MusicLabel> selectedLabels = new HashSet<>();
    private final ObservableInt selectedCount = new ObservableInt();

    /**
     * Created in onViewCreated; holders call notifyDataSetChanged on it after each tap.
     */
    private RecyclerView.Adapter<MusicLabelHolder> adapter;
    private MusicConfirmListener confirmListener;

    /**
     * Label names that are always shown when present in the data; matching is exact string
     * equality against getName.
     */
    private static final Set<String> priorityLabelNames = new HashSet<>();

    static {
        priorityLabelNames.addAll(Arrays.asList("说唱", "电子", "经典老歌", "KTV金曲", "流行", "轻音乐",
                "民谣", "摇滚", "爵士", "R&B", "布鲁斯", "古典", "后摇", "乡村", "金属", "伤感", "快乐", "治愈",
                "思念", "90年代", "80年代", "70年代"));
    }

    /** 选中的节点与行为绑定 */
    private final Map<MusicLabelGroup.MusicLabel, VtsNodeInfo> selectActions = new HashMap<>();
    /** 取消选中的节点与行为绑定 */
    private final Map<MusicLabelGroup.MusicLabel, VtsNodeInfo> unselectActions = new HashMap<>();

    /**
     * Splits labels into priority matches and others, skipping groups without a label list, then
     * tops displayLabels up from the others in their original order until it has 24 items or the
     * others run out. For example 10 priority matches and 30 others give 24 labels, including the
     * first 14 others; 30 priority matches give all 30 and no others, since the cap only limits
     * filler. An empty argument string leaves the list empty.
     */
    private void loadLabels() {
        String labels = getArguments().getString("labels");
        if (TextUtils.isEmpty(labels)) {
            return;
        }

        List<MusicLabelGroup> groups = JsonUtils.fromJsonList(labels, MusicLabelGroup.class);
        List<MusicLabelGroup.MusicLabel> specifiedLabels = new ArrayList<>();

        for (MusicLabelGroup group : groups) {
            List<MusicLabelGroup.MusicLabel> groupLabels = group.getLabels();
            if (groupLabels == null) {
                // 保护避免非预期数据
                continue;
            }
            for (MusicLabelGroup.MusicLabel label : groupLabels) {
                if (priorityLabelNames.contains(label.getName())) {
                    displayLabels.add(label);
                } else {
                    specifiedLabels.add(label);
                }
            }
        }

        while (displayLabels.size() < 24 && specifiedLabels.size() > 0) {
            // remove(0) takes the other labels in group order, one per round.
            displayLabels.add(specifiedLabels.remove(0));
        }
    }

    public void setConfirmListener(MusicConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * Confirm passes the live selection set; cancel clears it and passes null, which the activity
     * forwards to the save. Both do nothing without a listener, and other views are ignored.
     */
    @Override
    public void onClick(View v) {
        // The confirm button goes on with the selection, the cancel button skips.
        int id = v.getId();
        if (id == R.id.confirm_button) {
            if (confirmListener == null) {
                return;
            }
            confirmListener.onConfirm(selectedLabels);
        } else if (id == R.id.cancel_button) {
            if (confirmListener == null) {
                return;
            }
            selectedLabels.clear();
            confirmListener.onConfirm(null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once per fragment instance, before any view exists, so recreating the view does
        // not append labels again.
        loadLabels();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_music_interests_setup,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests a new VTS report so the holders' select and unselect nodes are
        // reported for the current screen.
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.confirmButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        // Binds the counter to the layout; holders update it after every toggle.
        binding.setSelectedCount(selectedCount);

        // The adapter reads displayLabels and is kept in a field because every holder redraws the
        // whole list through it.
        adapter = new RecyclerView.Adapter<MusicLabelHolder>() {
            @Override
            public MusicLabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView labelView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_interest_label, parent, false);
                return new MusicLabelHolder(labelView);
            }

            @Override
            public void onBindViewHolder(MusicLabelHolder holder, int position) {
                holder.bind(ListUtils.get(displayLabels, position));
            }

            @Override
            public int getItemCount() {
                return ListUtils.size(displayLabels);
            }
        };
        binding.flowLayout.setAdapter(adapter);

        FlexboxLayoutManager flexboxLayoutManager =
                new FlexboxLayoutManager(getContext(), FlexDirection.ROW);
        // Rows run in the FlexDirection.ROW direction, and setJustifyContent sets how each row's
        // items are placed along it.
        flexboxLayoutManager.setJustifyContent(2);
        binding.flowLayout.setLayoutManager(flexboxLayoutManager);

        FlexboxItemDecoration divider = new FlexboxItemDecoration(getContext());
        divider.setDrawable(getContext().getDrawable(R.drawable.interests_setup_group_divider));
        binding.flowLayout.addItemDecoration(divider);
    }

    // Interface

    interface MusicConfirmListener {
        /**
         * Gets the selected labels on confirm and null on cancel.
         */
        void onConfirm(Collection<MusicLabelGroup.MusicLabel> ids);
    }

    // View holder

    class MusicLabelHolder extends RecyclerView.ViewHolder {
        final TextView labelView;
        /**
         * Label bound last; the listeners and node builders read it when they fire, not when they
         * are created.
         */
        MusicLabelGroup.MusicLabel label;

        public MusicLabelHolder(TextView labelView) {
            super(labelView);
            this.labelView = labelView;

            // Toggles the bound label, e.g. with 3 selected a tap on an unselected label makes the
            // count 4; then redraws all items and requests a VTS report so both node filters are
            // checked again.
            labelView.setOnClickListener(
                    v -> {
                        if (selectedLabels.contains(label)) {
                            selectedLabels.remove(label);
                        } else {
                            selectedLabels.add(label);
                        }

                        selectedCount.set(selectedLabels.size());
                        adapter.notifyDataSetChanged();
                        VtsHub.getInstance().requestReportOnMain();
                    }
            );

            // Select node stored in selectActions under the bound label; its index is the adapter
            // position plus one, e.g. position 0 gets index 1.
            VtsTagUtils.addNodeFinder(labelView,
                    new NodeBuilder<MusicLabelGroup.MusicLabel>(selectActions) {
                        @Override
                        protected int getIndex() {
                            // 索引从1开始
                            return getBindingAdapterPosition() + 1;
                        }

                        @Override
                        protected void configure(VtsNodeInfo.VtsNodeBuilder builder,
                                                   int index, MusicLabelGroup.MusicLabel o) {
                            final String name = o.getName();
                            // Named after the label, with the select utterance from resources; the
                            // filter offers it only while the label is unselected.
                            builder.setName(name)
                                    .addUtterance(getString(R.string.vts_common_select_name, name))
                                    .setFilter((node) -> isUnselected(o, node));
                        }

                        private boolean isUnselected(MusicLabelGroup.MusicLabel o, VtsNodeInfo node) {
                            return !selectedLabels.contains(o);
                        }

                        protected MusicLabelGroup.MusicLabel getLabel() {
                            return label;
                        }

                        @Override
                        protected MusicLabelGroup.MusicLabel getKey() {
                            return getLabel();
                        }
                    });
            // Unselect node in unselectActions, named from the unselect string and offered only
            // while the label is selected, so exactly one of the two nodes passes its filter at a
            // time.
            VtsTagUtils.addNodeCallback(labelView, true,
                    new NodeBuilder<MusicLabelGroup.MusicLabel>(unselectActions) {
                        @Override
                        protected int getIndex() {
                            // 索引从1开始
                            return getBindingAdapterPosition() + 1;
                        }

                        @Override
                        protected void configure(VtsNodeInfo.VtsNodeBuilder builder,
                                                   int index, MusicLabelGroup.MusicLabel o) {
                            builder.setName(getString(R.string.vts_common_unselect_name, o.getName()))
                                    .setFilter((node) -> isSelected(o, node));
                        }

                        private boolean isSelected(MusicLabelGroup.MusicLabel o, VtsNodeInfo node) {
                            return selectedLabels.contains(o);
                        }

                        protected MusicLabelGroup.MusicLabel getLabel() {
                            return label;
                        }

                        @Override
                        protected MusicLabelGroup.MusicLabel getKey() {
                            return getLabel();
                        }
                    });
        }

        /**
         * Sets text and selected state from the shared set, which is how a toggle becomes visible
         * after the adapter redraws.
         */
        public void bind(MusicLabelGroup.MusicLabel label) {
            this.label = label;
            labelView.setText(label.getName());
            labelView.setSelected(selectedLabels.contains(this.label));
        }
    }
}
