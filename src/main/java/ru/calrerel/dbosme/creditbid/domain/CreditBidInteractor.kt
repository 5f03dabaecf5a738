/*
 * Validates OFD input against the selection flags, throwing CreditBidOfdInputException before any
 * request, then posts a CreditBid through the imported save extension.
 */
package ru.calrerel.dbosme.creditbid.domain

import java.math.BigDecimal
import ru.calrerel.dbosme.creditbid.api.data.CreditBid
import ru.calrerel.dbosme.creditbid.api.domain.ICreditBidInteractor
import ru.calrerel.dbosme.creditbid.api.network.CreditBidApi
import ru.calrerel.dbosme.creditbid.api.network.saveCreditBid
import ru.calrerel.dbosme.creditbid.model.CreditBidOfdInputException

class CreditBidInteractor(private val api: CreditBidApi) : ICreditBidInteractor {

    override suspend fun saveBid(accountNumber: String, amount: BigDecimal, month: Int, ofdList: List<String>,
                                 ofdOther: String?, ofdConditionsSelected: Boolean, ofdOtherConditionsSelected: Boolean) {
        if (ofdConditionsSelected && ofdList.isEmpty()) {
            throw CreditBidOfdInputException()
        }

        // Null and empty free text both fail when the other-OFD option is selected, but
        // whitespace-only text passes.
        if (ofdOtherConditionsSelected && (ofdOther == null || ofdOther.isEmpty())) {
            throw CreditBidOfdInputException()
        }

        // An empty list is sent as null, and consentPersonalData keeps its default of true.
        api.saveCreditBid(request = CreditBid(
                accountNumber,
                month,
                amount,
                if (ofdList.isEmpty()) null else ofdList,
                ofdOther
        ))
    }
}
