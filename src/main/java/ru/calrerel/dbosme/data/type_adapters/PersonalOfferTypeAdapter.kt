/*
 * Reads and writes PersonalOfferType as its value string, tolerating unknown values.
 */
package ru.calrerel.dbosme.data.type_adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import ru.calrerel.dbosme.products.api.data.model.PersonalOfferType

object PersonalOfferTypeAdapter : TypeAdapter<PersonalOfferType>() {
    override fun read(reader: JsonReader?): PersonalOfferType {
        val type = reader?.nextString()

        // Unlike the other enum adapters here, an unmatched string maps to UNKNOWN instead of
        // throwing, so unexpected offer types do not break parsing.
        return PersonalOfferType.values()
            .find { it.value == type }
            ?: PersonalOfferType.UNKNOWN
    }

    override fun write(writer: JsonWriter?, type: PersonalOfferType?) {
        writer?.value(type?.value)
    }
}
