/*
 * Converts InquiryStatus to and from the status string stored in its value field for Gson
 * serialization.
 */
package ru.calrerel.dbosme.data.type_adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import ru.calrerel.dbosme.credit.api.domain.InquiryStatus
import java.io.IOException

object InquiryStatusTypeAdapter : TypeAdapter<InquiryStatus>() {
    override fun read(reader: JsonReader?): InquiryStatus {
        val status = reader?.nextString()

        // Lookup is exact and case-sensitive; an unmatched string throws IOException.
        return InquiryStatus.values()
            .find { it.value == status }
            ?: throw IOException("No InquiryStatus found for $status")
    }

    override fun write(writer: JsonWriter?, status: InquiryStatus?) {
        // A null status writes JSON null.
        writer?.value(status?.value)
    }
}
