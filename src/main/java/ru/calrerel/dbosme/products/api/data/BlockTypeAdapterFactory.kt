/*
 * Creates a Gson runtime type adapter that reads each Block's "type" field to choose its subtype:
 * "space_1", "description" or "pointlist". @JvmStatic lets Java code call get() as a static
 * method.
 */
package ru.calrerel.dbosme.products.api.data

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import ru.calrerel.dbosme.products.api.domain.model.Block

object BlockTypeAdapterFactory {
    private const val BLOCK_TYPE_PARAMETER_NAME = "type"

    @JvmStatic
    fun get(): RuntimeTypeAdapterFactory<Block> =
        RuntimeTypeAdapterFactory.of(Block::class.java, BLOCK_TYPE_PARAMETER_NAME)
            .registerSubtype(Block.Space1::class.java, "space_1")
            .registerSubtype(Block.Description::class.java, "description")
            .registerSubtype(Block.PointsList::class.java, "pointlist")
}
