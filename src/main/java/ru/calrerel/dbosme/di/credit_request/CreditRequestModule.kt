/*
 * Koin definitions that build the credit bid screen's navigator and view model as new instances on
 * each request. Callers must pass the fragment or the incoming reaction entity as a parameter.
 */
package ru.calrerel.dbosme.di.credit_request

import android.content.Context
import java.math.BigDecimal
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.creditbid.domain.AmountRangeValidator
import ru.calrerel.dbosme.creditbid.domain.CreditBidEvents
import ru.calrerel.dbosme.creditbid.domain.CreditBidInteractor
import ru.calrerel.dbosme.creditbid.domain.OfdInteractor
import ru.calrerel.dbosme.creditbid.navigation.CreditBidNavigator
import ru.calrerel.dbosme.creditbid.navigation.ICreditBidNavigator
import ru.calrerel.dbosme.creditbid.presentation.CreditBidFragment
import ru.calrerel.dbosme.creditbid.presentation.CreditBidViewModel
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

val creditRequestMOdule = module {

    // The fragment comes from the injection parameters, so resolving this navigator without one
    // fails.
    factory<ICreditBidNavigator> { (fragment: CreditBidFragment) ->
        CreditBidNavigator(fragment)
    }

    factory<CreditBidViewModel> { (incoming: ReactionIncomingEntity) ->
        val mainAPI = get<MainAPI>()
        val ofdInteractor = OfdInteractor(mainAPI)
        val creditBidInteractor = CreditBidInteractor(mainAPI)
        // A new OrganizationStorage is built over the container's Context each time.
        val creditBidEvents = CreditBidEvents(mainAPI, OrganizationStorage(get<Context>()))
        // Requested amounts are checked against 500,000 and 5,000,000, as exact BigDecimal values
        // built from integers.
        val amountRangeValidator = AmountRangeValidator(
            BigDecimal(500_000),
            BigDecimal(5_000_000),
        )
        // The analytics sender and reaction interactor come from other modules; incoming is passed
        // through unchanged.
        CreditBidViewModel(
            ofdInteractor,
            creditBidInteractor,
            creditBidEvents,
            amountRangeValidator,
            get<IAnalyticsSender>(),
            get<IReactionInteractor>(),
            incoming,
        )
    }
}
