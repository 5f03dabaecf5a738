/*
 * Declares the registration flow's analytics hooks, one suspend call per tracked display, click or
 * switch, so callers must invoke them from a coroutine.
 */
package ru.calrerel.dbosme.sbp.registration.api.analytics

interface ISbpRegistrationAnalyticsHelper
{
	suspend fun onAccountSelectClick()
	suspend fun onAcquiringSelectClick()
	suspend fun onAddressSelectClick()
	suspend fun onMccSelectClick()
	suspend fun onMerchantNameClick()
	suspend fun onNewTSPClick()
	suspend fun onNoSiteSwitch()
	suspend fun onRefundDeadlineClick()
	suspend fun onSendClick()
	suspend fun onShowForm()
	suspend fun onShowStartInfo()
	suspend fun onSiteClick()
	suspend fun onTerminalClick()
}
