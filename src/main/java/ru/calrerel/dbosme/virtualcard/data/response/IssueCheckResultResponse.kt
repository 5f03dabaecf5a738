/*
 * Carries the outcome of the issue check: the card type, the payment systems and accounts to
 * choose from, and the holder's name parts.
 */
package ru.calrerel.dbosme.virtualcard.data.response

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.virtualcard.domain.model.response.IssueCheckResult

/**
 * Gson builds each nested list item as a CardSystemResponse or an AvailableAccountResponse, and
 * these list types can override the interface's because Kotlin's List is covariant. shortIssueFIO
 * comes as its own JSON value and is not built from the three name fields.
 */
data class IssueCheckResultResponse(
    @SerializedName("cardTypeCode")
    override val cardTypeCode: String,
    @SerializedName("cardTypeName")
    override val cardTypeName: String,
    @SerializedName("cardSystems")
    override val cardSystems: List<CardSystemResponse>,
    @SerializedName("availableAccounts")
    override val availableAccounts: List<AvailableAccountResponse>,
    @SerializedName("issueFirstName")
    override val issueFirstName: String,
    @SerializedName("issueMiddleName")
    override val issueMiddleName: String,
    @SerializedName("issueLastName")
    override val issueLastName: String,
    @SerializedName("shortIssueFIO")
    override val shortIssueFIO: String
) : IssueCheckResult
