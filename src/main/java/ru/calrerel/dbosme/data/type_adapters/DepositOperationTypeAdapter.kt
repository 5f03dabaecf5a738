/*
 * Reads and writes DepositOperationType as its value string in JSON, looking the string up among
 * the enum constants on read.
 */
package ru.calrerel.dbosme.data.type_adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationType
import java.io.IOException

object DepositOperationTypeAdapter : TypeAdapter<DepositOperationType>() {

    override fun read(reader: JsonReader?): DepositOperationType {
        val type = reader?.nextString()

        // Strict lookup: a value with no matching constant stops deserialization with IOException,
        // whereas PersonalOfferTypeAdapter falls back instead.
        return DepositOperationType.values()
            .find { it.value == type }
            ?: throw IOException("No DepositOperationType found for $type")
    }

    override fun write(writer: JsonWriter?, type: DepositOperationType?) {
        writer?.value(type?.value)
    }
}
