/*
 * Maps CurrencyCode to and from the JSON string held in its code field, so Gson reads and writes
 * currencies as plain strings.
 */
package ru.calrerel.dbosme.data.type_adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import ru.calrerel.dbosme.framework.base.CurrencyCode
import java.io.IOException

object CurrencyCodeTypeAdapter : TypeAdapter<CurrencyCode>() {

    @Throws(IOException::class)
    override fun read(reader: JsonReader?): CurrencyCode {
        val code = reader?.nextString()

        // The first constant whose code equals the string wins; no match throws IOException and
        // fails parsing.
        return CurrencyCode.values()
            .find { it.code == code }
            ?: throw IOException("No CurrencyCode found for $code")
    }

    override fun write(writer: JsonWriter?, code: CurrencyCode?) {
        writer?.value(code?.code)
    }
}
