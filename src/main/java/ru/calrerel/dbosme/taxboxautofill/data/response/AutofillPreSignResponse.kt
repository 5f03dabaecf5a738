/*
 * Envelope for the pre-sign reply; Gson matches the field name presignrequest as written.
 */
package ru.calrerel.dbosme.taxboxautofill.data.response

import ru.calrerel.dbosme.core.model.BusinessModel

data class AutofillPreSignResponse(
    val presignrequest: AutofillPreSignRequestResponse
) : BusinessModel()
