/*
 * Models a client account as an Android Parcelable and derives flags from its currency, type code,
 * status and closing date. The derived values are computed from constructor properties whenever an
 * instance is built, so they are not parceled and are recomputed after reading. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package ru.calrerel.dbosme.accounts.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.accounts.DepositAccountData
import ru.calrerel.dbosme.accounts.banner.BankFileBanner
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.CurrencyUtils

private const val ACCOUNT_CLOSED_STATUS = "closed"

data class ClientAccount(
    override val number: String? = null,
    override val balance:String? = null,
    val blockedAmount: String? = null,
    val hasBlocker: Boolean = false,
    val currency: String,
    val typeTitle: String = "",
    val typeCode: AccountTypeCode? = null,
    val status: String? = null,
    val closedDate: String? = null,
    val bankFileBanner: BankFileBanner? = null,
    val depositAccountData: DepositAccountData?,
    val hasCards: Boolean
) : Account(number, balance) {

    val isForeignAccount = isForeignAccount(currency)

    /**
     * Any non-null closing date marks the account closed, whatever its status; an exact,
     * case-sensitive status match is enough on its own.
     */
    val isClosedAccount = closedDate != null || ACCOUNT_CLOSED_STATUS == status

    val isSpecialAccount = typeCode == AccountTypeCode.RKO_ETP

    val isTaxBoxAccount = typeCode == AccountTypeCode.NALOG_RKO

    /**
     * Both checks must hold, so a DEP_ACC account with null depositAccountData is not treated as a
     * deposit account.
     */
    val isDepositAccount = typeCode == AccountTypeCode.DEP_ACC && depositAccountData != null

    /**
     * Holds a color resource id, not a color value.
     */
    val accountColor = if (!isClosedAccount) R.color.colorPrimaryDark else R.color.color_gray4

    /**
     * Reads values in the order writeToParcel writes them. Each nested nullable object is preceded
     * by an int flag, and its body is read only when that flag is non-zero. Currency and typeTitle
     * are asserted non-null, so a null in either slot throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(ClientAccount::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.run { parcelableCreator<BankFileBanner>().createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.run { DepositAccountData.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(balance)
        parcel.writeString(blockedAmount)
        parcel.writeInt(if (hasBlocker) 1 else 0)
        parcel.writeString(currency)
        parcel.writeString(typeTitle)
        parcel.writeParcelable(typeCode, flags)
        parcel.writeString(status)
        parcel.writeString(closedDate)
        // Writes 0 for an absent banner, or 1 followed by its body, which matches the flag check
        // in the Parcel constructor.
        if (bankFileBanner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bankFileBanner.writeToParcel(parcel, flags)
        }
        if (depositAccountData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            depositAccountData.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (hasCards) 1 else 0)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClientAccount> {
            override fun createFromParcel(parcel: Parcel): ClientAccount {
                return ClientAccount(parcel)
            }

            override fun newArray(size: Int): Array<ClientAccount?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Any currency that findCurrency does not resolve to RUBLE counts as foreign.
         */
        fun isForeignAccount(currency: String): Boolean {
            return CurrencyUtils.findCurrency(currency) != CurrencyCode.RUBLE
        }
    }
}
