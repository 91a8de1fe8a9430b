/*
 * Shows premium VIP purchase options in a horizontal list, lets the user pick one and start an
 * order, and exposes each option to VTS as named nodes. onCreate inflates the layout, wires views
 * and click handlers in setupViews, then subscribes to the view model's LiveData and requests the
 * products in onUnbindRequested, so the adapter exists before any pay page reaches it. A rendered
 * pay page fills the adapter and sets selectedIndex to 0. That ObservableInt is shared by the list
 * rows, the description and confirm texts, and the confirm click handler, which orders the option
 * at that index. Order data from the view model either opens the order helper screen, opens the
 * orders list, or plays a fixed text.
 */
package com.baidu.car.radio.vip;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.IndexedTextBaseBinding;
import com.baidu.car.radio.databinding.PremiumListBinding;
import com.baidu.car.radio.me.order.OrdersActivity;
import com.baidu.car.radio.payment.order.OrderEvent;
import com.baidu.car.radio.payment.order.OrderEventsObservable;
import com.baidu.car.radio.payment.order.OrderHelperActivity;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.sdk.net.http.bean.BuyRecordBean;
import com.baidu.car.radio.sdk.net.http.vip.PremiumOrderData;
import com.baidu.car.radio.skin.helper.SkinColorResolver;
import com.baidu.car.radio.vip.viewmodel.PremiumVipZoneViewModel;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.baidu.car.radio.webview.WebViewActivity;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PayPremiumVipActivity extends SimpleBaseActivity {

    /**
     * Single shared instance behind the static start method.
     */
    public static final PayPremiumVipActivity.Companion companion = new PayPremiumVipActivity.Companion(null);
    /**
     * Set in onCreate before setupViews runs; each read below re-checks it for null and throws an
     * uninitialized-property exception if it is missing.
     */
    private PremiumListBinding binding;
    /**
     * Created in setupViews; a pay page handled while it is still null only resets the selection
     * and leaves the list empty.
     */
    private PayPremiumVipActivity.PayOptionAdapter adapter;
    /**
     * Position of the chosen pay option, -1 until a pay page arrives and sets it to 0. The
     * selection callback ignores negative values, and every row binding shares this same
     * observable.
     */
    private final ObservableInt selectedIndex = new ObservableInt(-1);
    /**
     * Resolved on the first getViewModel call from the activity's ViewModelStore and default
     * factory; ViewModelLazy keeps the instance, so later calls get the same view model.
     */
    private final Lazy viewModel;
    /**
     * Latest load state from the view model, bound to the layout in setupViews and updated by
     * onPayStateChanged.
     */
    private final ObservableField<LoadState> payState;
    /**
     * Option-to-node map shared by every holder's name node, keyed by the bound option bean.
     */
    private final Map<RenderPayPage.PayOptionBean, VtsNodeInfo> buyOptionTrackers;
    /**
     * Same kind of map for the purchase nodes, which are attached through addNodeCallback rather
     * than addNodeFinder.
     */
    private final Map<RenderPayPage.PayOptionBean, VtsNodeInfo> buyOptionVoiceTrackers;

    /**
     * Only builds the lazy lookup: the store and factory producers run when the view model is
     * first requested, not here, so nothing is read from the activity during construction.
     */
    public PayPremiumVipActivity() {
        ComponentActivity owner = (ComponentActivity) this;
        ViewModelFactoryProvider viewModelFactoryProvider = new ViewModelFactoryProvider(owner);
        Function0<ViewModelProvider.Factory> factoryProducer = (Function0) viewModelFactoryProvider;
        this.viewModel = (Lazy) new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PremiumVipZoneViewModel.class), (Function0)
                new ViewModelStoreProvider(owner), factoryProducer);
        payState = new ObservableField<>();
        buyOptionTrackers = (Map) new HashMap<>();
        buyOptionVoiceTrackers = (Map) new HashMap<>();
    }

    /**
     * Lets the view holders reach the private name-node map.
     */
    public static final Map getBuyOptionTrackers(PayPremiumVipActivity activity) {
        return activity.buyOptionTrackers;
    }

    public static final void start(Context context) {
        companion.start(context);
    }

    /**
     * Stops playback while an order is loading. Any other state, null included, releases the
     * controller; an ERROR state first passes a fixed text to play.
     */
    private static final void onOrderStateChanged(LoadState state) {
        if (state == LoadState.LOADING) {
            PlaybackController.getInstance().stop();
        } else {
            if (state == LoadState.ERROR) {
                PlaybackController.getInstance().play("下单失败");
            }
            PlaybackController.getInstance().release();
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Launches the screen with an intent that carries no extras.
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, PayPremiumVipActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Holds the options from the latest pay page; setItems replaces the whole list and redraws
     * every row.
     */
    public final class PayOptionAdapter extends RecyclerView.Adapter {

        private final List<RenderPayPage.PayOptionBean> items;

        public PayOptionAdapter() {
            super();
            items = (List) new ArrayList<>();
        }

        /**
         * Inflates item_pay_premium as an IndexedTextBaseBinding and wraps it in a
         * BuyOptionViewHolder, which attaches its VTS nodes once, at creation.
         */
        public BaseBindingHolder<?, ?> createItemHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_pay_premium, parent, false);
            IndexedTextBaseBinding indexedTextBaseBinding =
                    (IndexedTextBaseBinding) binding;
            return (BaseBindingHolder) new PayPremiumVipActivity.BuyOptionViewHolder(
                    indexedTextBaseBinding);
        }

        /**
         * Expects an index from 0 to getItemCount()-1; List.get throws IndexOutOfBoundsException
         * for anything else.
         */
        public final RenderPayPage.PayOptionBean getItem(int index) {
            return items.get(index);
        }

        /**
         * Hands the option at this position to the holder's bind.
         */
        public void bindItem(BaseBindingHolder<?, ?> holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            ((BaseBindingHolder) holder).bind(items.get(position));
        }

        /**
         * Copies the elements into the adapter's own list, so later changes to the caller's list
         * are not seen; an empty list clears all rows.
         */
        public final void setItems(List<? extends RenderPayPage.PayOptionBean> list) {
            Intrinsics.checkNotNullParameter(list, "list");
            items.clear();
            items.addAll((Collection) list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // RecyclerView's bind entry point, routed to bindItem.
            this.bindItem((BaseBindingHolder) viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView's create entry point, routed to createItemHolder.
            BaseBindingHolder<?, ?> baseHolder = this.createItemHolder(parent, viewType);
            return (RecyclerView.ViewHolder) baseHolder;
        }
    }

    /**
     * Binds one pay option to the row layout and attaches two VTS node sources to its item view: a
     * name node, and a purchase node whose action is a PurchaseClickListener.
     */
    public final class BuyOptionViewHolder extends
            BaseBindingHolder<IndexedTextBaseBinding, RenderPayPage.PayOptionBean> {

        public BuyOptionViewHolder(IndexedTextBaseBinding binding) {
            super(binding);
            Intrinsics.checkNotNullParameter(binding, "binding");
            View itemView = this.itemView;

            // Names the node after the option; its index is the 1-based adapter position, so the
            // first row is node 1.
            class OptionNameNode extends NodeBuilder {
                @Override
                protected int getIndex() {
                    // getBindingAdapterPosition is 0-based; adding 1 makes the first row index 1,
                    // which PurchaseClickListener turns back into position 0 by subtracting 1.
                    return BuyOptionViewHolder.this.getBindingAdapterPosition() + 1;
                }

                protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index,
                        RenderPayPage.PayOptionBean data) {
                    Intrinsics.checkNotNullParameter(builder, "builder");
                    Intrinsics.checkNotNullParameter(data, "data");
                    String string = data.getName();
                    builder.setName(string);
                }

                @Override
                public void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, Object data) {
                    configure(builder, index, (RenderPayPage.PayOptionBean) data);
                }

                /**
                 * Reads the holder's bound option at call time, so a recycled holder reports its
                 * current option; checkNotNull throws if nothing is bound yet.
                 */
                protected RenderPayPage.PayOptionBean getData() {
                    RenderPayPage.PayOptionBean boundOption = BuyOptionViewHolder.getOption(BuyOptionViewHolder.this);
                    Intrinsics.checkNotNull(boundOption);
                    return boundOption;
                }

                @Override
                public Object getKey() {
                    return getData();
                }

                public OptionNameNode(Map map) {
                    super(map);
                }
            }

            // Name nodes of all holders share the activity-wide buyOptionTrackers map.
            Map map = PayPremiumVipActivity.getBuyOptionTrackers(PayPremiumVipActivity.this);
            VtsNodeInfo.NodeFinder nodeFinder = (VtsNodeInfo.NodeFinder) new OptionNameNode(map);
            VtsTagUtils.addNodeFinder((View) itemView, nodeFinder);
            View itemView1 = this.itemView;

            // Describes a buy command for the option: the node name and one utterance are
            // formatted from string resources with the option name, and the action is a
            // PurchaseClickListener on this activity.
            class OptionPurchaseNode extends NodeBuilder {
                @Override
                protected int getIndex() {
                    return BuyOptionViewHolder.this.getBindingAdapterPosition() + 1;
                }

                protected void configure(VtsNodeInfo.VtsNodeBuilder builder, int index,
                        RenderPayPage.PayOptionBean data) {
                    Intrinsics.checkNotNullParameter(builder, "builder");
                    Intrinsics.checkNotNullParameter(data, "data");
                    String string = ResourceUtils.getFormattedString(R.string.vts_xmly_vip_buy, data.getName());
                    VtsNodeInfo.VtsNodeBuilder named = builder.setName(string);
                    String utterance = ResourceUtils.getFormattedString(R.string.vts_xmly_vip_buy_utter0, data.getName());
                    named.addUtterance(utterance)
                            .setAction((InteractionListener) new PurchaseClickListener(
                                    PayPremiumVipActivity.this));
                }

                @Override
                public void configure(VtsNodeInfo.VtsNodeBuilder builder, int index, Object data) {
                    configure(builder, index, (RenderPayPage.PayOptionBean) data);
                }

                protected RenderPayPage.PayOptionBean getData() {
                    RenderPayPage.PayOptionBean boundOption = BuyOptionViewHolder.getOption(BuyOptionViewHolder.this);
                    Intrinsics.checkNotNull(boundOption);
                    return boundOption;
                }

                @Override
                public Object getKey() {
                    return getData();
                }

                public OptionPurchaseNode(Map map) {
                    super(map);
                }
            }

            // Purchase nodes go into the separate voice map and are attached with addNodeCallback,
            // passing true.
            Map map1 = PayPremiumVipActivity.getBuyOptionVoiceTrackers(PayPremiumVipActivity.this);
            VtsNodeInfo.NodeFinder nodeFinder1 = (VtsNodeInfo.NodeFinder) new OptionPurchaseNode(map1);
            VtsTagUtils.addNodeCallback(itemView1, true, nodeFinder1);
        }

        /**
         * Static access to the holder's bound data for the node classes; it can be null before the
         * first bind.
         */
        public static final RenderPayPage.PayOptionBean getOption(BuyOptionViewHolder holder) {
            return holder.getData();
        }

        @Override
        protected boolean isDisabled() {
            // Each call stores this row's position as the selection, which notifies the selection
            // callback when the value changes; the row is then always reported as disabled.
            PayPremiumVipActivity.getSelectedIndex(PayPremiumVipActivity.this).set(
                    getBindingAdapterPosition());
            return true;
        }

        @Override
        protected void bindItem() {
            ((IndexedTextBaseBinding) getBinding()).setSelectedIndex(
                    PayPremiumVipActivity.getSelectedIndex(PayPremiumVipActivity.this));
            ((IndexedTextBaseBinding) getBinding()).setIndex(getBindingAdapterPosition());
            ((IndexedTextBaseBinding) getBinding()).fourthText.setText(
                    ((RenderPayPage.PayOptionBean) getData()) == null ? (CharSequence) null : ((
                            RenderPayPage.PayOptionBean) getData()).getName());
            SpannableString temp = new SpannableString(
                    (String) Intrinsics.stringPlus("￥",
                            (((RenderPayPage.PayOptionBean) getData()) == null ? (Object) null : (
                                    Object) ((RenderPayPage.PayOptionBean) getData()).getSubName())));
            SpannableString priceDesc = temp;
            // For a sub-name of "30" the text is "￥30": the sign (0 to 1) gets an absolute size of
            // 40 dip and the rest (1 to 3) is bold through StyleSpan(1); flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge takes no style.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40, true);
            priceDesc.setSpan(absoluteSizeSpan, 0, 1, 33);
            priceDesc.setSpan(new StyleSpan(1), 1, priceDesc.length(), 33);
            ((IndexedTextBaseBinding) getBinding()).secondText.setText((CharSequence) priceDesc);
            ((IndexedTextBaseBinding) getBinding()).firstText.setText(
                    ((RenderPayPage.PayOptionBean) getData()) == null ? (CharSequence) null : ((
                            RenderPayPage.PayOptionBean) getData()).getPriceDesc());
            TextView descView = ((IndexedTextBaseBinding) getBinding()).thirdText;
            boolean visible = false;
            RenderPayPage.PayOptionBean payOptionBean = (RenderPayPage.PayOptionBean) getData();
            String productDesc = payOptionBean != null ? payOptionBean.getProductDesc() : null;
            // Only show the description when there is text to show
            if (productDesc != null && productDesc.length() > 0) {
                visible = true;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so a row with no description gives up the
            // space for it.
            if (visible) {
                descView.setVisibility(0);
            } else {
                descView.setVisibility(8);
            }
            TextView textView = ((IndexedTextBaseBinding) getBinding()).thirdText;
            textView.setText(
                    ((RenderPayPage.PayOptionBean) getData()) == null ? (CharSequence) null : (
                            (RenderPayPage.PayOptionBean) getData()).getProductDesc());
        }
    }

    private static final void onBackClick(PayPremiumVipActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    /**
     * Asks VtsHub to report on the main thread, then publishes the new state to the bound
     * payState.
     */
    private static final void onPayStateChanged(PayPremiumVipActivity activity,
            LoadState state) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        VtsHub.getInstance().requestReportOnMain();
        activity.payState.set(state);
    }

    /**
     * Reloads all products only when the order event's status is 1; other statuses are ignored.
     */
    private static final void onOrderResult(PayPremiumVipActivity activity, OrderEvent event) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (event.status == 1) {
            activity.getViewModel().loadAllProduct();
        }
    }

    /**
     * Replaces the rows with the page's options when the adapter exists, then selects the first
     * option; the reset to 0 runs even without an adapter. A null option list fails the not-null
     * check.
     */
    private static final void onPayPageRendered(PayPremiumVipActivity activity,
            RenderPayPage renderPayPage) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        PayOptionAdapter optionAdapter = activity.adapter;
        if (optionAdapter != null) {
            List payOptions = renderPayPage.getPayOptions();
            Intrinsics.checkNotNullExpressionValue(payOptions, "it.payOptions");
            optionAdapter.setItems((List) payOptions);
        }
        activity.selectedIndex.set(0);
    }

    /**
     * Three outcomes. When getPayNotify is true, a BuyRecordBean is built from the order's pay
     * parameters (amount as text, empty album id, status 0) and handed to OrderHelperActivity.
     * Code 20031 plays a fixed text and opens OrdersActivity. Anything else plays the same text as
     * a failed order state.
     */
    private static final void onOrderData(PayPremiumVipActivity activity,
            PremiumOrderData premiumOrderData) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (premiumOrderData.getPayNotify()) {
            BuyRecordBean buyRecord = new BuyRecordBean();
            BuyRecordBean record = buyRecord;
            record.setOrderId(premiumOrderData.getPayParams().getTpOrderId());
            BuyRecordBean record1 = buyRecord;
            record1.setName(premiumOrderData.getPayParams().getDealTitle());
            BuyRecordBean record2 = buyRecord;
            record2.setPrice(String.valueOf(premiumOrderData.getPayParams().getTotalAmount()));
            BuyRecordBean record3 = buyRecord;
            record3.setOpfAppId(premiumOrderData.getPayParams().getDealId());
            BuyRecordBean record4 = buyRecord;
            record4.setProductType(premiumOrderData.getPayParams().getProductType());
            BuyRecordBean record5 = buyRecord;
            record5.setAlbumId("");
            BuyRecordBean record6 = buyRecord;
            record6.setIsRenew(premiumOrderData.getPayParams().isRenew());
            BuyRecordBean record7 = buyRecord;
            record7.setStatus(0);
            OrderHelperActivity.startForOrder(activity.context, buyRecord);
        } else if (premiumOrderData.getCode() == 20031) {
            PlaybackController.getInstance().play("还有未支付的订单");
            OrdersActivity.start(activity.context, 1);
        } else {
            PlaybackController.getInstance().play("下单失败");
        }
    }

    public static final Map getBuyOptionVoiceTrackers(PayPremiumVipActivity activity) {
        return activity.buyOptionVoiceTrackers;
    }

    private static final void onOrdersClick(PayPremiumVipActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        OrdersActivity.start((Context) activity, 1);
    }

    /**
     * Shared with the holders and the selection callback.
     */
    public static final ObservableInt getSelectedIndex(PayPremiumVipActivity activity) {
        return activity.selectedIndex;
    }

    /**
     * Orders the option at selectedIndex by passing its link URL to startOrder. With no adapter or
     * a null link the URL is empty; the index must fall within the rows, because getItem does not
     * check it.
     */
    private static final void onPayOptionClick(PayPremiumVipActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        PremiumVipZoneViewModel viewModel = activity.getViewModel();
        PayOptionAdapter optionAdapter = activity.adapter;
        RenderPayPage.PayOptionBean option = optionAdapter == null ? null :
                optionAdapter.getItem(activity.selectedIndex.get());
        String url = "";
        if (option != null) {
            String linkUrl = option.getLinkUrl();
            if (linkUrl != null) {
                url = linkUrl;
            }
        }
        viewModel.startOrder(url);
    }

    public static final PremiumListBinding getBinding(PayPremiumVipActivity activity) {
        return activity.binding;
    }

    /**
     * Opens the premium page URL itself in WebViewActivity, titled with premium_privilege.
     */
    private static final void onPrivilegeClick(PayPremiumVipActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        WebViewActivity.startWithOptions(activity.context, activity.getString(R.string.premium_privilege),
                activity.getPageUrl(), true, 1);
    }

    public static final Context getContext(PayPremiumVipActivity activity) {
        return activity.context;
    }

    /**
     * The first call creates or fetches the view model through the lazy lookup; later calls return
     * the same instance.
     */
    private final PremiumVipZoneViewModel getViewModel() {
        return (PremiumVipZoneViewModel) viewModel.getValue();
    }

    private static final void onVipModalClick(PayPremiumVipActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Opens the premium page with the literal ?modal=vip appended to the resolved URL.
        WebViewActivity.startWithOptions(activity.context, activity.getString(R.string.premium_privilege),
                Intrinsics.stringPlus(activity.getPageUrl(), (Object) "?modal=vip"),
                true, 1);
    }

    public static final PayOptionAdapter getAdapter(PayPremiumVipActivity activity) {
        return activity.adapter;
    }

    private final String getPageUrl() {
        // Passes the string resource through SkinColorResolver.resolveColor and reads the string
        // at the id it returns; a missing resource makes getString throw.
        int urlResId = SkinColorResolver.resolveColor((Context) this, R.string.premium_page_url);
        String url = getString(urlResId);
        Intrinsics.checkNotNullExpressionValue(url, "getString(urlResId)");
        return url;
    }

    private static final void onRuleClick(PayPremiumVipActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Opens the premium page with ?modal=rule appended to the resolved URL.
        WebViewActivity.startWithOptions(activity.context, activity.getString(R.string.premium_privilege),
                Intrinsics.stringPlus(activity.getPageUrl(), (Object) "?modal=rule"),
                true, 1);
    }

    /**
     * Subscribes, tied to this activity's lifecycle, to the view model's pay page, load state,
     * order state and order data and to the shared order events, then requests all products. Each
     * call adds new observers, so onCreate calls it once.
     */
    public final void onUnbindRequested() {
        LiveData renderPayPageLiveData = getViewModel().getPayPage();
        LifecycleOwner owner = (LifecycleOwner) this;
        PayPremiumVipActivity activity = this;
        renderPayPageLiveData.observe(owner, (Observer<RenderPayPage>) page -> onPayPageRendered(activity, page));
        getViewModel().getLoadState().observe(owner, (Observer<LoadState>) state -> onPayStateChanged(activity, state));
        getViewModel().getOrderState().observe(owner, (Observer<LoadState>) state -> onOrderStateChanged(state));
        getViewModel().getOrderData().observe(owner, (Observer<PremiumOrderData>) orderData -> onOrderData(activity, orderData));
        OrderEventsObservable.getInstance().observe(owner, (Observer<OrderEvent>) event -> onOrderResult(activity, event));
        getViewModel().loadAllProduct();
    }

    /**
     * Needs binding to be set. Wires the title, back button, a horizontal list with spacing, the
     * adapter, link and button clicks, the selection callback and VTS scroll handling.
     */
    public final void setupViews() {
        PremiumListBinding stateBinding = binding;
        if (stateBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        stateBinding.setLoadState(payState);
        PremiumListBinding titleBinding = binding;
        if (titleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        titleBinding.titleBar.setTitle((CharSequence) getString(R.string.audio_buy_option_vip));
        PremiumListBinding backBinding = binding;
        if (backBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        View backButton = backBinding.titleBar.backButton;
        PayPremiumVipActivity activity = this;
        backButton.setOnClickListener(view -> onBackClick(activity, view));
        PremiumListBinding binding1 = binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        binding1.recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(this.context, 0, false)));
        PremiumListBinding binding2 = binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        RecyclerView recyclerView = binding2.recyclerView;
        // Spacing: the first row gets left 0, the last row right 0, and the others spaceTop on
        // both sides. With 3 rows that is (0,s), (s,s), (s,0), so neighbours sit 2s apart; a
        // single row counts as first and gets (0,s).
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            private final int spaceTop;

            {
                spaceTop = PayPremiumVipActivity.this.getResources()
                        .getDimensionPixelSize(R.dimen.subpage_media_card_item_space_top);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkNotNullParameter(outRect, "outRect");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(parent, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                int position = parent.getChildLayoutPosition(view);
                if (position == 0) {
                    outRect.left = 0;
                } else {
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    // Without an adapter the count is null and the row is spaced as a middle one.
                    Integer itemCount = adapter == null ? null : adapter.getItemCount();
                    // The last item gets no trailing space
                    if (itemCount != null && position == itemCount.intValue() - 1) {
                        outRect.left = spaceTop;
                        outRect.right = 0;
                        return;
                    }
                    outRect.left = spaceTop;
                }
                outRect.right = spaceTop;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        // Must exist before onUnbindRequested subscribes, so the first pay page fills it.
        adapter = new PayOptionAdapter();
        PremiumListBinding adapter1 = binding;
        if (adapter1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        RecyclerView optionList = adapter1.recyclerView;
        RecyclerView.Adapter optionAdapter = (RecyclerView.Adapter) adapter;
        RecyclerView.Adapter listAdapter = optionAdapter;
        optionList.setAdapter(listAdapter);
        PremiumListBinding binding3 = binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        TextView recordLinkText = binding3.recordLinkText;
        recordLinkText.setOnClickListener(view -> onOrdersClick(activity, view));
        PremiumListBinding binding4 = binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        TextView tvConfirm = binding4.tvConfirm;
        tvConfirm.setOnClickListener(view -> onPayOptionClick(activity, view));
        PremiumListBinding binding5 = binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        View premiumPowerLayout = binding5.premiumPowerLayout;
        premiumPowerLayout.setOnClickListener(view -> onPrivilegeClick(activity, view));
        PremiumListBinding binding6 = binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        TextView premiumServerProtocol = binding6.premiumServerProtocol;
        premiumServerProtocol.setOnClickListener(view -> onVipModalClick(activity, view));
        PremiumListBinding binding7 = binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        TextView autoPayProtocol = binding7.autoPayProtocol;
        autoPayProtocol.setOnClickListener(view -> onRuleClick(activity, view));
        // Runs when selectedIndex changes and ignores negative values. descText shows the option's
        // product remark, or empty text when no option sits at that index or the remark is null.
        // The confirm button shows premium_pay_right_now formatted with the option's sub-name, or
        // with null when there is no option.
        selectedIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int index = PayPremiumVipActivity.getSelectedIndex(PayPremiumVipActivity.this).get();
                if (index < 0) {
                    return;
                }
                PremiumListBinding binding1 = PayPremiumVipActivity.getBinding(PayPremiumVipActivity.this);
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
                TextView descText = binding1.descText;
                PayOptionAdapter currentAdapter = PayPremiumVipActivity.getAdapter(PayPremiumVipActivity.this);
                // Bounds-checked lookup: an index at or past the row count gives null instead of
                // throwing.
                RenderPayPage.PayOptionBean option = currentAdapter == null || index >= currentAdapter.getItemCount() ? null : currentAdapter.getItem(index);
                String remark;
                if (option != null) {
                    remark = option.getProductRemark();
                    if (remark != null) {
                        descText.setText((CharSequence) remark);
                        PremiumListBinding binding2 = PayPremiumVipActivity.getBinding(PayPremiumVipActivity.this);
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            throw null;
                        }
                        TextView confirmText = binding2.tvConfirm;
                        final PayPremiumVipActivity owner = PayPremiumVipActivity.this;
                        Object[] formatArgs = new Object[1];
                        PayOptionAdapter adapter = PayPremiumVipActivity.getAdapter(
                                owner);
                        formatArgs[0] = adapter == null ? (Object) null : adapter.getItem(index)
                                .getSubName();
                        confirmText.setText(
                                (CharSequence) owner.getString(R.string.premium_pay_right_now,
                                        formatArgs));
                        return;
                    }
                }
                remark = "";
                descText.setText((CharSequence) remark);
                PremiumListBinding binding2 = PayPremiumVipActivity.getBinding(PayPremiumVipActivity.this);
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    throw null;
                }
                TextView confirmText = binding2.tvConfirm;
                final PayPremiumVipActivity owner = PayPremiumVipActivity.this;
                Object[] formatArgs = new Object[1];
                formatArgs[0] = option == null ? (Object) null : option
                        .getSubName();
                confirmText.setText(
                        (CharSequence) owner.getString(R.string.premium_pay_right_now,
                                formatArgs));
            }
        });
        PremiumListBinding binding8 = binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        // Registers the list with VtsViewUtils for scroll tracking and for scroll commands.
        VtsViewUtils.registerScrollListener((RecyclerView) binding8.recyclerView);
        PremiumListBinding binding9 = binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        VtsViewUtils.speakScrollCommands((RecyclerView) binding9.recyclerView, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView((Activity) this, R.layout.activity_pay_premium_vip);
        // Throws if setContentView returns no binding.
        Intrinsics.checkNotNullExpressionValue(binding, "setContentView(this, R.layout.activity_pay_premium_vip)");
        this.binding = (PremiumListBinding) binding;
        setupViews();
        onUnbindRequested();
    }
}
