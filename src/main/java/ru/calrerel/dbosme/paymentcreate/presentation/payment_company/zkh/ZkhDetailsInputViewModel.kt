/*
 * Drives a details input screen. It seeds a view state of observable fields from the incoming
 * ZkhPaymentData and posts a one-shot focus event on creation. It keeps one of two string suffixes
 * at the end of the additional info text. When next is pressed, it validates the id and the info
 * length, then posts either a finish event carrying the edited data or a focus event pointing at
 * the bad field.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh

import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData

internal class ZkhDetailsInputViewModel(
    initialData: ZkhPaymentData,
    zkhFormatter: IZkhFormatter
) : ViewModel() {

    /**
     * additionalZkhMaxLength is fixed once from the formatter for this type, while the observable
     * fields start from initialData and are then edited through binding.
     */
    val viewState = ZkhDetailsViewState(
        zkhType = initialData.zkhType,
        zkhId = ObservableField(initialData.zkhId),
        zkhIdError = ObservableField(),
        zkhPeriod = ObservableField(initialData.zkhPeriod),
        additionalZkhInfo = ObservableField(initialData.additionalZkhInfo),
        additionalZkhMaxLength = zkhFormatter.getInfoMaxLength(initialData.zkhType)
    )

    val event = SingleLiveEvent<ZkhDetailsInputEvent>()

    init {
        // An empty id takes priority over an empty period, the period only counts when the type
        // requires one, and when both are filled no event is posted.
        val event = when {
            initialData.zkhId.isNullOrEmpty() -> ZkhDetailsInputEvent.RequestIdFocus
            initialData.zkhPeriod.isNullOrEmpty() && initialData.zkhType.isPeriodRequired -> {
                ZkhDetailsInputEvent.RequestPeriodFocus
            }
            else -> null
        }
        event?.let { this.event.value = event }
    }

    /**
     * Removes a trailing match of NDS_REGEX_STRING, along with an optional comma and whitespace
     * before it; a null info text yields an empty string.
     */
    private fun getAdditionalInfoWithoutSuffix(): String {
        return viewState.additionalZkhInfo.get().orEmpty().replace(NDS_REGEX_STRING.toRegex(), "")
    }

    private fun isInputValid(context: Context): Boolean {
        // A null or empty id skips every check, including the info length limit, and is treated as
        // valid.
        val id = viewState.zkhId.get().takeIf { !it.isNullOrEmpty() } ?: return true
        when {
            // The id must have exactly requiredIdLength characters, so a longer id also gets this
            // error, and this check wins over the info length check.
            id.length != viewState.zkhType.requiredIdLength -> {
                viewState.zkhIdError.set(
                    context.getString(R.string.zkh_input_error_id_too_short)
                )
                event.value = ZkhDetailsInputEvent.RequestIdFocus
            }
            // The measured length includes the suffix appended by updateTaxSuffix.
            viewState.additionalZkhInfo.get().orEmpty().length > viewState.additionalZkhMaxLength -> {
                event.value = ZkhDetailsInputEvent.RequestDetailsFocus
            }
            else -> return true
        }
        return false
    }

    /**
     * Gives the index where the suffix begins, which is the length of the info text once the
     * suffix is removed.
     */
    fun additionalInfoMaxCursorPosition(): Int {
        return getAdditionalInfoWithoutSuffix().length
    }

    fun onNextClicked(context: Context) {
        if (isInputValid(context)) {
            // The additional info is passed on with its suffix still attached.
            val zkhData = ZkhPaymentData(
                zkhType = viewState.zkhType,
                zkhId = viewState.zkhId.get(),
                zkhPeriod = viewState.zkhPeriod.get(),
                additionalZkhInfo = viewState.additionalZkhInfo.get()
            )
            event.value = ZkhDetailsInputEvent.SetResultAndFinish(zkhData)
        }
    }

    fun onViewCreated(context: Context) {
        updateTaxSuffix(context)
    }

    /**
     * Strips any suffix the regex matches before appending, so a matched suffix is replaced rather
     * than repeated; an empty remaining text gets one string resource, and non-empty text gets the
     * other.
     */
    fun updateTaxSuffix(context: Context) {
        val dataWithoutOldSuffix = getAdditionalInfoWithoutSuffix()
        val suffix = if (dataWithoutOldSuffix.isEmpty()) {
            context.getString(R.string.only_description_tax_not)
        } else {
            context.getString(R.string.description_tax_not)
        }
        viewState.additionalZkhInfo
            .set(dataWithoutOldSuffix + suffix)
    }

    companion object {

        private const val NDS_REGEX_STRING = "((,\\s)?НДС.*ается$)"

    }

}
