/*
 * Turns credit-bid screen requests into calls on the hosting context's OnNavigationListener, each
 * packing its arguments into a fresh Bundle. The PDF route passes a fixed document address and
 * file name with a localized title. Both result routes open the same CREDIT_REQUEST_RESULT
 * destination and copy the amount as text, the month, the OFD list, the other-OFD text and the
 * fragment's account id, so the result screen can send the request again. The screen model always
 * goes under resultRequestType.
 */
package ru.calrerel.dbosme.creditbid.navigation

import android.os.Bundle
import ru.calrerel.dbosme.creditbid.R
import ru.calrerel.dbosme.creditbid.presentation.CreditBidFragment
import ru.calrerel.dbosme.creditbid.presentation.CreditBidViewModel
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.api.OnNavigationListenerDefaults
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel

internal class CreditBidNavigator(
    private val creditBidFragment: CreditBidFragment
) : ICreditBidNavigator, BaseNavigator() {

    /**
     * Cast once, at construction. The fragment's context must implement OnNavigationListener, or
     * the cast throws ClassCastException. A detached fragment has a null context, which makes the
     * cast throw NullPointerException, so the navigator must be created after attachment.
     */
    private val onNavigationListener =
        creditBidFragment.context as OnNavigationListener

    /**
     * Only the title depends on resources; the document address and file name are constants.
     */
    override fun navigateToCreditInfoPdf() {
        onNavigationListener.onNavigation(
            type = NavigationType.PDF_PRINT_FORM,
            bundle = Bundle().apply {
                putString(
                    "intent.extra.news.url",
                    "https://bank.example/upload/iblock/36f/Doc-Tarif-Credit-pro-1.pdf"
                )
                putString(
                    "intent.extra.news.title",
                    creditBidFragment.getString(R.string.credit_bid_about_credit_title)
                )
                putString(
                    "intent.extra.news.file.name",
                    "creditInfo.pdf"
                )
            }
        )
    }

    override fun navigateToCreditResult(
        model: ScreenResultModel,
        process: CreditBidViewModel.CreditBidEvents.CreditSaveProcess?
    ) {
        onNavigationListener.onNavigation(
            type = NavigationType.CREDIT_REQUEST_RESULT,
            bundle = Bundle().apply {
                // With a null process, only the result model goes into the bundle, so no request
                // data or account id reaches the result screen.
                if (process != null) {
                    // The amount travels as its toString() text, so the receiver has to parse it
                    // back.
                    putString("creditAmount", process.amount.toString())
                    putInt("creditMonth", process.month)
                    putStringArrayList("creditOfdList", process.ofdList)
                    putString("creditOfdOther", process.ofdOther)
                    // the result screen's retry sends the request again from the same account
                    putString("intent.extra_ACCOUNT_ID", creditBidFragment.arguments?.getString("intent.extra_ACCOUNT_ID"))
                }
                // This sits outside the null check, so the model is sent in both cases.
                putParcelable("resultRequestType", model)
            }
        )
    }

    /**
     * Fills the same keys as navigateToCreditResult with a non-null process, but the model is
     * always an UnknownErrorScreen.
     */
    override fun navigateToGeneralCreditError(error: CreditBidViewModel.CreditBidEvents.CreditSaveGeneralError) {
        onNavigationListener.onNavigation(
            type = NavigationType.CREDIT_REQUEST_RESULT,
            bundle = Bundle().apply {
                putString("creditAmount", error.amount.toString())
                putInt("creditMonth", error.month)
                putStringArrayList("creditOfdList", error.ofdList)
                putString("creditOfdOther", error.ofdOther)
                putString("intent.extra_ACCOUNT_ID", creditBidFragment.arguments?.getString("intent.extra_ACCOUNT_ID"))
                // The title string comes from the api module's R, not this module's R.
                putParcelable(
                    "resultRequestType",
                    ScreenResultModel.UnknownErrorScreen(
                        title = creditBidFragment.getString(
                            ru.calrerel.dbosme.creditbid.api.R.string.credit_bid_result_failed_title
                        )
                    )
                )
            }
        )
    }
}
