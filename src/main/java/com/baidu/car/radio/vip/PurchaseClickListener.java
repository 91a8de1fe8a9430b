/*
 * Runs a VTS purchase command for a pay option. It turns the node's 1-based index back into a list
 * position, clicks that row's view if it is laid out, then clicks the confirm button (tvConfirm)
 * through PreformClickManager.
 */
package com.baidu.car.radio.vip;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.car.radio.databinding.PremiumListBinding;
import com.baidu.car.radio.vts.widget.PreformClickManager;
import com.baidu.codriver.client.vts.InteractionListener;

public final class PurchaseClickListener implements InteractionListener {

    /**
     * Activity whose binding supplies the list and the confirm button.
     */
    final PayPremiumVipActivity activity;

    PurchaseClickListener(PayPremiumVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListSelect(String name, int index) {
        // Index 1 from the node becomes position 0, undoing the +1 in the holder's getIndex.
        int position = index - 1;
        Intrinsics.checkNotNullParameter(name, "name");
        PremiumListBinding listBinding = PayPremiumVipActivity.getBinding(activity);
        if (listBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        // Select the option at the spoken (1-based) index
        RecyclerView.LayoutManager layoutManager = listBinding.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // findViewByPosition returns null for a row that is not laid out; then no row is
            // clicked, and the confirm click below uses whatever selection already exists.
            View itemView = layoutManager.findViewByPosition(position);
            if (itemView != null) {
                itemView.performClick();
            }
        }
        PreformClickManager clickManager = PreformClickManager.companion.getManager();
        listBinding = PayPremiumVipActivity.getBinding(activity);
        if (listBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        clickManager.performPanelClick((View) listBinding.tvConfirm, true);
    }
}
