/*
 * Input for the repository's sign call: orgName is required, and orgINN must be given but may be
 * null.
 */
package ru.calrerel.dbosme.taxbox.api.domain.model

data class TaxBoxSignUserInfo(
    val orgName: String,
    val orgINN: String?,
    val fio: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val percent: String? = null,
    val rkoaccounts: List<String>? = null
)
