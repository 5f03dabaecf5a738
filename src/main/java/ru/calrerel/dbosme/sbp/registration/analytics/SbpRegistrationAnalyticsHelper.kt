/*
 * Sends analytics events for the registration screens through an injected IAnalyticsSender, with
 * one event per overridden hook. Each hook makes a single sendEventMetrics call. It builds that
 * call from fixed enum values, a label from the companion object, the product name and a duration.
 * The only shared state is metricsStartTimeMs, which is fixed at construction, so every duration
 * counts milliseconds since this instance was created rather than since the previous event. No
 * call order is enforced: the hooks are independent, and each one suspends until the sender's call
 * returns.
 */
package ru.calrerel.dbosme.sbp.registration.analytics

import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.sbp.registration.api.analytics.ISbpRegistrationAnalyticsHelper

/**
 * Event content is SBP_REGISTRATION, category is APPLICATION and eventContext is null for every
 * event, so only group, action, element and label tell the events apart.
 */
class SbpRegistrationAnalyticsHelper(
	private val analyticsSender: IAnalyticsSender
) : ISbpRegistrationAnalyticsHelper
{
	// Read once when the instance is built and never updated; each event sends now minus this
	// value, e.g. built at 10000 ms and clicked at 13500 ms gives timeDuration 3500. A new
	// instance restarts the count.
	private val metricsStartTimeMs: Long = System.currentTimeMillis()

	// Expression body, so the hook's result is whatever sendEventMetrics returns. This is the
	// click-on-form shape (INTERACTIONS, CLICK, FORM) that most other click hooks repeat, changing
	// only eventLabel.
	override suspend fun onAccountSelectClick() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.CLICK,
		eventActionElement = EventActionElement.FORM,
		eventLabel = CLICK_ACCOUNT_SELECT_LABEL,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	// Same shape as onAccountSelectClick with only the label changed, so swapping label constants
	// between hooks would mislabel clicks without any compile error.
	override suspend fun onAcquiringSelectClick() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.CLICK,
		eventActionElement = EventActionElement.FORM,
		eventLabel = CLICK_ACQUIRING_SELECT_LABEL,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	override suspend fun onAddressSelectClick() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.CLICK,
		eventActionElement = EventActionElement.FORM,
		eventLabel = CLICK_ADDRESS_SELECT_LABEL,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	override suspend fun onMccSelectClick() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.CLICK,
		eventActionElement = EventActionElement.FORM,
		eventLabel = CLICK_MCC_SELECT_LABEL,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	override suspend fun onMerchantNameClick() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.CLICK,
		eventActionElement = EventActionElement.FORM,
		eventLabel = CLICK_MERCHANT_NAME_LABEL,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	override suspend fun onNewTSPClick() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.CLICK,
		eventActionElement = EventActionElement.FORM,
		eventLabel = CLICK_NEW_TSP_LABEL,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	// Unlike the click hooks, this one uses action SWITCH and element SWITCHER; the switch's new
	// state is not sent, since eventContext stays null.
	override suspend fun onNoSiteSwitch() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.SWITCH,
		eventActionElement = EventActionElement.SWITCHER,
		eventLabel = SWITCH_NO_SITE_LABEL,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	override suspend fun onRefundDeadlineClick() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.CLICK,
		eventActionElement = EventActionElement.FORM,
		eventLabel = CLICK_REFUND_DEADLINE_LABEL,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	// Only event with a null eventLabel; element BUTTON instead of FORM is what tells it apart
	// from the other clicks.
	override suspend fun onSendClick() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.CLICK,
		eventActionElement = EventActionElement.BUTTON,
		eventLabel = null,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	// Display events use NON_INTERACTIONS with SHOW on SCREEN, marking a display rather than a
	// user action; onShowStartInfo has the same shape and differs only in label.
	override suspend fun onShowForm() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.NON_INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.SHOW,
		eventActionElement = EventActionElement.SCREEN,
		eventLabel = SHOW_FORM_LABEL,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	override suspend fun onShowStartInfo() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.NON_INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.SHOW,
		eventActionElement = EventActionElement.SCREEN,
		eventLabel = SHOW_START_INFO_LABEL,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	override suspend fun onSiteClick() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.CLICK,
		eventActionElement = EventActionElement.FORM,
		eventLabel = CLICK_SITE_LABEL,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	override suspend fun onTerminalClick() = analyticsSender.sendEventMetrics(
		actionGroup = EventActionGroup.INTERACTIONS,
		eventCategory = EventCategory.APPLICATION,
		eventAction = EventAction.CLICK,
		eventActionElement = EventActionElement.FORM,
		eventLabel = CLICK_TERMINAL_LABEL,
		eventContent = EventContent.SBP_REGISTRATION,
		eventContext = null,
		productName = PRODUCT_NAME,
		timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
	)

	// Values are sent verbatim as productName and eventLabel, so editing one changes what
	// analytics receives for that event. Each label is used by exactly one hook.
	companion object
	{
		// Sent with every event of this helper, so all thirteen hooks are grouped under one
		// product.
		private const val PRODUCT_NAME = "sbp"

		// The labels are plain Strings, so the compiler cannot catch two hooks being given the
		// same one.
		private const val CLICK_ACCOUNT_SELECT_LABEL = "raschetnii_schet"
		private const val CLICK_ACQUIRING_SELECT_LABEL = "tip_podkluchenia"
		private const val CLICK_ADDRESS_SELECT_LABEL = "address"
		private const val CLICK_MCC_SELECT_LABEL = "mcc_code"
		private const val CLICK_MERCHANT_NAME_LABEL = "nazvanie_TSP"
		private const val CLICK_NEW_TSP_LABEL = "new_TSP"
		private const val CLICK_REFUND_DEADLINE_LABEL = "vozmeshenie"
		private const val CLICK_SITE_LABEL = "sait"
		private const val CLICK_TERMINAL_LABEL = "terminal_number"
		private const val SHOW_FORM_LABEL = "anketa_sbp"
		private const val SHOW_START_INFO_LABEL = "presentacia_SBP"
		private const val SWITCH_NO_SITE_LABEL = "net_saita"
	}
}
