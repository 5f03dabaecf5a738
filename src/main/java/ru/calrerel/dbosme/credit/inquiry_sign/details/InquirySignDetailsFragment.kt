/*
 * Shows a credit inquiry's signing details as a Compose screen, built from arguments packed by
 * getStartBundle. The inquiry (required), account (optional) and incoming reaction (optional) are
 * read from the arguments on first use. A navigator bound to this fragment, an analytics sender
 * and organization storage are injected through Koin. onCreateView records a start time, sends a
 * screen-show event and renders InquirySignScreen. onViewCreated then reports the elapsed time as
 * a metric, and the learn-more action passes the first document's hash to the navigator for
 * contract signing.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.credit.api.domain.InquiryListElement
import ru.calrerel.dbosme.credit.common.AnalyticsConstants
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

internal class InquirySignDetailsFragment : Fragment() {

    /**
     * Set at the start of onCreateView and read in sendAnalyticMetrics, so the metric spans view
     * construction up to when the launched coroutine runs.
     */
    private var metricsStartTimeMs: Long = 0

    /**
     * Lazy, so the first access, in onCreateView, throws if the inquiry argument is missing.
     */
    private val inquiryElement: InquiryListElement by lazy {
        getInquiryExtra()
    }

    private val accountEntity: AccountEntity? by lazy {
        getAccountEntityExtra()
    }

    /**
     * The fragment itself is passed as a Koin parameter, so the navigator instance is bound to
     * this fragment.
     */
    private val inquirySignDetailsNavigator: InquirySignDetailsNavigator by inject {
        parametersOf(this)
    }

    private val analyticsSender: IAnalyticsSender by inject()

    private val organizationStorage: OrganizationStorage by inject()

    private fun sendAnalyticMetrics() {
        // The empty handler swallows any failure of the metrics send, so it cannot crash the
        // screen.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            //подсчет времени открытия экрана
            val timer = System.currentTimeMillis() - metricsStartTimeMs
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventContent = EventContent.AGREEMENT_INFO,
                productName = "credit",
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = timer
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        metricsStartTimeMs = System.currentTimeMillis()
        // Switches the status bar color before any content is returned.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, which follows the
            // fragment's view and not the fragment instance.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // Sent every time the view is created, so returning to this fragment from the back
            // stack sends it again. This is also the first read of inquiryElement.
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    eventName = AnalyticsConstants.getContractScreenShowEvent(
                        inquiryElement.product.id
                    )
                )
            )

            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {

                        InquirySignScreen(
                            productInquiryObject = inquiryElement,
                            accountEntity = accountEntity,
                            onClick = {
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            },
                            onLearnMoreClicked = {
                                val hash = inquiryElement.documents.firstOrNull()?.hash ?: return@InquirySignScreen
                                inquirySignDetailsNavigator.navigateToContractSign(
                                    inquiryId = inquiryElement.inquiryId,
                                    productId = inquiryElement.product.id,
                                    hash = hash,
                                    incomingReaction = getIncomingReaction()
                                )
                                analyticsSender.sendEvent(
                                    AnalyticsEvent(
                                        eventName = AnalyticsConstants.getContractDetailLearnButtonClick(
                                            inquiryElement.product.id
                                        )
                                    )
                                )
                            },
                            userCanSignEverything = organizationStorage.userCanSignEverything()
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the Compose view exists, so the timer includes building it.
        sendAnalyticMetrics()
    }

    /**
     * Null when the inquiry's account is not among the open accounts.
     */
    private fun getAccountEntityExtra(): AccountEntity? {
        // Returns null when the fragment has no arguments or the key is absent.
        return arguments?.let {
            BundleCompat.getParcelable(it, ACCOUNT_ENTITY_EXTRA, AccountEntity::class.java)
        }
    }

    private fun getInquiryExtra(): InquiryListElement {
        // Throws IllegalArgumentException when arguments or the inquiry extra are missing, so the
        // fragment must be started with getStartBundle.
        return requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(it, INQUIRY_EXTRA, InquiryListElement::class.java)
            }
        )
    }

    /**
     * Read again on each learn-more click instead of being cached. It is null when no reaction was
     * supplied.
     */
    private fun getIncomingReaction(): ReactionIncomingEntity? =
        arguments?.let {
            BundleCompat.getParcelable(it, EXTRA_INCOMING_REACTION, ReactionIncomingEntity::class.java)
        }

    internal companion object {
        private const val INQUIRY_EXTRA = "inquiry_extra"
        private const val ACCOUNT_ENTITY_EXTRA = "account_entity_extra"
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"

        /**
         * The account is stored even when null, but the reaction is only stored when non-null. In
         * both cases the getters read a missing value back as null.
         */
        fun getStartBundle(
            inquiry: InquiryListElement,
            entity: AccountEntity?,
            reactionIncomingEntity: ReactionIncomingEntity?
        ): Bundle {
            return Bundle().apply {
                putParcelable(INQUIRY_EXTRA, inquiry)
                putParcelable(ACCOUNT_ENTITY_EXTRA, entity)
                reactionIncomingEntity?.let {
                    putParcelable(EXTRA_INCOMING_REACTION, it)
                }
            }
        }
    }
}
