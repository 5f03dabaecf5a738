/*
 * Handles clicks on a transaction row: onClick hands the event and this listener to
 * SingleClickUtils.dispatchSingleClick, and onSingleClick passes the stored adapter, row holder
 * and clicked view to the holder's static onItemClick.
 */
package ru.calrerel.dbosme.corpcards.presentation.adapter;

import android.view.View;

import ru.calrerel.dbosme.framework.utils.OnSingleClickListener;
import ru.calrerel.dbosme.framework.utils.SingleClickUtils;

public final class TransactionClickListener implements OnSingleClickListener {

    public final CorpTransAdapter adapter;
    public final CorpTransAdapter.TransactionViewHolder viewHolder;

    /**
     * Both references are final and set only here, so every click this listener handles reports
     * this same adapter and holder.
     */
    public TransactionClickListener(CorpTransAdapter adapter, CorpTransAdapter.TransactionViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) { SingleClickUtils.dispatchSingleClick(this,v); }

    @Override
    public final void onSingleClick(View v) {
        CorpTransAdapter.TransactionViewHolder.onItemClick(adapter, viewHolder, v);
    }
}
