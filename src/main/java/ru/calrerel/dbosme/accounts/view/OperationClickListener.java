/*
 * Sends clicks on an operation list item through SingleClickUtils.dispatchSingleClick instead of
 * straight to onSingleClick. onSingleClick then passes the stored holder and adapter, with the
 * clicked view, to the static OperationAdapter.OperationViewHolder.onItemClick.
 */
package ru.calrerel.dbosme.accounts.view;

import android.view.View;

import ru.calrerel.dbosme.framework.utils.OnSingleClickListener;
import ru.calrerel.dbosme.framework.utils.SingleClickUtils;

public final class OperationClickListener implements OnSingleClickListener {
    /**
     * Both references are set once in the constructor and reach onItemClick unchanged on every
     * single click.
     */
    public final OperationAdapter.OperationViewHolder viewHolder;
    public final OperationAdapter adapter;

    public OperationClickListener(OperationAdapter.OperationViewHolder viewHolder, OperationAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SingleClickUtils.dispatchSingleClick(this, v);
    }

    @Override
    public final void onSingleClick(View view) {
        OperationAdapter.OperationViewHolder.onItemClick(viewHolder, adapter, view);
    }
}
