/*
 * Lets the user pick information interests from three label lists, news, radio and audio, parsed
 * from the JSON string stored under "labels" in the fragment arguments. onCreate fills the three
 * lists, then onViewCreated gives each list's RecyclerView its own adapter paired with that
 * category's selection set, so a tap in one list toggles only that category. The selection sets
 * and selectedCount are fragment state read by every holder. The buttons hand the three sets to
 * the listener given through setConfirmListener, and do nothing until one is set. Each label
 * holder also registers voice select and unselect nodes whose filters follow the same sets.
 */
package com.baidu.car.radio.interests.setup;

import android.os.Bundle;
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
import com.baidu.car.radio.databinding.InterestSelectBinding;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.sdk.base.utils.JsonUtils;
import com.baidu.car.radio.sdk.base.utils.iterables.Iterables;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList;
import com.baidu.car.radio.sdk.net.http.labels.bean.InformationLabelList.InformationLabel;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.google.android.flexbox.FlexboxItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 信息兴趣设置页.
 */
public class InfoInterestsSetupFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Creates the fragment with no arguments; the caller must set a Bundle holding the "labels"
     * JSON before onCreate, since loadLabels reads getArguments() directly.
     */
    public static InfoInterestsSetupFragment newInstance() {
        return new InfoInterestsSetupFragment();
    }

    private InterestSelectBinding binding;
    /**
     * Labels shown per category, filled once by loadLabels; they are the adapters' backing data
     * and are not changed afterwards in this class.
     */
    private final List<InformationLabel> newsLabels = new ArrayList<>();
    private final List<InformationLabel> audioLabels = new ArrayList<>();
    private final List<InformationLabel> radioLabels = new ArrayList<>();

    /**
     * Selected labels per category. Each set is shared with the holders of its list and passed
     * as-is to the confirm listener, so membership depends on InformationLabel equality and
     * hashing.
     */
    private final Set<InformationLabel> selectedNews = new HashSet<>();
    private final Set<InformationLabel> selectedAudio = new HashSet<>();
    private final Set<InformationLabel> selectedRadio = new HashSet<>();

    /**
     * Total of the three set sizes, kept by updateCount and bound to the layout in onViewCreated.
     */
    private final ObservableInt selectedCount = new ObservableInt();
    private InfoConfirmListener confirmListener;

    /** 选中的节点与行为绑定 */
    private final Map<InformationLabel, VtsNodeInfo> selectActions = new HashMap<>();
    /** 取消选中的节点与行为绑定 */
    private final Map<InformationLabel, VtsNodeInfo> unselectActions = new HashMap<>();

    /**
     * Gives one RecyclerView an adapter over labels whose holders toggle entries in selected; the
     * adapter passes itself to each holder so a tap redraws only this list. Called once per
     * category from onViewCreated.
     */
    private void setupList(RecyclerView recyclerView,
                           List<InformationLabel> labels, Set<InformationLabel> selected) {
        recyclerView.setAdapter(new RecyclerView.Adapter<InfoLabelHolder>() {
            @Override
            public InfoLabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView labelView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_interest_label, parent, false);
                return new InfoLabelHolder(this, selected, labelView);
            }

            @Override
            public void onBindViewHolder(InfoLabelHolder holder, int position) {
                holder.bind(ListUtils.get(labels, position));
            }

            @Override
            public int getItemCount() {
                return ListUtils.size(labels);
            }
        });
        // Flexbox lays the labels out in wrapping lines, and the decoration below draws the group
        // divider drawable between items.
        recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext(), 0));

        FlexboxItemDecoration divider = new FlexboxItemDecoration(getContext());
        divider.setDrawable(getContext().getDrawable(R.drawable.interests_setup_group_divider));
        recyclerView.addItemDecoration(divider);
    }

    /**
     * Parses the arguments JSON into the three category lists; if parsing yields null, all lists
     * stay empty and the adapters show nothing.
     */
    private void loadLabels() {
        InformationLabelList infoLabels = JsonUtils.fromJson(
                getArguments().getString("labels"),
                InformationLabelList.class);

        if (infoLabels == null) {
            return;
        }

        Iterables.addAll(audioLabels, infoLabels.getAudio());
        Iterables.addAll(newsLabels, infoLabels.getNews());
        Iterables.addAll(radioLabels, infoLabels.getRadio());
    }

    /**
     * Must run after any change to the three sets; for example 2 news, 0 audio and 3 radio
     * selections give a count of 5.
     */
    private void updateCount() {
        selectedCount.set(selectedAudio.size() + selectedNews.size() + selectedRadio.size());
    }

    public void setConfirmListener(InfoConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Confirm reports the current sets. Cancel first empties all three, resets the count and
     * redraws the lists, then reports the now-empty sets, so the listener gets three empty
     * collections rather than null. Both do nothing when no listener is set, and any other view
     * returns early.
     */
    @Override
    public void onClick(View v) {
        // The confirm button saves the selection, the cancel button skips.
        int id = v.getId();
        if (id == R.id.confirm_button) {
            if (confirmListener == null) {
                return;
            }
        } else if (id == R.id.cancel_button) {
            if (confirmListener == null) {
                return;
            }
            selectedAudio.clear();
            selectedNews.clear();
            selectedRadio.clear();
            updateCount();
            binding.newsFlow.getAdapter().notifyDataSetChanged();
            binding.radioFlow.getAdapter().notifyDataSetChanged();
            binding.audioFlow.getAdapter().notifyDataSetChanged();
        } else {
            return;
        }
        // The listener receives the fragment's own set instances, not copies.
        confirmListener.onConfirm(selectedNews, selectedAudio, selectedRadio);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels are loaded once per fragment instance, before any view exists, so the adapters
        // built in onViewCreated see the full lists and a recreated view does not append them
        // again.
        loadLabels();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept for onViewCreated and onClick, which reach the buttons, the three
        // lists and the count through it.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_info_interests_setup, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a new VTS report each time the page resumes, so the voice nodes registered by
        // the label holders are reported again.
        VtsHub.getInstance().requestReportOnMain();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.confirmButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        // Binds the shared counter to the layout; later set calls from updateCount reach the view
        // through data binding.
        binding.setSelectedCount(selectedCount);
        // Each list is paired with its own selection set; swapping a pair would make taps in one
        // list edit another category.
        setupList(binding.newsFlow, newsLabels, selectedNews);
        setupList(binding.radioFlow, radioLabels, selectedRadio);
        setupList(binding.audioFlow, audioLabels, selectedAudio);
    }

    // Interface

    interface InfoConfirmListener {
        /**
         * Receives the three selected collections; after cancel all three are empty.
         */
        void onConfirm(Collection<InformationLabel> newsLabels,
                       Collection<InformationLabel> audioLabels,
                       Collection<InformationLabel> radioLabels);
    }

    // View holder

    class InfoLabelHolder extends RecyclerView.ViewHolder {
        final TextView labelView;
        final Set<InformationLabel> selectedLabels;
        final RecyclerView.Adapter adapter;
        /**
         * The label currently bound; the click listener and both node builders read it when they
         * fire, so they follow the holder as it is recycled.
         */
        InformationLabel label;

        /**
         * Wires one label view: a tap toggles the label in selected, and two voice nodes are
         * registered, a select node offered while the label is unselected and an unselect node
         * offered while it is selected.
         */
        public InfoLabelHolder(RecyclerView.Adapter<InfoLabelHolder> adapter,
                               Set<InformationLabel> selected, TextView labelView) {
            super(labelView);
            this.labelView = labelView;
            selectedLabels = selected;
            this.adapter = adapter;

            labelView.setOnClickListener(
                    v -> {
                        // For example, a label not yet in the set is added and the count rises by
                        // one; tapping it again removes it.
                        if (selected.contains(label)) {
                            selected.remove(label);
                        } else {
                            selected.add(label);
                        }

                        updateCount();
                        // Redraws every item of this list so bind recomputes the selected state,
                        // then asks VtsHub to report again because the node filters now give
                        // different results.
                        adapter.notifyDataSetChanged();
                        VtsHub.getInstance().requestReportOnMain();
                    }
            );

            // Select node stored in selectActions under the bound label; getIndex turns the
            // zero-based adapter position into the node index, e.g. the third item gets index 3.
            VtsTagUtils.addNodeFinder(labelView,
                    new NodeBuilder<InformationLabel>(selectActions) {
                        @Override
                        protected int getIndex() {
                            // 索引从1开始
                            return getBindingAdapterPosition() + 1;
                        }

                        @Override
                        protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, InformationLabel o) {
                            final String name = o.getName();
                            // The node is named after the label and answers the select utterance
                            // built from the string resource; its filter keeps it only while the
                            // label is outside selected.
                            builder.setName(name)
                                    .addUtterance(getString(R.string.vts_common_select_name, name))
                                    .setFilter((node) -> isUnselected(selected, o, node));
                        }

                        protected InformationLabel getLabel() {
                            return label;
                        }

                        @Override
                        protected InformationLabel getKey() {
                            return getLabel();
                        }
                    });
            // Mirror of the finder above, stored in unselectActions, named from the unselect
            // string and offered only while the label is in selected.
            VtsTagUtils.addNodeCallback(labelView, true,
                    new NodeBuilder<InformationLabel>(unselectActions) {
                        @Override
                        protected int getIndex() {
                            // 索引从1开始
                            return getBindingAdapterPosition() + 1;
                        }

                        @Override
                        protected void configure(VtsNodeInfo.VtsNodeBuilder builder,
                                                   int index, InformationLabel o) {
                            builder.setName(getString(R.string.vts_common_unselect_name, o.getName()))
                                    .setFilter((node) ->
                                            isSelected(selected, o, node));
                        }

                        protected InformationLabel getLabel() {
                            return label;
                        }

                        @Override
                        protected InformationLabel getKey() {
                            return getLabel();
                        }
                    });
        }

        /**
         * A null set counts as holding nothing, so isSelected gives false and isUnselected gives
         * true for it.
         */
        private boolean isSelected(Set<InformationLabel> selected,
                                   InformationLabel label, VtsNodeInfo node) {
            return selected != null && selected.contains(label);
        }

        private boolean isUnselected(Set<InformationLabel> selected,
                                     InformationLabel label, VtsNodeInfo node) {
            return selected == null || !selected.contains(label);
        }

        /**
         * Called from onBindViewHolder for each position; it sets the view's selected state from
         * the shared set, which is how a toggle becomes visible after notifyDataSetChanged.
         */
        public void bind(InformationLabel label) {
            this.label = label;
            labelView.setText(label.getName());
            labelView.setSelected(selectedLabels != null && selectedLabels.contains(label));
        }
    }
}
