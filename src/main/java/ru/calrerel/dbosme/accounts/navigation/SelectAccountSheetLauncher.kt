/*
 * Implements SelectAccountSheetLauncherApi by converting account entities into AccountModel items
 * and showing a SelectAccountSheet built from them with the given title, selected id, config, tag
 * and style.
 */
package ru.calrerel.dbosme.accounts.navigation

import androidx.fragment.app.FragmentManager

import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetConfig
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.accounts.presentation.model.toPresentationModel
import ru.calrerel.dbosme.accounts.view.SelectAccountSheet
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity

class SelectAccountSheetLauncher : SelectAccountSheetLauncherApi {
    override fun show(
        fragmentManager: FragmentManager, title: String, accounts: List<AccountEntity>, selectedAccountId: Int?,
        config: SelectAccountSheetConfig, accountTag: String?, style: Int?
    ) {
        // The conversion uses non-null assertions, so an entity lacking number, currency or
        // typeTitle throws before any sheet appears, and each sheet is added under the fixed tag
        // "SelectAccountSheet".
        SelectAccountSheet.newInstance(title, accounts.toPresentationModel(), selectedAccountId, config, accountTag, style)
            .show(fragmentManager, "SelectAccountSheet")
    }
}
