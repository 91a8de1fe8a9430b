/*
 * Shows the contract acceptance screen: a list of permission declarations and buttons to quit,
 * accept, or read the service terms and the privacy policy. onCreateView inflates the binding and
 * onViewCreated wires the adapter and click handlers. Accept only notifies the AcceptListener the
 * host sets; quit closes all activities; the two terms buttons each open a ContractDialog with a
 * title and page URL.
 */
package com.baidu.car.radio.contracts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.R;
import com.baidu.car.radio.common.ui.base.BaseFragment;
import com.baidu.car.radio.databinding.AgreementBaseBinding;
import com.baidu.car.radio.sdk.core.activity.AppActivityManager;

public final class ContractsFragment extends BaseFragment {
    /**
     * Set in onCreateView and read by onViewCreated, so it is null before the view exists.
     */
    public AgreementBaseBinding binding;
    private AcceptListener acceptListener;

    public final AgreementBaseBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(AgreementBaseBinding agreementBaseBinding) {
        this.binding = agreementBaseBinding;
    }

    public final void setAcceptListener(AcceptListener acceptListener) {
        this.acceptListener = acceptListener;
    }

    public final AcceptListener getAcceptListener() {
        return this.acceptListener;
    }

    public interface AcceptListener {
        void onAccept();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated binding is cast to AgreementBaseBinding, which the fragment_contracts
        // layout must produce.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_contracts, viewGroup, false);
        setBinding((AgreementBaseBinding) viewDataBinding);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The adapter reads the static declaration list, so it needs no data passed in.
        getBinding().recyclerView.setAdapter(new PermissionAdapter());
        getBinding().quitButton.setOnClickListener(view1 -> onQuitClick(view1));
        getBinding().acceptButton.setOnClickListener(view2 -> onAcceptClick(this,view2));
        getBinding().servingTermsButton.setOnClickListener(view3 -> onServiceTermsClick(this,view3));
        getBinding().privacyPolicyButton.setOnClickListener(view4 -> onPrivacyClick(this,view4));
    }

    private static final void onQuitClick(View view) {
        // Closes every activity AppActivityManager tracks, so declining leaves nothing of the app
        // on screen.
        AppActivityManager.getInstance().closeAll(true);
    }

    private static final void onAcceptClick(ContractsFragment this$0, View view) {
        AcceptListener acceptListener = this$0.getAcceptListener();
        // With no listener set, tapping accept does nothing; the host decides what acceptance
        // leads to.
        if (acceptListener != null) {
            acceptListener.onAccept();
        }
    }

    private static final void onServiceTermsClick(ContractsFragment this$0, View view) {
        // Each tap builds a new dialog; ContractDialog loads the page when shown.
        new ContractDialog(this$0.requireContext(), this$0.getString(R.string.terms_title_serving), "https://terms.example/static/statement.html").show();
    }

    private static final void onPrivacyClick(ContractsFragment this$0, View view) {
        new ContractDialog(this$0.requireContext(), this$0.getString(R.string.terms_title_privacy), "https://terms.example/static/privacypolicy.html").show();
    }

    public static final class PermissionAdapter extends RecyclerView.Adapter {

        /**
         * The view type is ignored, since every row uses the item_permission_declaration layout.
         */
        public PermissionViewHolder createHolder(ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_permission_declaration, viewGroup, false);
            return new PermissionViewHolder(inflate);
        }

        public void bindHolder(PermissionViewHolder permissionViewHolder, int i) {
            // The adapter position indexes the shared declaration array directly.
            permissionViewHolder.bind(ContractPermissions.Companion.getPermissions()[i]);
        }

        @Override
        public int getItemCount() {
            // The count follows the array length, so adding a declaration adds a row without
            // adapter changes.
            return ContractPermissions.Companion.getPermissions().length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((PermissionViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }
    }

    public static final class PermissionViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView descText;

        public PermissionViewHolder(View view) {
            super(view);
            // The layout must contain txt_name and txt_desc TextViews, or the casts and later
            // setText calls fail.
            View findViewById = view.findViewById(R.id.txt_name);
            this.nameText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.txt_desc);
            this.descText = (TextView) findViewById2;
        }

        public final void bind(ContractPermissions.PermissionDeclaration permissionDeclaration) {
            // Both values are string resource ids, so setText resolves them through the view's
            // resources.
            this.nameText.setText(permissionDeclaration.getNameRes());
            this.descText.setText(permissionDeclaration.getDescRes());
        }
    }
}
