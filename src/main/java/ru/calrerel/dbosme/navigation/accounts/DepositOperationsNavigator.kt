/*
 * Turns requests from the deposit operations screens into calls on one shared navigation listener.
 * Each call pairs a NavigationType with a Bundle of arguments. Some bundles are built here with
 * fixed string keys, and others come from the destination fragment's own getStartBundle.
 */
package ru.calrerel.dbosme.navigation.accounts

import android.content.Context
import android.os.Bundle

import ru.calrerel.dbosme.accounts.navigation.IDepositOperationsNavigator
import ru.calrerel.dbosme.filtration.api.AnalyticsFilterSource
import ru.calrerel.dbosme.navigation.BaseDocumentsNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.presentation.payment_cancel.PaymentCancelSmsConfirmFragment
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.webscreen.WebFragment

/**
 * The context is cast to OnNavigationListener at construction, so it must implement that interface
 * or creating the navigator throws ClassCastException.
 */
class DepositOperationsNavigator(context: Context) : BaseDocumentsNavigator(context as OnNavigationListener),
    IDepositOperationsNavigator {
    override fun navigateToPdfNews(fileUrl: String, pageTitle: String, filename: String) {
        onNavigationListener.onNavigation(
            type = NavigationType.PDF_PRINT_FORM,
            bundle = Bundle().apply {
                // These three keys must match the ones the PDF print form screen reads; a
                // misspelled key arrives there as a missing value.
                putString("intent.extra.news.url", fileUrl)
                putString("intent.extra.news.title", pageTitle)
                putString("intent.extra.news.file.name", filename)
            }
        )
    }

    override fun navigateToTemplateCreate(model: TemplateTransportModel) {
        onNavigationListener.onNavigation(
            type = NavigationType.NEW_PAYMENT_TEMPLATE,
            bundle = Bundle().apply { putParcelable("intent.extra.template.TEMPLATE_MODEL", model) }
        )
    }

    /**
     * The web bundle is built by WebFragment itself, so its argument keys stay defined in one
     * place.
     */
    override fun navigateToWebNews(url: String, pageTitle: String) {
        onNavigationListener.onNavigation(
            type = NavigationType.WEB,
            bundle = WebFragment.getStartBundle(url, pageTitle)
        )
    }

    override fun navigateToFilter() {
        onNavigationListener.onNavigation(
            type = NavigationType.FILTER,
            bundle = Bundle().apply {
                // The filter screen is told that it was opened from the account context, so it can
                // attribute its analytics to that source.
                putParcelable("analytics_filter_source", AnalyticsFilterSource.ACCOUNT)
            }
        )
    }

    /**
     * The payment cancel pre-sign data is packed by the SMS confirm fragment's own helper rather
     * than with keys written here.
     */
    override fun navigateToCancelPaymentSms(data: PaymentCancelPreSignData) {
        onNavigationListener.onNavigation(
            type = NavigationType.CANCEL_PAYMENT_SMS,
            bundle = PaymentCancelSmsConfirmFragment.getStartBundle(data)
        )
    }
}
