/*
 * Builds canned bill responses by parsing hand-written JSON with Gson, so callers get the same
 * typed objects a real service would return. billCheck, billExport and getBillNumber return fixed
 * values. The pre-sign, sign and set-status methods echo the docId from their request, and
 * set-status also echoes the status. getBillList generates a page of ten documents whose dates,
 * statuses and currencies derive from the page number and document index. The object has no
 * fields, so calls do not depend on each other.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import java.util.Calendar
import ru.calrerel.dbosme.bill.data.request.BillSetStatusRequest
import ru.calrerel.dbosme.bill.data.response.BillCheckResponse
import ru.calrerel.dbosme.bill.data.response.BillExportResponse
import ru.calrerel.dbosme.bill.data.response.BillListResponse
import ru.calrerel.dbosme.bill.data.response.BillNumberResponse
import ru.calrerel.dbosme.bill.data.response.BillSetStatusResponse
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.smsconfirm.data.bill.model.request.BillPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.bill.model.request.BillSignRequest
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillSignResponse

internal object BillMocks {
  /**
   * Always reports a draft status with a fixed hash and errorCode 0, since there is no input to
   * vary it.
   */
  fun billCheck(): BillCheckResponse {
    return Gson().fromJson(
      "{ \"statusResult\": { \"docId\": \"2323\", \"status\": \"draft\", " +
          "\"hash\": \"f4g654dg64sfd6g4d64gf6s5d4g6s5d4g6fsd4g64ds6g4fd64gd\"}, " +
          " \"errorCode\": 0}",
      BillCheckResponse::class.java
    )
  }

  fun billExport(): BillExportResponse {
    return Gson().fromJson(
      "{ \"exportResult\": { \"url\": \"link\", \"validTo\": \"2029-06-15T13:24:41+03:00\"}, " +
          " \"errorCode\": 0}",
      BillExportResponse::class.java
    )
  }

  /**
   * Generates a ten-per-page list grouped by date, with two documents per date and so five dates
   * per page, each one day earlier than the one before. Page 0 holds documents 1 to 10, dated from
   * today back to four days ago. Page 2 holds 21 to 30, starting ten days back.
   */
  @Suppress("SameParameterValue")
  fun getBillList(page: Int): BillListResponse {
    // Must stay even: a date group is closed only after its second document, so an odd size would
    // leave the last group's array unclosed and the JSON unparsable.
    val PAGESIZE = 10
    val calendar = Calendar.getInstance()
    val stringBuilder = StringBuilder()
    // Each earlier page has used five dates, so a page starts five days further back per page
    // number.
    calendar.add(Calendar.DATE, -5 * page)
    stringBuilder.append("{ \"outinvoiceList\": [ ")
    // Document numbers run from PAGESIZE*page+1 up to endDate inclusive, e.g. 11 to 20 for page 1.
    var i = PAGESIZE * page + 1
    var j = 0
    var docDate = ""
    var createdDate = ""
    val endDate = (PAGESIZE * (page + 1))
    while (i <= endDate) {
      // j counts documents within the current date group; at 0 a new group opens under the
      // calendar's current date, formatted as year-month-day.
      if (j == 0) {
        docDate = String.format(
          "%4d-%02d-%02d",
          calendar.get(Calendar.YEAR),
          calendar.get(Calendar.MONTH) + 1,
          calendar.get(Calendar.DAY_OF_MONTH)
        )
        stringBuilder.append(
          "{ \"documentDate\": \"$docDate\", \"documents\": [ "
        )
      }
      var minutes = String.format("%02d", j)
      // The first document of a date gets 07:00 and the second 07:01, both with a -01:00 offset.
      createdDate = "${docDate}T07:$minutes:00-01:00"
      // Status and currency cycle with i mod 3: remainder 1 gives paid in rubles, 2 gives
      // part_paid in USD, and 0 gives not_paid in EUR, so document 12 is not_paid in EUR.
      val variant = i % 3
      val status = when (variant) {
        1 -> {
          "paid"
        }
        2 -> {
          "part_paid"
        }
        else -> {
          "not_paid"
        }
      }
      val currency = when (variant) {
        1 -> {
          CurrencyCode.RUBLE.code
        }
        2 -> {
          CurrencyCode.USD.code
        }
        else -> {
          CurrencyCode.EUR.code
        }
      }
      // The index i fills docId, documentNum, payerName and amount, while the currency code goes
      // in without quotes.
      stringBuilder.append(
        "{ \"docId\": \"${i}wtf\", \"status\": \"$status\", \"documentNum\": \"$i\", " +
            "\"createdDate\": \"$createdDate\", \"payerName\": \"Компания $i\", \"amount\": \"$i\", " +
            "\"currency\": $currency, \"repeat\": true, \"edit\": true, \"save\": true, " +
            "\"changeStatus\": true, \"delete\": true, \"toSample\": true  }"


      )
      j += 1
      // After the second document the date group closes; unless it was the page's last document,
      // the calendar steps back one day for the next group.
      if (j == 2) {
        if (i == endDate)
          stringBuilder.append(" ] } ")
        else {
          stringBuilder.append(" ] }, ")
          calendar.add(Calendar.DATE, -1)
        }
        j = 0
      } else
        stringBuilder.append(", ")
      if (i == endDate)
        break
      i += 1
    }
    // lastPage is true only for page 9, where lastDoc is left out; on other pages lastDoc carries
    // the createdDate of the page's final document, the 07:01 entry of the fifth date.
    stringBuilder.append(
      "], \"pageNum\": $page, \"lastPage\": ${page == 9}" +
          "${if(page != 9) ", \"lastDoc\": \"$createdDate\"" else ""} }"
    )
    return Gson().fromJson(stringBuilder.toString(), BillListResponse::class.java)
  }

  fun getBillNumber(): BillNumberResponse {
    return Gson().fromJson(
      "{ \"number\": { \"documentNum\": 555}, " +
          " \"errorCode\": 0}", BillNumberResponse::class.java
    )
  }

  /**
   * Echoes request.docId as the only document to sign, alongside fixed crc, otpId, SMS count and
   * phone values; docId is embedded unescaped, so a quote inside it would stop the JSON from
   * parsing.
   */
  fun preSignOutInvoice(request: BillPreSignRequest): BillPreSignResponse {
    return Gson().fromJson(
      "{ \"signRequest\": { \"documents\": [ \"${request.docId}\" ], " +
          "\"crc\": \"3asdf12asdf3412r3214f3fawgGadv3v4545bn687k5\", " +
          "\"otpId\": \"45v4543h434h4h\", \"smsNum\": 2, \"phone\": \"7799\"}, " +
          " \"errorCode\": 0}",
      BillPreSignResponse::class.java
    )
  }

  /**
   * Confirms whatever docId and status the request carries, both inserted unescaped into the JSON.
   */
  fun setBillStatus(request: BillSetStatusRequest): BillSetStatusResponse {
    return Gson().fromJson(
      "{ \"statusResult\": { \"docId\": \"${request.docId}\", " +
          "\"status\": \"${request.status}\"}, " +
          " \"errorCode\": 0}", BillSetStatusResponse::class.java
    )
  }

  /**
   * Marks the requested docId as signed, with the same fixed hash that billCheck returns.
   */
  fun signOutInvoice(request: BillSignRequest): BillSignResponse {
    return Gson().fromJson(
      "{ \"statusResult\": { \"docId\": \"${request.docId}\", " +
          "\"status\": \"signed\", \"hash\": \"f4g654dg64sfd6g4d64gf6s5d4g6s5d4g6fsd4g64ds6g4fd64gd\"}, " +
          " \"errorCode\": 0}",
      BillSignResponse::class.java
    )
  }
}
