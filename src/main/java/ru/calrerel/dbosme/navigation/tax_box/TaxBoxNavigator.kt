/*
 * Carries the tax box screen to autofill, SMS confirmation, a PDF print form, a web page and the
 * payment flow. Each forward move builds a Bundle and hands it, with a NavigationType, to the
 * host's OnNavigationListener. That listener is cast from the fragment's context when the
 * navigator is built, so the fragment must already have one. The one inbound path reads the
 * TaxBoxAutofillStatusUi that the autofill navigator stores under TaxBoxAutofillStatusUiContract
 * when it returns up to this screen.
 */
package ru.calrerel.dbosme.navigation.tax_box

import android.os.Bundle
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.taxbox.R
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxMethodType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignData
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.navigation.ITaxBoxNavigator
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxFragment
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxSmsFragment
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxStatus
import ru.calrerel.dbosme.taxboxautofill.navigation.TaxBoxAutofillStatusUiContract
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutoFillFragment
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi
import ru.calrerel.dbosme.webscreen.WebFragment

class TaxBoxNavigator(
    private val fragment: TaxBoxFragment
) : BaseNavigator(), ITaxBoxNavigator {

    private val onNavigationListener: OnNavigationListener = fragment.context as OnNavigationListener

    override fun getTaxBoxAutofillStatusUiResult(function: (TaxBoxAutofillStatusUi) -> Unit) {
        // The callback runs only when a stored result is present; when there is none, nothing
        // happens.
        onNavigationListener.getContractResult(TaxBoxAutofillStatusUiContract)?.let(function)
    }


    /**
     * The tax box offers its autofill only while it is off, so the autofill saves its settings back
     * to the tax box, whose activation signs them.
     */
    override fun navigateToAutofill(source: TaxBoxSource, ui: TaxBoxAutofillStatusUi?) {
        onNavigationListener.onNavigation(
            type = NavigationType.TAX_BOX_TO_AUTOFILL,
            bundle = TaxBoxAutoFillFragment.getStartBundle(source, ui, taxBoxStatus = TaxBoxStatus.DEACTIVATED)
        )


    }

    override fun navigateToPdf(url: String) {
        // The string keys must match the ones the PDF_PRINT_FORM screen reads. The title is the
        // same resource the web page uses, and the file name comes from TAX_BOX_PDF_NAME.
        onNavigationListener.onNavigation(
            NavigationType.PDF_PRINT_FORM,
            Bundle().apply {
                putString("intent.extra.news.url", url)
                putString("intent.extra.news.title", fragment.getString(R.string.tax_box_web_pdf_title))
                putString("intent.extra.news.file.name", TAX_BOX_PDF_NAME)
            }
        )
    }

    override fun navigateToSms(type: TaxBoxMethodType, entity: ReactionIncomingEntity?, data: TaxBoxSignData?) {
        // The SMS fragment's own start-bundle builder packs the method type, entity and sign data.
        // Either the entity or the sign data may be null.
        onNavigationListener.onNavigation(NavigationType.TAX_BOX_SMS, TaxBoxSmsFragment.getStartBundle(type, entity, data))
    }

    override fun navigateToWeb(url: String) {
        onNavigationListener.onNavigation(
            type = NavigationType.WEB,
            bundle = WebFragment.getStartBundle(url, fragment.getString(R.string.tax_box_web_pdf_title))
        )
    }

    /**
     * Opens the payment flow as a transfer. The flags ask that flow to close the tax box.
     */
    override fun navigateTransfer() {
        onNavigationListener.onNavigation(
            NavigationType.PAYMENT_FLOW,
            Bundle().apply {
                putParcelable("intent.extra.TYPE_PAYMENT", ScriptType.TRANSFER)
                // The payment type key is the same one the template navigator fills, so the
                // payment flow reads both routes alike.
                putParcelable("intent.extra.TAX_BOX_FLAGS", TaxBoxFlags(isTaxBoxNeedClose = true))
            }
        )
    }

    companion object {
        private const val TAX_BOX_PDF_NAME = "tax_box_program.pdf"
    }
}
