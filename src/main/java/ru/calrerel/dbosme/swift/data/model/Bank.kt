/*
 * Gson-mapped bank record that implements the domain Bank interface; the SerializedName
 * annotations fix the JSON keys, so renaming a property leaves the wire format unchanged.
 */
package ru.calrerel.dbosme.swift.data.model

import com.google.gson.annotations.SerializedName

data class Bank(
    @SerializedName("code")
    override val code: String,
    @SerializedName("name")
    override val name: String,
    @SerializedName("country")
    override val country: String,
    @SerializedName("city")
    override val city: String,
    @SerializedName("address")
    override val address: String
) : ru.calrerel.dbosme.swift.api.domain.model.Bank
