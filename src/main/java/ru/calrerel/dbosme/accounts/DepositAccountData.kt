/*
 * Holds one deposit's display data and passes it between Android components as a Parcelable. Two
 * factories build it: one from an organization account response, only for deposit-type accounts,
 * and one from a deposit list entry that also carries action flags and pending-application badges.
 * Extension functions in the companion turn the end date, rate and interest amount into display
 * strings. writeToParcel and CREATOR must keep the same field order.
 */
package ru.calrerel.dbosme.accounts

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import ru.calrerel.dbosme.accounts.api.data.OrganizationAccountResponse
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.deposit.api.data.DepositListInfo
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil

/**
 * CREATOR passes arguments by position, so any change to this parameter order must be repeated
 * there and in writeToParcel.
 */
data class DepositAccountData(
    val depositId: String?,
    val agreementNumber: String?,
    val depositTypeName: String?,
    val depositEndDate: String?,
    val depositRate: String?,
    val depositPercentageAmount: BigDecimal?,
    val depositPercentageAmountCurrency: String?,
    val showRefillPendingBadge: Boolean,
    val showTerminationPendingBadge: Boolean,
    val refillDescription: String?,
    val showRefillButton: Boolean,
    val showEarlyTerminate: Boolean
) : Parcelable {

    /**
     * True if there is a refill description, a refill button or early termination. It is computed
     * in the constructor and not parcelled, so it is rebuilt after reading from a Parcel.
     */
    val showActions = refillDescription != null || showRefillButton || showEarlyTerminate

    companion object {
        @JvmStatic
        fun mapFrom(response: OrganizationAccountResponse): DepositAccountData? {
            // Returns null for any account whose type code is not the deposit type, so callers
            // must handle a missing result.
            return if (response.typeCode == AccountTypeCode.DEP_ACC.value) {
                // This source fills only descriptive fields. Ids are null and every flag is false,
                // so showActions is always false for these objects.
                DepositAccountData(
                    depositId = null,
                    agreementNumber = null,
                    depositTypeName = response.depositTypeName,
                    depositEndDate = response.depositEndDate,
                    depositRate = response.depositRate,
                    depositPercentageAmount = response.depositPercentageAmount,
                    depositPercentageAmountCurrency = response.depositPercentageAmountCurrency,
                    showRefillButton = false,
                    showEarlyTerminate = false,
                    refillDescription = null,
                    showRefillPendingBadge = false,
                    showTerminationPendingBadge = false
                )
            } else {
                null
            }
        }

        @JvmStatic
        fun mapFrom(response: DepositListInfo): DepositAccountData {
            return DepositAccountData(
                depositId = response.depositId,
                agreementNumber = response.agreementNumber,
                depositTypeName = response.typeName,
                depositEndDate = response.endDate,
                depositRate = response.rate,
                depositPercentageAmount = response.percentAmount,
                depositPercentageAmountCurrency = response.percentAmountCurrency,
                showRefillButton = response.isRefill,
                showEarlyTerminate = response.isEarlyTerm,
                refillDescription = response.refillDescription,
                showRefillPendingBadge = response.hasRefillApplication,
                showTerminationPendingBadge = response.hasEarlyTermApplication
            )
        }

        /**
         * DateUtil.formatDate is called only with a non-null date. A null end date gives null.
         */
        fun DepositAccountData.formatEndDate() =
            if (depositEndDate == null) null else DateUtil.formatDate(depositEndDate)

        /**
         * Example: "7.5" becomes "7,5 %". A null rate gives null.
         */
        fun DepositAccountData.formatRate() = depositRate?.replace(".", ",")?.let { "$it %" }

        /**
         * Returns null if either the currency code or the amount is null.
         */
        fun DepositAccountData.formatPercentageAmount() =
            depositPercentageAmountCurrency?.let { currencyCode ->
                depositPercentageAmount?.let {
                    // Only an exact USD code gets the dollar symbol. Any other code, including an
                    // unknown one, gets the ruble symbol.
                    val currencyMarker =
                        if (currencyCode == CurrencyCode.USD.code)
                            " " + CurrencyCode.USD.symbol else
                            " " + CurrencyCode.RUBLE.symbol
                    DigitsUtil.formatMoney(it) + currencyMarker
                }
            }

        @JvmField
        val CREATOR: Parcelable.Creator<DepositAccountData> =
            object : Parcelable.Creator<DepositAccountData> {
                override fun createFromParcel(source: Parcel): DepositAccountData {
                    // Reads in the exact order writeToParcel writes: five strings, the serialized
                    // amount, the currency string, two badge ints, the refill description, then
                    // two action ints. Any nonzero int becomes true.
                    return DepositAccountData(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readSerializable() as BigDecimal?,
                        source.readString(),
                        source.readInt() != 0,
                        source.readInt() != 0,
                        source.readString(),
                        source.readInt() != 0,
                        source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<DepositAccountData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0, since this Parcel code has no boolean write call.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(depositId)
        dest.writeString(agreementNumber)
        dest.writeString(depositTypeName)
        dest.writeString(depositEndDate)
        dest.writeString(depositRate)
        // Written as a Serializable so that a null BigDecimal survives the round trip and comes
        // back through the nullable cast.
        dest.writeSerializable(depositPercentageAmount)
        dest.writeString(depositPercentageAmountCurrency)
        dest.writeInt(if (showRefillPendingBadge) 1 else 0)
        dest.writeInt(if (showTerminationPendingBadge) 1 else 0)
        dest.writeString(refillDescription)
        dest.writeInt(if (showRefillButton) 1 else 0)
        dest.writeInt(if (showEarlyTerminate) 1 else 0)
    }

}
