/*
 * Stores an OfferProduct in JSON as its id string: reading wraps any incoming string in a new
 * OfferProduct, writing emits the id.
 */
package ru.calrerel.dbosme.data.type_adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct
import java.io.IOException

object OfferProductTypeAdapter : TypeAdapter<OfferProduct>() {
    override fun read(reader: JsonReader?): OfferProduct {
        val productId = reader?.nextString()
        // No lookup is made; the IOException is reached only when productId is null.
        return productId?.let { OfferProduct(it) }
            ?: throw IOException("No OfferProduct found for $productId")
    }

    override fun write(writer: JsonWriter?, product: OfferProduct?) {
        writer?.value(product?.id)
    }
}
