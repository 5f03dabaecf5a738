/*
 * Hands each click to SingleClickUtils.dispatchSingleClick with this listener. The onSingleClick
 * callback then forwards the view to PaymentTransferPrimaryFragment.onPayerAccountClick for the
 * held fragment.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation;

import android.view.View;

import ru.calrerel.dbosme.framework.utils.OnSingleClickListener;
import ru.calrerel.dbosme.framework.utils.SingleClickUtils;

public final class PaymentTransferClickListener implements OnSingleClickListener {

    public final PaymentTransferPrimaryFragment fragment;

    public PaymentTransferClickListener(PaymentTransferPrimaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SingleClickUtils.dispatchSingleClick(this, v);
    }

    @Override
    public final void onSingleClick(View v) {
        // The fragment is passed explicitly because onPayerAccountClick is static.
        PaymentTransferPrimaryFragment.onPayerAccountClick(fragment, v);
    }
}
