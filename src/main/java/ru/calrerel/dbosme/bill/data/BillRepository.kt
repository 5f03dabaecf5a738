/*
 * Maps bill operations onto BillApi calls and puts the organization id from OrganizationStorage
 * into each request. check builds a full request from the bill model and the goods, then returns
 * only the check status. export unwraps the export result or raises a BusinessDataException.
 * getNumber and setStatus pass the server's values straight back.
 */
package ru.calrerel.dbosme.bill.data

import ru.calrerel.dbosme.bill.api.domain.IBillRepository
import ru.calrerel.dbosme.bill.api.domain.model.BillCheckStatus
import ru.calrerel.dbosme.bill.api.domain.model.BillSetStatus
import ru.calrerel.dbosme.bill.api.domain.model.BillStatus
import ru.calrerel.dbosme.bill.api.domain.model.ClientBillModel
import ru.calrerel.dbosme.bill.api.domain.model.GoodsEntity
import ru.calrerel.dbosme.bill.data.request.BillCheckRequest
import ru.calrerel.dbosme.bill.data.request.BillSetStatusRequest
import ru.calrerel.dbosme.bill.data.request.toPaidServiceRequests
import ru.calrerel.dbosme.core.data.model.ExportResult
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * Holds no state of its own: each call reads organizationId afresh from organizationStorage, so a
 * change there applies to the next request.
 */
class BillRepository(
    val api: BillApi,
    val organizationStorage: OrganizationStorage
) : IBillRepository {
    /**
     * @param clientBillModel - основная информация о счете
     * @param goods - услуги, по данному счету
     * @return статус проверки счёта
     */
    override suspend fun check(
        clientBillModel: ClientBillModel,
        goods: List<GoodsEntity>
    ): BillCheckStatus {
        // The customer phone comes from organizationStorage.userInfo, not from the bill model.
        // paymentComment is sent as is, and goods are converted to paid-service
        // entries.
        val requestBill =
            BillCheckRequest(
                orgId = organizationStorage.organizationId,
                documentNum = clientBillModel.documentNum,
                documentDate = clientBillModel.documentDate,
                payerName = clientBillModel.payerName,
                payerAdr = clientBillModel.payerAdr,
                payerInn = clientBillModel.payerInn,
                payerEmail = clientBillModel.payerEmail,
                paymentComment = clientBillModel.paymentComment,
                customerName = clientBillModel.customerName,
                customerAcc = clientBillModel.customerAcc,
                customerInn = clientBillModel.customerInn,
                customerAdr = clientBillModel.customerAdr,
                customerPhone = organizationStorage.userInfo.phone,
                customerOgrn = clientBillModel.customerOgrn,
                paidServices = goods.toPaidServiceRequests()
            )
        // Only statusResult is taken from the response, and the other response fields are dropped.
        return api
            .check(
                request = requestBill
            ).statusResult
    }

    /**
     * @param docId => id выгружаемого счёта.
     */
    override suspend fun export(docId: String): ExportResult {
        // clientSystemId is left to BillApi's default value.
        val response =
            api.billExport(
                orgId = organizationStorage.organizationId,
                docId = docId
            )
        // A missing exportResult is treated as a business error even if the server sent no error
        // details: errorCode falls back to -1 and errorMessage falls back to emptyString().
        return response.exportResult ?: throw BusinessDataException(
            response.errorCode ?: -1,
            response.errorMessage ?: emptyString()
        )
    }

    /**
     * @return number счета
     */
    override suspend fun getNumber(): String = api.getNumber(orgId = organizationStorage.organizationId).number.documentNum

    /**
     * @param docId => id счёта.
     */
    override suspend fun setStatus(
        docId: String,
        status: BillStatus
    ): BillSetStatus =
        api.setBillStatus(
            request =
                BillSetStatusRequest(
                    orgId = organizationStorage.organizationId,
                    docId = docId,
                    status = status.value
                )
        )
}
