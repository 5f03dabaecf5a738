/*
 * Supplies Compose preview states: five Loaded variants over one sample offer, then both LoadError
 * types and Loading.
 */
package ru.calrerel.dbosme.credit.overdraft.offer

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.math.BigDecimal
import ru.calrerel.dbosme.credit.common.data.model.OfferInfoApiModel
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct

class OverdraftOfferViewStateProvider : PreviewParameterProvider<OverdraftOfferViewState> {
    /**
     * Sample offer with amounts 100 000..1 000 000 and terms of 12, 24 and 36 months, so Loaded
     * defaults to index 2 (36 months) and text "1000000".
     */
    private val model = OfferInfoApiModel(
        isFullApprove = false,
        minRate = BigDecimal(10.5),
        minAmount = 100_000,
        maxAmount = 1_000_000,
        months = listOf(12, 24, 36)
    )

    /**
     * Variants in order: defaults, which are valid; empty text, invalid but with no error shown,
     * so send stays enabled and the slider clamps 0 up to 100000; empty text with the error shown
     * and send disabled; 12 months; and "10", below minAmount, so invalid, with the slider at
     * 100000.
     */
    override val values = sequenceOf(
        OverdraftOfferViewState.Loaded(
            info = model,
            userCanSign = true,
            productId = OfferProduct.FullApproveOverdraft.id
        ),
        OverdraftOfferViewState.Loaded(
            info = model,
            textAmount = "",
            userCanSign = true,
            productId = OfferProduct.FullApproveOverdraft.id
        ),
        OverdraftOfferViewState.Loaded(
            info = model,
            textAmount = "",
            showAmountError = true,
            userCanSign = true,
            productId = OfferProduct.FullApproveOverdraft.id
        ),
        OverdraftOfferViewState.Loaded(
            info = model,
            selectedMonthIndex = 0,
            userCanSign = true,
            productId = OfferProduct.FullApproveOverdraft.id
        ),
        OverdraftOfferViewState.Loaded(
            info = model,
            textAmount = "10",
            userCanSign = true,
            productId = OfferProduct.FullApproveOverdraft.id
        ),
        OverdraftOfferViewState.LoadError(ErrorScreenType.NetworkError),
        OverdraftOfferViewState.Loading,
        OverdraftOfferViewState.LoadError(ErrorScreenType.GeneralError())
    )
}
