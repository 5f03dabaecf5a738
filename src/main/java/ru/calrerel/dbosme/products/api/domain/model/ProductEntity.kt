/*
 * Holds one product's display data and carries it across Android Parcels. The secondary
 * constructor reads fields in exactly the order writeToParcel writes them, and CREATOR hands that
 * constructor to the platform. Any field that is added, removed or reordered must change in both
 * places in step, or every later read shifts onto the wrong value.
 */
package ru.calrerel.dbosme.products.api.domain.model

import android.os.Parcel
import android.os.Parcelable
import ru.calrerel.dbosme.framework.utils.getImageUrlFromStatic
import ru.calrerel.dbosme.products.api.data.model.ProductPathType

data class ProductEntity(
    val productCode: ProductCode,
    val productName: String,
    val bannerTitle: String?,
    val bannerText: String?,
    val iconUrl: String,
    val priority: Int,
    val blocks: List<Block>?,
    val url: String?,
    val productId: String,
    val pathType: ProductPathType?,
    val links: List<ProductLink>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<ProductCode>(ProductEntity::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() != 0) ArrayList<Block>().apply {
            // Reached only when the presence flag is nonzero. The next int is the count written by
            // writeToParcel: flag 1 and size 2 are followed by two Block parcelables.
            val size = parcel.readInt()
            for (i in 0 until size) {
                // readParcelable consumes the class header that writeParcelable stored, and the !!
                // throws if an element comes back null.
                add(parcel.readParcelable<Block>(ProductEntity::class.java.classLoader)!!)
            }
        } else null,
        parcel.readString(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) ProductPathType.valueOf(parcel.readString()!!) else null,
        if (parcel.readInt() != 0) ArrayList<ProductLink>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                // Links are read through ProductLink's creator because writeToParcel writes them
                // inline with no class header, unlike blocks.
                add(ProductLink.CREATOR.createFromParcel(parcel))
            }
        } else null
    )

    /**
     * Each nullable list, and pathType, is preceded by a 0/1 presence int, so null and empty stay
     * distinct. A null list writes just 0, while an empty list writes 1 and then a size of 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(productCode, flags)
        parcel.writeString(productName)
        parcel.writeString(bannerTitle)
        parcel.writeString(bannerText)
        parcel.writeString(iconUrl)
        parcel.writeInt(priority)
        if (blocks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(blocks.size)
            blocks.forEach{
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeString(url)
        parcel.writeString(productId)
        if (pathType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored by constant name and restored with valueOf, so the reading side must have a
            // constant of that exact name, or valueOf throws.
            parcel.writeString(pathType.name)
        }
        if (links == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(links.size)
            links.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductEntity> {
        override fun createFromParcel(parcel: Parcel) = ProductEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ProductEntity>(size)
    }

    fun getBannerUrl(use3xSuffix: Boolean = false) = iconUrl.getImageUrlFromStatic(use3xSuffix)

}
