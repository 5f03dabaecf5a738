package ru.calrerel.dbosme.payment.presentation.transfer

import ru.calrerel.dbosme.payment.presentation.transfer.model.AccountTag

// onAccountSelected returns a Boolean; the result is dropped so it fits a Unit callback
internal class OnUpdateStateAccountSelected(
    private val viewModel: TransferPaymentViewModel,
) : (Int?, AccountTag) -> Unit {
    /**
     * accountId may be null; both arguments reach onAccountSelected unchanged.
     */
    override fun invoke(
        accountId: Int?,
        tag: AccountTag,
    ) { viewModel.onAccountSelected(accountId, tag) }
}
