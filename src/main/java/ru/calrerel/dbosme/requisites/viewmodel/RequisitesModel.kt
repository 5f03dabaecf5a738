/*
 * Holds an optional requisites list and an optional QR model; both are null by default.
 */
package ru.calrerel.dbosme.requisites.viewmodel

data class RequisitesModel(
    val list: List<RequisitesItem>? = null,
    val qrModel: QrModel? = null
)
