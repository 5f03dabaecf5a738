/*
 * Navigation contract the tranche signing fragment uses to end its flow or step back.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.sms_sign

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

/**
 * Навигатор для [VklTrancheSaveFragment]
 *
 */
interface VklTrancheSmsNavigator : IBaseNavigator {

    fun closeFlow(isSuccess: Boolean)

    fun navigateBack()
}
