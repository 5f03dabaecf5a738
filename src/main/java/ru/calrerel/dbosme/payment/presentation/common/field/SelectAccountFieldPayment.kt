/*
 * Base class for account-picker payment fields. It keeps the account list and the selected index
 * in Compose state, starts enabled and visible, and renders through SelectAccountFieldRender. It
 * counts as valid only when the index points at an existing account.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

abstract class SelectAccountFieldPayment(
    initialValue: AccountFieldData,
    val onClick: ((AccountFieldData) -> Unit)? = null,
) : FieldPayment<SelectAccountFieldPayment.AccountFieldData> {

    data class AccountFieldData(
        val accounts: List<AccountEntity>,
        val selectedAccountIdx: Int?,
    ) {

        /**
         * Null when the index is null or out of range; for example, index 3 with two accounts
         * gives null.
         */
        val selectedAccount: AccountEntity?
            get() = selectedAccountIdx?.let(accounts::getOrNull)
    }

    override val currentValue: MutableState<AccountFieldData> = mutableStateOf(initialValue)

    override val isEnabled: MutableState<Boolean> = mutableStateOf(true)

    override val isVisible: MutableState<Boolean> = mutableStateOf(true)

    @Composable
    override fun Render() {
        SelectAccountFieldRender(this)
    }

    override fun isValid(): Boolean {
        return currentValue.value.selectedAccount != null
    }
}
