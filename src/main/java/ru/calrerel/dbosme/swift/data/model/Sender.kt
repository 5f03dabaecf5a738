/*
 * Gson-mapped sender with name, inn, city and address that implements the domain Sender interface;
 * the SerializedName keys match the property names but stay fixed if a property is renamed.
 */
package ru.calrerel.dbosme.swift.data.model

import com.google.gson.annotations.SerializedName

data class Sender(
    @SerializedName("name")
    override val name: String,
    @SerializedName("inn")
    override val inn: String,
    @SerializedName("city")
    override val city: String,
    @SerializedName("address")
    override val address: String
) : ru.calrerel.dbosme.swift.api.domain.model.Sender
