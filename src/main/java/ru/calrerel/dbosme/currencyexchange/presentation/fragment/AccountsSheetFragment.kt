/*
 * Bottom sheet that lists accounts for a buy or sell exchange and reports the chosen account to
 * its parent. newInstance packs the transaction type and account list into the fragment's
 * arguments, and both are read lazily when first needed. The header title follows the transaction
 * type and the body renders AccountsSheet. A selection goes to the listener found in onAttach, and
 * then the sheet dismisses itself.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.fragment

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.os.BundleCompat
import ru.calrerel.dbosme.currencyexchange.R
import ru.calrerel.dbosme.currencyexchange.presentation.model.Account
import ru.calrerel.dbosme.currencyexchange.presentation.model.TransactionType
import ru.calrerel.dbosme.currencyexchange.presentation.ui.AccountsSheet
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl

internal class AccountsSheetFragment : BaseComposeBottomSheetDialogFragment() {

    private var onAccountSelectedListener: OnAccountSelectedListener? = null

    private val transactionType: TransactionType? by lazy {
        arguments?.let { BundleCompat.getParcelable(it, ARG_TRANSACTION_TYPE, TransactionType::class.java) }
    }

    private val accounts: List<Account> by lazy {
        // Missing arguments or a missing key give an empty list, so the sheet shows no accounts
        // instead of failing.
        arguments?.let { BundleCompat.getParcelableArrayList(it, ARG_ACCOUNTS, Account::class.java) } ?: emptyList()
    }

    @Composable
    override fun HeaderScreen() {
        val titleResId = transactionType?.run {
            when (this) {
                TransactionType.BUY -> R.string.currency_exchange_buying
                TransactionType.SELL -> R.string.currency_exchange_selling
            }
        }
        // With no transaction type the header title is empty.
        val title = titleResId?.let { getString(it) } ?: emptyString()
        Title(title)
    }

    @Composable
    override fun ScrollableContentScreen() {
        // A selection is forwarded only when a transaction type exists, but the sheet is dismissed
        // either way.
        AccountsSheet(
            accounts = accounts,
            modifier = Modifier.fillMaxWidth(),
            onAccountSelected = { accountId ->
                transactionType?.let { type ->
                    onAccountSelectedListener?.onAccountSelected(type, accountId)
                }
                dismiss()
            }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent is cast with as?, so a parent that does not implement
        // OnAccountSelectedListener leaves the listener null and selections are dropped.
        parentInterfaceImpl?.let { parent ->
            onAccountSelectedListener = parent as? OnAccountSelectedListener
        }
    }

    companion object {
        val TAG = AccountsSheetFragment::class.simpleName

        private const val ARG_TRANSACTION_TYPE = "ACCOUNTS_SHEET_ARG_TRANSACTION_TYPE"
        private const val ARG_ACCOUNTS = "ACCOUNTS_SHEET_ARG_ACCOUNTS"

        fun newInstance(transactionType: TransactionType?, accounts: List<Account>) =
            AccountsSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_TRANSACTION_TYPE, transactionType)
                    // The list is copied into an ArrayList because putParcelableArrayList requires
                    // that type.
                    putParcelableArrayList(ARG_ACCOUNTS, ArrayList(accounts))
                }
            }
    }
}
