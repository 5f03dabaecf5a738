/*
 * Shows the outcome of saving a payment on top of the shared result screen. The view model is
 * built from the result model stored in the fragment arguments, and the fragment observes its
 * state. It adds a custom block showing the payee, the sum and an optional template status. It
 * sends analytics events that depend on the payment source tag. When the screen closes, it reports
 * success or error to the navigator according to the current result model. getStartBundle writes
 * the arguments under the same keys that the fragment later reads.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.result_screens

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.widget.TextViewCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.money.uikit.UikitIdsPrimary
import ru.telvolin.money.uikit.UikitStyleIds
import ru.telvolin.money.uikit.ext.getFont
import ru.telvolin.money.uikit.ext.setTopMarginDp
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.framework.utils.marginBottom
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.operationresult.api.presentation.OnCloseListener
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultFragment
import ru.calrerel.dbosme.operationresult.presentation.base.BaseResultViewModel
import ru.calrerel.dbosme.paymentcreate.api.model.PaymentSaveResultInfo
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentSaveResultContainer

internal class PaymentSaveResultFragment : BaseResultFragment() {

    private var onCloseListener: OnCloseListener? = null

    /**
     * The navigator receives this fragment as its injection parameter.
     */
    private val navigator: IPaymentSaveResultNavigator by inject { parametersOf(this) }

    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Created lazily on first access. The result model argument must be present, because a null
     * value fails the non-null cast at that point.
     */
    private val viewModel: BaseResultViewModel by viewModel {
        parametersOf(
            arguments?.get(ARG_SAVE_RESULT_MODEL) as ScreenResultModel
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // State is observed with the view lifecycle owner, so updates stop arriving once the view
        // is destroyed and resume for a recreated view.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::onNewState)
    }

    /**
     * Sends one event for each of the three known sources. A missing tag, or a value that is not a
     * PaymentSourceTag, sends nothing.
     */
    override fun successPageShown() {
        when (arguments?.getSerializable(ARG_PAYMENT_SOURCE) as? PaymentSourceTag) {
            PaymentSourceTag.PAYMENT_TEMPLATE -> {
                analyticsSender.sendEvent(AnalyticsEvent("Шаблоны_Отправка шаблона_Result Платеж сохранен_-_клик"))
            }

            PaymentSourceTag.PAYMENT_CREATE -> {
                analyticsSender.sendEvent(AnalyticsEvent("Счет_Создать платеж_Result документ сохранен_-_показ"))
            }

            PaymentSourceTag.PAYMENT_EDIT -> {
                analyticsSender.sendEvent(AnalyticsEvent("Счет_Создать платеж_Result документ сохранен_-_показ"))
            }

            else -> {}
        }
    }

    /**
     * Only the template source reports the custom result page. Every other source, or a missing
     * tag, sends nothing.
     */
    override fun customResultPageShown() {
        when (arguments?.getSerializable(ARG_PAYMENT_SOURCE) as? PaymentSourceTag) {
            PaymentSourceTag.PAYMENT_TEMPLATE -> {
                analyticsSender.sendEvent(AnalyticsEvent("Шаблоны_Отправка шаблона_Result Платеж не сохранен_-_клик"))
            }

            else -> {}
        }
    }

    /**
     * Returns null when the arguments hold no PaymentSaveResultInfo. Otherwise it builds a
     * vertical column with the title 24dp below the top and the sum 8dp below the title.
     */
    override fun addSpecificView(): View? {
        val info =
            arguments?.let {
                BundleCompat.getParcelable(it, ARG_SAVE_SPEC_INFO, PaymentSaveResultInfo::class.java)
            } ?: return null
        return LinearLayout(requireContext()).apply {
            id = View.generateViewId()
            orientation = LinearLayout.VERTICAL

            val textViewTitle = createTitle(info)
            val textViewSumText = createSumText(info)
            addView(textViewTitle)
            addView(textViewSumText)
            textViewTitle.setTopMarginDp(24)
            textViewSumText.setTopMarginDp(8)
            // Without a template status, the apply block ends here. The column then keeps only the
            // title and the sum and retains its default gravity.
            info.templateStatus ?: return@apply

            val textViewExcl = createTemplateStatus(info)

            // Weighted spacer pushes the template status to the bottom
            val eView = View(requireContext()).apply {
                id = View.generateViewId()
            }
            gravity = Gravity.CENTER_HORIZONTAL
            addView(eView)
            addView(textViewExcl)
            // The layout params are assigned after addView, so they replace the defaults given by
            // the parent. The weight of 1 lets the spacer take any vertical space left over in the
            // column.
            eView.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
            textViewExcl.marginBottom(16)
        }
    }

    /**
     * Relies on templateStatus being non-null. addSpecificView calls this only after its null
     * check, and both the text and the colour resource come from that status.
     */
    private fun createTemplateStatus(info: PaymentSaveResultInfo) =
        TextView(requireContext()).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER_HORIZONTAL
            text = info.templateStatus!!.text
            setTextAppearance(UikitStyleIds.styleIdW)
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    info.templateStatus!!.color
                )
            )
            typeface = requireContext().getFont(UikitIdsPrimary.viewIdD)
        }

    private fun createSumText(info: PaymentSaveResultInfo) =
        TextView(requireContext()).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER_HORIZONTAL
            text = info.sum
            TextViewCompat.setTextAppearance(this, UikitStyleIds.styleIdJ)
            typeface = requireContext().getFont(UikitIdsPrimary.viewIdB)
        }

    private fun createTitle(info: PaymentSaveResultInfo) =
        TextView(requireContext()).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER_HORIZONTAL
            text = info.payeeName
            setTextAppearance(UikitStyleIds.styleIdU)
            typeface = requireContext().getFont(UikitIdsPrimary.viewIdD)
        }

    /**
     * Only a SuccessPage result model maps to SaveSuccess. Any other model, including a custom
     * result page, is reported as SaveError.
     */
    override fun close() {
        if (viewModel.state.resultModel is ScreenResultModel.SuccessPage) {
            navigator.navigateWithResult(PaymentSaveResultContainer.SaveSuccess)
        } else {
            navigator.navigateWithResult(PaymentSaveResultContainer.SaveError)
        }
    }

    override fun retryRequest() {
    }

    override fun onBack(): Boolean {
        return false
    }

    /**
     * The cast yields null when the parent does not implement OnCloseListener. The reference is
     * cleared in onDetach so it does not outlive the attachment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onCloseListener = parentInterfaceImpl as? OnCloseListener
    }

    override fun onDetach() {
        super.onDetach()
        onCloseListener = null
    }

    companion object {
        private const val ARG_SAVE_RESULT_MODEL = "arg.save.result_model"
        private const val ARG_SAVE_SPEC_INFO = "arg.save.spec_info"
        private const val ARG_PAYMENT_SOURCE = "arg_payment_source"

        /**
         * Every value may be null. A null payment source is read back through a safe cast and
         * disables the analytics events, while a null result model breaks view model creation.
         */
        fun getStartBundle(
            screenResultModel: ScreenResultModel?,
            paymentSaveResultInfo: PaymentSaveResultInfo?,
            paymentSource: PaymentSourceTag?
        ): Bundle {
            return Bundle().apply {
                putParcelable(ARG_SAVE_RESULT_MODEL, screenResultModel)
                putParcelable(ARG_SAVE_SPEC_INFO, paymentSaveResultInfo)
                putSerializable(ARG_PAYMENT_SOURCE, paymentSource)
            }
        }
    }
}
