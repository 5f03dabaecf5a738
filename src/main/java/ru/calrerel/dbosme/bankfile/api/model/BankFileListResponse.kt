/*
 * Top-level response whose single bfcList key holds the account's card list.
 */
package ru.calrerel.dbosme.bankfile.api.model

import com.google.gson.annotations.SerializedName

class BankFileListResponse(
    @SerializedName("bfcList")
    val bankFileList: BankFileList
)
