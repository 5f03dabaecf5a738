/*
 * Holds the content of an offer screen and carries it across Android Parcel boundaries. loadBitmap
 * fills in the bitmap from infoImageUrl through GlideLoader and returns a new copy, leaving this
 * instance unchanged. writeToParcel and Creator.createFromParcel must handle the fields in exactly
 * the same order. For offerBlocks, a presence flag is written first, so that a null list and an
 * empty list come back as different values.
 */
package ru.calrerel.dbosme.products.api.domain.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import ru.calrerel.dbosme.framework.utils.GlideLoader

data class OfferInfoModel(
    val title: String?,
    val infoImageUrl: String?,
    val bitmap: Bitmap?,
    val description: String?,
    val copyTitle: String?,
    val copyText: String?,
    val buttonTitle: String?,
    val buttonClickUrl: String?,
    val offerBlocks: List<Block>?
) : Parcelable {
    /**
     * If infoImageUrl is null, the copy gets a null bitmap even when this instance already has
     * one.
     */
    suspend fun loadBitmap(glideLoader: GlideLoader): OfferInfoModel = this.copy(
        bitmap = infoImageUrl?.let { imageUrl ->
            glideLoader.loadImage(imageUrl)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(infoImageUrl)
        parcel.writeParcelable(bitmap, flags)
        parcel.writeString(description)
        parcel.writeString(copyTitle)
        parcel.writeString(copyText)
        parcel.writeString(buttonTitle)
        parcel.writeString(buttonClickUrl)
        // Writes 0 for a null list, or 1 followed by the size and then each block.
        if (offerBlocks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offerBlocks.size)
            offerBlocks.forEach { block -> parcel.writeParcelable(block, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OfferInfoModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OfferInfoModel {
            val title = parcel.readString()
            val infoImageUrl = parcel.readString()
            // The class loader is passed so that the parcelable's class can be resolved when it is
            // read.
            val bitmap: Bitmap? = parcel.readParcelable(OfferInfoModel::class.java.classLoader)
            val description = parcel.readString()
            val copyTitle = parcel.readString()
            val copyText = parcel.readString()
            val buttonTitle = parcel.readString()
            val buttonClickUrl = parcel.readString()
            // This mirrors the writer. For example, flag 1 and count 2 lead to exactly two
            // readParcelable calls, while flag 0 consumes no further values.
            val offerBlocks = if (parcel.readInt() == 0) {
                null
            } else {
                mutableListOf<Block?>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable(OfferInfoModel::class.java.classLoader))
                    }
                }
            }
            return OfferInfoModel(
                title,
                infoImageUrl,
                bitmap,
                description,
                copyTitle,
                copyText,
                buttonTitle,
                buttonClickUrl,
                offerBlocks as List<Block>?
            )
        }

        override fun newArray(size: Int): Array<OfferInfoModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferInfoModel> = Creator()
    }
}
