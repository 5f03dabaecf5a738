/*
 * Ends the cashback SMS flow by wrapping the success flag in an UpdateContract result and closing
 * the flow back to corpCashBackFragment through the base navigator.
 */
package ru.calrerel.dbosme.navigation.corpcashback

import androidx.fragment.app.Fragment

import ru.calrerel.dbosme.corpcashback.navigation.ICorpCashbackSmsNavigator
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.UpdateContract

class CorpCashbackSmsNavigator(private val fragment: Fragment) : BaseNavigator(), ICorpCashbackSmsNavigator {

    override fun closeFlow(isSuccess: Boolean) {
        val result = UpdateContract.createResult(isSuccess)
        closeFlowWithResult(fragment, R.id.corpCashBackFragment, result)
    }
}
