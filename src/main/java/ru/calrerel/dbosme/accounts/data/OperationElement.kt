/*
 * Holds one operation row for a paged list with sticky headers, plus header and date-total fields
 * that are set after construction. Those fields live in the class body, so the data-class copy()
 * leaves them at their defaults, and copyElement carries them over by hand. Equality and hashCode
 * compare only displayed fields, while isItemTheSame matches rows by documentId, so list diffing
 * can tell the same row with changed content from a different row.
 */
package ru.calrerel.dbosme.accounts.data

import android.view.View
import java.math.BigDecimal
import java.util.Locale

import ru.calrerel.dbosme.framework.list_header.CommonMapValues
import ru.calrerel.dbosme.framework.list_header.StickyHeaderModel
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.pagination.ItemType
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding

data class OperationElement(
   val documentId: String,
   var status: String,
   var numberOrStatus: String,
   var statusColor: Int,
   val number: String,
   val title: String,
   val subtitle: String,
   val amount: BigDecimal,
   val sum: String,
   var sumOrigin: BigDecimal? = null,
   val iconLink: ImageUrlBinding,
   val dateForSheet: String,
   var time: String,
   var totalSpendingSumOrigin: BigDecimal? = null,
   var currency: String,
   var styleMain: Int,
   var styleSecondary: Int,
   val payerAccount: String,
   val account: String? = null,
   val hasTemplate: Boolean = false,
   val isShareAvailable: Boolean = true,
   var isSelected: Boolean = false,
   var isSelectable: Boolean = false,
   var isVisibleToUser: Boolean = true,
   val repeat: Boolean,
   val hash: String,
   var errorMsg: String?= null,
   var errorMsgVisibility: Int = View.GONE,
   val isTransitAndIncome: Boolean = false,
   var isOperationAfterClosed: Boolean = false,
   var hasEdit: Boolean = false,
   var isErrorMessagePermanent: Boolean = false
): ItemElement, StickyHeaderModel, CommonMapValues {
   /**
    * These interface fields are not constructor parameters, so copy() and the generated data-class
    * members do not include them.
    */
   override var timeFull: Int = 0
   override var totalArrivalSum: String? = null
   override var totalSpendingSum: String? = null
   override var date: String? = null
   override var dateFull: Long = 0L
   override var isHeader: Boolean = false

   /**
    * Without the apply block the copy would lose its grouping state; for example a header row
    * would come back with isHeader false and null totals.
    */
   fun copyElement(): OperationElement {
      val item = copy()
      item.apply {
         isHeader = this@OperationElement.isHeader
         totalArrivalSum = this@OperationElement.totalArrivalSum
         totalSpendingSum = this@OperationElement.totalSpendingSum
         date = this@OperationElement.date
         dateFull = this@OperationElement.dateFull
         timeFull = this@OperationElement.timeFull
      }
      return item
   }

   /**
    * Compares only the fields a row shows, so two elements that differ only in amount, documentId
    * or time count as equal.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as OperationElement

      if (status != other.status) return false
      if (number != other.number) return false
      if (title != other.title) return false
      if (subtitle != other.subtitle) return false
      if (sum != other.sum) return false
      if (date != other.date) return false
      if (isSelected != other.isSelected) return false
      if (statusColor != other.statusColor) return false
      if (errorMsg != other.errorMsg) return false
      return errorMsgVisibility == other.errorMsgVisibility
   }

   /**
    * True only when errorMsg is non-null and has at least one character.
    */
   fun hasErrorMessage(): Boolean {
      return !errorMsg.isNullOrEmpty()
   }

   override val type get() = ItemType.ITEM

   override fun hasSection() = isHeader

   /**
    * Uses the same fields as equals except isSelected, so equal objects still hash equally. A null
    * date or errorMsg hashes to 0 through Kotlin's null-safe hashCode.
    */
   override fun hashCode(): Int {
      var result = status.hashCode()
      result = 31 * result + number.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + subtitle.hashCode()
      result = 31 * result + sum.hashCode()
      result = 31 * result + (date.hashCode())
      result = 31 * result + statusColor
      result = 31 * result + (errorMsg.hashCode())
      result = 31 * result + errorMsgVisibility
      return result
   }

   /**
    * The match ignores case under Locale.ROOT, so "SENT" and "Sent" both qualify, and any other
    * status gives false.
    */
   fun isCancelable(): Boolean {
      return status.lowercase(Locale.ROOT) == "sent"
   }

   /**
    * A non-OperationElement yields null, which never equals the non-null documentId, so the result
    * is false.
    */
   override fun isItemTheSame(newItem: ItemElement): Boolean {
      return documentId == (newItem as? OperationElement)?.documentId
   }
}
