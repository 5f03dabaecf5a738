/*
 * Opens the screens reachable from the balance-percent screen. It packs arguments into a Bundle
 * under the companion's string keys and hands the bundle, with a NavigationType, to the activity's
 * OnNavigationListener. The SMS step gets the method type, an optional incoming reaction and the
 * account number. The tariff step gets the tariff list and a flag. The PDF step gets a URL, a
 * localized title and an offline file name. Receiving screens must read the same keys, so renaming
 * a key breaks the handoff.
 */
package ru.calrerel.dbosme.navigation.balance_percent

import android.os.Bundle

import java.util.ArrayList

import ru.calrerel.dbosme.balancepercent.R
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentMethodType
import ru.calrerel.dbosme.balancepercent.navigation.IBalancePercentNavigator
import ru.calrerel.dbosme.balancepercent.presentation.BalancePercentFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.tariff.api.ItemParcelable

class BalancePercentNavigator(
    private val fragment: BalancePercentFragment
) : BaseNavigator(), IBalancePercentNavigator {

    private val onNavigationListener: OnNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToSms(
        type: BalancePercentMethodType,
        incomingEntity: ReactionIncomingEntity?,
        accntNum: String
    ) {
        onNavigationListener.onNavigation(NavigationType.BALANCE_PERCENT_SMS, Bundle().also { bundle ->
            bundle.putParcelable(METHOD_TYPE_ARGUMENT, type)
            // incomingEntity may be null. putParcelable then stores a null entry under the key,
            // which reads back as null.
            bundle.putParcelable(INCOMING_REACTION_ARGUMENT, incomingEntity)
            bundle.putString(ACCNT_NUM_ARGUMENT, accntNum)
        })
    }

    override fun navigateToTariff(tariffList: List<ItemParcelable>, isMyTariff: Boolean) {
        onNavigationListener.onNavigation(NavigationType.BALANCE_TO_CHANGE_TARIFF, Bundle().also {
            // The list is copied into a java.util.ArrayList because putParcelableArrayList accepts
            // only that type.
            it.putParcelableArrayList(INTENT_TARIFF_LIST, ArrayList(tariffList))
            // The flag is inverted. Calling with isMyTariff = true stores false under the
            // other-tariff key, and false stores true.
            it.putBoolean(INTENT_IS_OTHER_TARIFF, !isMyTariff)
        })
    }

    override fun navigateToPdf(url: String) {
        onNavigationListener.onNavigation(NavigationType.PDF_PRINT_FORM, Bundle().also {
            it.putString(INTENT_FILE_URL, url)
            // The title is resolved from the fragment's resources at call time, so the fragment
            // must still be attached when this runs.
            it.putString(INTENT_FILE_NAME, fragment.getString(R.string.balance_percent_manage_condition_program_rules))
            it.putString(INTENT_FILE_OFFLINE_NAME, BALANCE_PERCENT_PDF_NAME)
        })
    }

    companion object {
        private const val BALANCE_PERCENT_PDF_NAME = "balance_percent_program.pdf"

        /**
         * Имя файла оффлайн
         */
        private const val INTENT_FILE_OFFLINE_NAME = "intent.extra.news.file.name"

        /**
         * Ссылка на документ
         */
        private const val INTENT_FILE_URL = "intent.extra.news.url"

        /**
         * Заголовок документа
         */
        private const val INTENT_FILE_NAME = "intent.extra.news.title"

        /**
         * These keys are private, so the receiving screens must spell the same strings themselves.
         */
        private const val METHOD_TYPE_ARGUMENT = "method.type.argument"
        private const val INCOMING_REACTION_ARGUMENT = "incoming.reaction.argument"
        private const val ACCNT_NUM_ARGUMENT = "accnt.num.argument"
        private const val INTENT_TARIFF_LIST = "intent.my.tariff.list"
        private const val INTENT_IS_OTHER_TARIFF = "intent.is.other.tariff"
    }
}
