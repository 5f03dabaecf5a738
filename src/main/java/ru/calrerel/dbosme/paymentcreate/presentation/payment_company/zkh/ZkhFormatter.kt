/*
 * Joins a ZkhPaymentData into one line and computes how many characters the additional info may
 * take so that the line stays within 210. The id comes first, then ';' and the period when the
 * type requires one, then '///' and the info. An empty part is dropped together with its divider.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh

import android.content.Context
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData

class ZkhFormatter(context: Context) : IZkhFormatter {

    /**
     * The period's length is taken from this hint string, read once at construction.
     */
    private val periodFormat = context.getString(R.string.zkh_period_hint)

    override fun getFormattedData(data: ZkhPaymentData): String {
        val builder = StringBuilder()
        if (!data.zkhId.isNullOrEmpty()) {
            builder.append(data.zkhId)
        }
        if (data.zkhType.isPeriodRequired && !data.zkhPeriod.isNullOrEmpty()) {
            builder.append(PERIOD_DIVIDER)
                .append(data.zkhPeriod)
        }
        if (!data.additionalZkhInfo.isNullOrEmpty()) {
            builder.append(ADDITIONAL_INFO_DIVIDER)
                .append(data.additionalZkhInfo)
        }
        return builder.toString()
    }

    override fun getInfoMaxLength(zkhType: ZkhType): Int {
        // The extra 1 is the one-character PERIOD_DIVIDER. For example, with requiredIdLength 10
        // and no period, the limit is 210 - 10 - 0 - 3 = 197.
        val periodLength = if (zkhType.isPeriodRequired) periodFormat.length + 1 else 0
        val additionalHelpDataLength = ADDITIONAL_INFO_DIVIDER.length
        // 210 is the overall length limit of the formatted data
        return 210 - zkhType.requiredIdLength -
                periodLength - additionalHelpDataLength
    }

    companion object {
        private const val PERIOD_DIVIDER = ";"
        const val ADDITIONAL_INFO_DIVIDER = "///"
    }
}
