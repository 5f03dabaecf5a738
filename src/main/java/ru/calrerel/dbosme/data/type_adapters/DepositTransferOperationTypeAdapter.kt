/*
 * Gson adapter pairing DepositTransferOperationType with its value string: reading scans the
 * constants for an equal value, writing emits that value.
 */
package ru.calrerel.dbosme.data.type_adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import ru.calrerel.dbosme.deposit.api.domain.DepositTransferOperationType
import java.io.IOException

object DepositTransferOperationTypeAdapter : TypeAdapter<DepositTransferOperationType>() {

    override fun read(reader: JsonReader?): DepositTransferOperationType {
        val type = reader?.nextString()

        // A string that matches no constant throws IOException, so one unrecognised value fails
        // the whole enclosing parse.
        return DepositTransferOperationType.values()
            .find { it.value == type }
            ?: throw IOException("No DepositAccountType found for $type")
    }

    override fun write(writer: JsonWriter?, type: DepositTransferOperationType?) {
        writer?.value(type?.value)
    }
}
