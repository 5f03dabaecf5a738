/*
 * Declares showing an account selection sheet through a FragmentManager; CheckMark is the default
 * mode, and accountTag and style are optional and default to null.
 */
package ru.calrerel.dbosme.accounts.api.navigation

import androidx.fragment.app.FragmentManager
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

interface SelectAccountSheetLauncherApi {

    fun show(
        fragmentManager: FragmentManager,
        title: String,
        accounts: List<AccountEntity>,
        selectedAccountId: Int?,
        config: SelectAccountSheetConfig = SelectAccountSheetConfig.CheckMark,
        accountTag: String? = null,
        style: Int? = null,
    )
}
