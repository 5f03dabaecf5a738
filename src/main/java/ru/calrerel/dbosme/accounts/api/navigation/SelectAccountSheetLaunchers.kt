package ru.calrerel.dbosme.accounts.api.navigation

import androidx.fragment.app.FragmentManager
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

/**
 * Opens the select-account sheet; the picked account reaches the host's SelectAccountListener.
 */
fun SelectAccountSheetLauncherApi.open(
    fragmentManager: FragmentManager,
    title: String,
    accounts: List<AccountEntity>,
    selectedAccountId: Int?,
    config: SelectAccountSheetConfig = SelectAccountSheetConfig.CheckMark,
    accountTag: String? = null,
    style: Int? = null,
) = show(fragmentManager, title, accounts, selectedAccountId, config, accountTag, style)

/**
 * Opens the select-account sheet with the check-mark rows.
 */
fun SelectAccountSheetLauncherApi.showSelectAccountSheet(
    fragmentManager: FragmentManager,
    title: String,
    accounts: List<AccountEntity>,
    selectedAccountId: Int?,
) = show(fragmentManager, title, accounts, selectedAccountId)
