/*
 * Serves the SBP screens with responses for QR creation, listing and deletion, the organization
 * list, service status, two paged payment histories and the payment cancellation steps. Most
 * responses are parsed by Gson from JSON constants or built inline. Both payment lists are instead
 * assembled as JSON text page by page, dated relative to the current day, and then parsed. The
 * only state is signNumber, so what signSbpPaymentCancel does depends on how many sign calls came
 * before it.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import java.math.BigDecimal
import java.util.Calendar
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.mocks.model.addSbpNewQrResponse
import ru.calrerel.dbosme.mocks.model.detailsSbpPaymentCancelResponse
import ru.calrerel.dbosme.mocks.model.preSignSbpPaymentCancelResponse
import ru.calrerel.dbosme.mocks.model.sbpOrganizationResponse
import ru.calrerel.dbosme.mocks.model.signSbpPaymentCancelResponse
import ru.calrerel.dbosme.sbpqr.b2b.data.model.request.SbpB2BOutPaymentListRequest
import ru.calrerel.dbosme.sbpqr.b2b.data.model.response.SbpB2BOutPaymentListResponse
import ru.calrerel.dbosme.sbpqr.data.model.request.SbpPaymentListRequest
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpNewQrResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpOrganizationResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpPaymentListResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrCodesResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrDeleteResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrListResponse
import ru.calrerel.dbosme.services.data.model.SbpStatus
import ru.calrerel.dbosme.services.data.model.SbpStatusResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelDetailsResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelSignResponse

internal object SbpMocks {

    /**
     * Counts signSbpPaymentCancel calls across every caller of the object; its value modulo 5
     * picks the outcome.
     */
    private var signNumber = 0

    fun addQr(): SbpNewQrResponse {
        return Gson().fromJson(addSbpNewQrResponse, SbpNewQrResponse::class.java)
    }

    fun deleteQr(): SbpQrDeleteResponse {
        // Takes no QR id and always answers with "123".
        return SbpQrDeleteResponse("123")
    }

    fun detailsSbpPaymentCancel(): SbpPaymentCancelDetailsResponse {
        return Gson().fromJson(detailsSbpPaymentCancelResponse, SbpPaymentCancelDetailsResponse::class.java)
    }

    /**
     * Yields 21 entries: one with amount 10500 and last argument 1, then 20 identical entries with
     * amount 100 and last argument 0.
     */
    fun getQrList(): SbpQrListResponse {
        val list = ArrayList<SbpQrCodesResponse>()
        list.add(SbpQrCodesResponse("123", "Комплект столовые приборы", "https://www.bank.example", BigDecimal(10500), "40802810000000005681", 1))
        for (i in 0 until 20) {
            list.add(SbpQrCodesResponse("123", "Name", "https://qr.nspk.ru/AS1000670LSS7DN18SJQDNP4B05KLJL3?type=01&bank=100000000001&sum=10050&cur=RUB&crc=C08B", BigDecimal(100), "40802810000000005681", 0))
        }

        return SbpQrListResponse(list)
    }

    /**
     * Page p holds items p*10+1 to p*10+10. The first five are dated 2*p days before today and the
     * next five one day earlier, timed T07:00 to T07:04. For example, page 2 starts four days
     * back. A null page counts as 0.
     */
    fun getSbpB2BOutPaymentList(request: SbpB2BOutPaymentListRequest): SbpB2BOutPaymentListResponse {
        val page = request.page ?: 0
        var lastDoc = ""
        val calendar = Calendar.getInstance()
        var date = ""
        val dates: StringBuilder = StringBuilder()
        // position inside the current group of five operations sharing one day
        var minute = 0

        calendar.add(Calendar.DAY_OF_MONTH, page * -2)

        dates.append("""{ "operationList": [ """)

        for (i in page * 10 + 1..(page + 1) * 10) {

            // A date is read from the calendar only at the start of each five-item group, after
            // the calendar has moved back.
            if (minute == 0) {
                date = String.format("%4d-%02d-%02d", calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
            }

            lastDoc = date + "T07:" + String.format("%02d", minute) + ":00-01:00"

            // The values cycle with i % 4: 0 gives income, the rest give refund; 1 gives SENT, 2
            // gives FINISHED, 0 and 3 give ERROR; only 3 adds infoMsg. For i = 7 that is refund,
            // ERROR with infoMsg, amount 700000, account 107 and qrcId 1007. Items whose i ends in
            // 5 get a long repeated comment.
            val operType = if (i % 4 == 0) "income" else "refund"
            val payComment = if (i % 10 == 5) "long ".repeat(10) else i
            val state = if (i % 4 == 1) "SENT" else if (i % 4 == 2) "FINISHED" else "ERROR"
            val infoMsg = if (i % 4 == 3) "\"infoMsg\": \"Причина отклонения\", " else ""

            dates.append("""{ "id": "${i}id", "merchantId": "$i", "brandName": "${i}brandName", "amount": "${100000 * i}", "operType": "$operType", "payDate": "$lastDoc", "rcvAccountNumber": "${i + 100}", "qrcId": "${i + 1000}", "payComment": "${payComment}comment", "state": "$state", ${infoMsg}"statusDate": "$lastDoc", "rcvLegalName": "rcvLegalName${i % 99}" }""")

            // After an item completes a group of five, the separator is written and the day steps
            // back, except after the page's last item. This leaves no trailing comma only because
            // ten is a multiple of five.
            minute++
            if (minute == 5) {
                if (i != (page + 1) * 10) {
                    dates.append(", ")
                    calendar.add(Calendar.DAY_OF_MONTH, -1)
                }
                minute = 0
            } else {
                dates.append(", ")
            }
        }

        // Only page 9 reports lastPage true and omits lastDoc. Any other page, even one past 9,
        // carries lastDoc as the tenth item's timestamp.
        dates.append("""], "page": $page, "lastPage": ${page == 9}${if (page == 9) "" else ", \"lastDoc\": \"" + lastDoc + "\""} }""")

        return Gson().fromJson(dates.toString(), SbpB2BOutPaymentListResponse::class.java)
    }

    fun getSbpOrganizations(): SbpOrganizationResponse {
        return Gson().fromJson(sbpOrganizationResponse, SbpOrganizationResponse::class.java)
    }

    /**
     * Uses the same generator as the B2B list, but adds sender phone and name, uses trxId instead
     * of id, and uses pageNum as the page key. One merchant id returns an empty list and another
     * throws.
     */
    fun getSbpPaymentList(request: SbpPaymentListRequest): SbpPaymentListResponse {
        if (request.merchantId == "asda12sd") {
            return Gson().fromJson("""{ "operationList": [ ] }""", SbpPaymentListResponse::class.java)
        } else if (request.merchantId == "asdasd") {
            throw IllegalStateException("Error")
        }

        val page = request.page ?: 0
        var lastDoc = ""
        val calendar = Calendar.getInstance()
        var date = ""
        val dates: StringBuilder = StringBuilder()
        // position inside the current group of five operations sharing one day
        var minute = 0

        calendar.add(Calendar.DAY_OF_MONTH, page * -2)

        dates.append("""{ "operationList": [ """)

        for (i in page * 10 + 1..(page + 1) * 10) {

            if (minute == 0) {
                date = String.format("%4d-%02d-%02d", calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
            }

            lastDoc = date + "T07:" + String.format("%02d", minute) + ":00-01:00"

            val operType = if (i % 4 == 0) "income" else "refund"
            val state = if (i % 4 == 1) "SENT" else if (i % 4 == 2) "FINISHED" else "ERROR"
            val infoMsg = if (i % 4 == 3) "\"infoMsg\": \"Причина отклонения\", " else ""
            // The masked phone digits come from i. For i = 97 they are 97 and 03, since 102 % 99
            // is 3.
            val phoneStart = String.format("%02d", i % 99)
            val phoneEnd = String.format("%02d", (i + 5) % 99)
            val payComment = if (i % 10 == 5) "long ".repeat(10) else i

            dates.append("""{ "trxId": "${i}wtf", "merchantId": "$i", "brandName": "${i}brandName", "amount": "${100000 * i}", "operType": "$operType", "state": "$state", ${infoMsg}"payDate": "$lastDoc", "rcvAccountNumber": "${i + 100}", "sndPhone": "+7 *** ***-$phoneStart-$phoneEnd", "sndFio": "${i}FIO", "qrcId": "${i + 1000}", "statusDate": "$lastDoc", "payComment": "${payComment}comment" }""")

            minute++
            if (minute == 5) {
                if (i != (page + 1) * 10) {
                    dates.append(", ")
                    calendar.add(Calendar.DAY_OF_MONTH, -1)
                }
                minute = 0
            } else {
                dates.append(", ")
            }
        }

        dates.append("""], "pageNum": $page, "lastPage": ${page == 9}${if (page == 9) "" else ", \"lastDoc\": \"" + lastDoc + "\""} }""")

        return Gson().fromJson(dates.toString(), SbpPaymentListResponse::class.java)
    }

    fun getSbpStatus(): SbpStatusResponse {
        return SbpStatusResponse(SbpStatus(true))
    }

    fun preSignSbpPaymentCancel(): SbpPaymentCancelPreSignResponse {
        return Gson().fromJson(preSignSbpPaymentCancelResponse, SbpPaymentCancelPreSignResponse::class.java)
    }

    // Cycles through a success and several error outcomes on successive calls
    fun signSbpPaymentCancel(): SbpPaymentCancelSignResponse {
        // The counter is read before it increments, so the first call succeeds. Remainder 1 throws
        // code 300, remainder 2 throws code 1300, and remainders 3 and 4 throw
        // IllegalStateException.
        val i = signNumber++ % 5
        when {
            i == 0 -> {
                return Gson().fromJson(signSbpPaymentCancelResponse, SbpPaymentCancelSignResponse::class.java)
            }
            i == 1 -> {
                throw BusinessDataException(300, "Описание ошибки")
            }
            i == 2 -> {
                throw BusinessDataException(1300, "Описание ошибки")
            }
            else -> {
                throw IllegalStateException()
            }
        }
    }
}
