/*
 * A data-class wrapper for a receiver list. Unlike the sibling wrappers, it has no @SerializedName
 * key.
 */
package ru.calrerel.dbosme.select.api.data.model.response

import ru.calrerel.dbosme.core.model.BusinessModel

data class FindReceiverResponse(

    val receiverList: List<ReceiverItem>

): BusinessModel()
