/*
 * Shows the Ximalaya account screen: user info from XMLYAccountViewModel, a horizontal list of pay
 * options, and an unbind action that asks for confirmation and returns RESULT_OK on success. Pay
 * options arrive from loadPayPacks only when the payment feature flag is on. showPayPage stores
 * them in payOptions, which the adapter reads, and resets selectedOption to the first option.
 * selectedOption is shared by the layout binding, each item's highlight and the voice actions each
 * holder registers through vtsHelpers.
 */
package com.baidu.car.radio.accounts.xmly;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.adapter.binding.BaseBindingHolder;
import com.baidu.car.radio.app.AppProvider;
import com.baidu.car.radio.common.business.status.LoadState;
import com.baidu.car.radio.common.ui.base.SimpleBaseActivity;
import com.baidu.car.radio.common.ui.dialog.CommonDialog;
import com.baidu.car.radio.common.ui.dialog.CommonLoadingDialog;
import com.baidu.car.radio.common.ui.utils.ResourceUtils;
import com.baidu.car.radio.databinding.PayDialogBaseBinding;
import com.baidu.car.radio.databinding.PayOptionBinding;
import com.baidu.car.radio.me.order.OrdersActivity;
import com.baidu.car.radio.payment.order.OrderHelperActivity;
import com.baidu.car.radio.sdk.base.log.Logger;
import com.baidu.car.radio.sdk.base.app.playback.PlaybackController;
import com.baidu.car.radio.sdk.base.utils.iterables.ListUtils;
import com.baidu.car.radio.sdk.net.bean.processor.RenderPayPage;
import com.baidu.car.radio.util.ToastHelper;
import com.baidu.car.radio.vts.core.VtsHub;
import com.baidu.car.radio.vts.core.VtsNodeInfo;
import com.baidu.car.radio.vts.helper.NodeBuilder;
import com.baidu.car.radio.vts.helper.VtsTagUtils;
import com.baidu.car.radio.vts.helper.VtsViewUtils;
import com.baidu.car.radio.vts.widget.PreformClickManager;
import com.baidu.codriver.client.vts.InteractionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XMLYAccountActivity extends SimpleBaseActivity implements PayPageListener {
    private PayDialogBaseBinding binding;
    private XMLYAccountViewModel viewModel;
    private RecyclerView.Adapter<PayOptionViewHolder> adapter;
    /**
     * Null until the first page loads; the adapter reads it only through ListUtils.
     */
    private List<RenderPayPage.PayOptionBean> payOptions;
    /**
     * The option currently highlighted. Items compare against it by reference, and the layout
     * receives it through setPayOptions.
     */
    private final ObservableField<RenderPayPage.PayOptionBean> selectedOption = new ObservableField<>();
    /**
     * Shared with every holder's NodeBuilder and keyed by option for voice-interaction nodes.
     */
    private final Map<RenderPayPage.PayOptionBean, VtsNodeInfo> vtsHelpers = new HashMap<>();

    private CommonLoadingDialog loadingDialog;

    /**
     * Started for a result, so the caller learns of a successful unbind through RESULT_OK.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, XMLYAccountActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The retry button on the load-error layout repeats the pay page request.
     */
    private void onRefreshClick(View v) {
        loadPayPage();
    }

    /**
     * Null messages are ignored; others go to PlaybackController.play instead of a visual toast.
     */
    private static void showToast(String message) {
        if (message != null) {
            PlaybackController.getInstance().play(message);
        }
    }

    /**
     * The state value is not used; any load-state change asks VtsHub to report again on the main
     * thread.
     */
    private static void stopVtsSession(LoadState state) {
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Wires the back and retry buttons and a horizontal list whose adapter reads payOptions for
     * every bind and item count.
     */
    private void initViews() {
        binding.footerLayout.backButton.setOnClickListener(this::onBackClick);
        binding.loadErrorLayout.retryButton.setOnClickListener(this::onRefreshClick);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecyclerView.Adapter<PayOptionViewHolder>() {
            @Override
            public PayOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                PayOptionBinding b = DataBindingUtil.inflate(
                        getLayoutInflater(), R.layout.item_xmly_vip_pack, parent, false);
                return new PayOptionViewHolder(b);
            }

            @Override
            public void onBindViewHolder(
                    PayOptionViewHolder holder, int position) {
                holder.bind(ListUtils.get(payOptions, position));
            }

            @Override
            public int getItemCount() {
                return ListUtils.size(payOptions);
            }
        };
        binding.recyclerView.setAdapter(adapter);
        // Spacing goes only between items, so the first item starts flush with the list edge.
        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                          RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only items for which parent.getChildAdapterPosition(view) is positive get a left gap of 20. All other
                // offsets stay at the defaults.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = 20;
                }
            }
        });
        VtsViewUtils.setupRecyclerVts(binding.recyclerView);
    }

    /**
     * Login state is refreshed first. Pay packs are requested only when the payment feature flag
     * is on; otherwise the list stays empty.
     */
    private void initObservers() {
        viewModel.refreshLoginState();
        viewModel.getToastMessage().observe(this, XMLYAccountActivity::showToast);
        viewModel.getVipPacksState().observe(this, XMLYAccountActivity::stopVtsSession);
        if (AppProvider.getFeatureFlags().isPaymentEnabled()) {
            loadPayPage();
        }
    }

    /**
     * Each call observes a new LiveData from loadPayPacks, so every retry adds another observer
     * tied to this activity.
     */
    private void loadPayPage() {
        viewModel.loadPayPacks().observe(this, this::showPayPage);
    }

    /**
     * Replaces the whole list and resets the selection to the first option, so after a retry the
     * highlight returns to position 0.
     */
    private void showPayPage(RenderPayPage page) {
        Logger.debug("XMLYAccountActivity", "" + page);
        payOptions = page.getPayOptions();
        selectedOption.set(ListUtils.get(payOptions, 0));
        adapter.notifyDataSetChanged();
    }

    /**
     * Reuses one dialog until hideLoadingDialog drops it; the next call then builds a new one.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(this, R.string.unbinding_in_progress);
        }
        loadingDialog.show();
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onPayOptionSelected(RenderPayPage.PayOptionBean option) {
        // Hands the option straight to OrderHelperActivity; selectedOption is not changed here.
        OrderHelperActivity.startForPayOption(this, option, null);
    }

    /**
     * Nothing happens until the user confirms. Confirming shows the loading dialog and observes
     * observeAuthState for the unbind result.
     */
    @Override
    public void onUnbindRequested() {
        new CommonDialog(this)
                .setDialogType(CommonDialog.DialogType.DIALOG_DEFAULT)
                .setMessage(getString(R.string.ximalaya_account_unbind_alert))
                .setNegativeButtonText(getString(R.string.cancel))
                .setPositiveButtonText(getString(R.string.unbind))
                .setClickListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onCancel() {
                        // do nothing
                    }

                    @Override
                    public void onConfirm() {
                        showLoadingDialog();
                        viewModel.observeAuthState().observe(
                                XMLYAccountActivity.this, this::onUnbindResult);
                    }

                    // On success the activity finishes with RESULT_OK; on failure only a message
                    // is shown and the screen stays open.
                    private void onUnbindResult(Boolean result) {
                        hideLoadingDialog();
                        if (result) {
                            ToastHelper.showToastById(R.string.unbound);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            ToastHelper.showToastById(R.string.unbind_failed);
                        }
                    }
                }).show();
    }

    @Override
    public void onPayFailed() {
        OrdersActivity.start(this, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_xmly);
        viewModel = new ViewModelProvider(this).get(XMLYAccountViewModel.class);
        binding.setLifecycleOwner((LifecycleOwner) this);
        // The layout receives the view model as user info, this activity as vip info, and
        // selectedOption as the chosen pay option.
        binding.setUserInfo(viewModel);
        binding.setVipInfo(this);
        binding.setPayOptions(selectedOption);
        // Views come before observers because an observer can deliver a pay page that needs the
        // adapter.
        initViews();
        initObservers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks VtsHub to report again each time the screen returns to the front.
        VtsHub.getInstance().requestReportOnMain();
    }

    /**
     * Binds one pay option and registers it as a voice node. Selection by voice or through the
     * isDisabled hook updates selectedOption and redraws the list.
     */
    private class PayOptionViewHolder extends BaseBindingHolder<PayOptionBinding, RenderPayPage.PayOptionBean> {
        public PayOptionViewHolder(PayOptionBinding b) {
            super(b);
            VtsTagUtils.addNodeFinder(b.getRoot(),
                    new NodeBuilder<RenderPayPage.PayOptionBean>(vtsHelpers) {
                        @Override
                        protected int getIndex() {
                            // Voice indices are 1-based: adapter position 0 is index 1.
                            return getBindingAdapterPosition() + 1;
                        }

                        @Override
                        protected void configure(VtsNodeInfo.VtsNodeBuilder builder,
                                         int index, RenderPayPage.PayOptionBean data) {
                            builder.setName(ResourceUtils.getFormattedString(R.string.vts_xmly_vip_buy, data.getName()))
                                    .addUtterance(ResourceUtils.getFormattedString(R.string.vts_xmly_vip_buy_utter0, data.getName()))
                                    .setAction(new InteractionListener() {
                                        @Override
                                        public void onListSelect(String text, int index) {
                                            selectedOption.set(data);
                                            adapter.notifyDataSetChanged();
                                            PreformClickManager.getManager().performPanelClick(
                                                    binding.firstButton, true);
                                        }
                                    });
                        }

                        @Override
                        protected RenderPayPage.PayOptionBean getKey() {
                            // The option object itself is the key in vtsHelpers.
                            return getData();
                        }
                    });
        }

        @Override
        protected boolean isDisabled() {
            selectedOption.set(getData());
            adapter.notifyDataSetChanged();
            return true;
        }

        @Override
        protected void bindItem() {
            PayOptionBinding b = getBinding();
            RenderPayPage.PayOptionBean data = getData();
            b.setPayOption(data);
            b.setVip(data == selectedOption.get());
        }
    }
}
