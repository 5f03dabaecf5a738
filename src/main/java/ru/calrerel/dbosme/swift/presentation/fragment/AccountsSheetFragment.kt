/*
 * Shows a bottom sheet that lists foreign currency accounts and reports the tapped one to a
 * listener. The companion invoke stores the accounts in the fragment arguments. The lazy accounts
 * property reads them back on first use, and the scrollable content passes them to AccountsSheet.
 * onAttach takes the listener from the parent. A selection calls that listener if one is set, then
 * dismisses the sheet.
 */
package ru.calrerel.dbosme.swift.presentation.fragment

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.BundleCompat
import java.util.ArrayList
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.presentation.model.Account
import ru.calrerel.dbosme.swift.presentation.ui.AccountsSheet

class AccountsSheetFragment : BaseComposeBottomSheetDialogFragment() {

    private var onAccountSelectedListener: OnAccountSelectedListener? = null

    /**
     * Read once on first access. Missing arguments or a missing list give an empty list, so the
     * sheet shows no accounts instead of failing.
     */
    private val accounts: List<Account> by lazy {
        arguments?.let { BundleCompat.getParcelableArrayList(it, ARG_ACCOUNTS, Account::class.java) }
            ?: emptyList()
    }

    @Composable
    override fun HeaderScreen() {
        Title(stringResource(R.string.swift_foreign_currency_account))
    }

    @Composable
    override fun ScrollableContentScreen() {
        AccountsSheet(
            accounts,
            Modifier.fillMaxWidth()
        ) {
            // The listener is called before dismiss. With no listener, a tap only closes the
            // sheet.
            onAccountSelectedListener?.onAccountSelected(account = it)
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is only replaced when a parent implementation is found
        val parentInterfaceImpl: Any? = parentInterfaceImpl
        if (parentInterfaceImpl != null) {
            onAccountSelectedListener = parentInterfaceImpl as? OnAccountSelectedListener
        }
    }

    companion object {

        operator fun invoke(accounts: List<Account>) = AccountsSheetFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARG_ACCOUNTS, ArrayList(accounts))
            }
        }

        val TAG = AccountsSheetFragment::class.simpleName

        private const val ARG_ACCOUNTS = "ARG_ACCOUNTS"
    }
}
