/*
 * Gson adapter that reads a DepositAccountType from a JSON string by matching each constant's
 * value, and writes that value back, so reading and writing stay inverse.
 */
package ru.calrerel.dbosme.data.type_adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import ru.calrerel.dbosme.deposit.api.domain.DepositAccountType
import java.io.IOException

object DepositAccountTypeAdapter : TypeAdapter<DepositAccountType>() {

    override fun read(reader: JsonReader?): DepositAccountType {
        val type = reader?.nextString()

        // An unknown string throws IOException rather than yielding a default.
        return DepositAccountType.values()
            .find { it.value == type }
            ?: throw IOException("No DepositAccountType found for $type")
    }

    override fun write(writer: JsonWriter?, type: DepositAccountType?) {
        writer?.value(type?.value)
    }
}
