/*
 * Supplies the GIS GMP check response by delegating to GisGmpMocks.checkGisGmp and returning it
 * unchanged.
 */
package ru.calrerel.dbosme.mocks

import ru.calrerel.dbosme.paymentcreate.api.data.response.GisGmpResponse

suspend fun MainApiMocks.checkGisGmp(): GisGmpResponse {
    return GisGmpMocks.checkGisGmp()
}
