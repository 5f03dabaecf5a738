/*
 * Carries a template's type, id, name, optional entity model and ownership flag between Android
 * components as a Parcelable. writeToParcel and createFromParcel must handle the fields in exactly
 * the same order. The nested model is written after a 0/1 presence marker so the reader knows
 * whether to parse it.
 */
package ru.calrerel.dbosme.template.api.model

import android.os.Parcel
import android.os.Parcelable

class TemplateTransportModel(
    var templateType: Int,
    var templateId: String? = null,
    var templateName: String = "",
    var templateModel: TemplateEntityModel? = null,
    val isMyTemplate: Boolean = true
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(templateType)
        writeString(templateId)
        writeString(templateName)
        when (templateModel) {
            // The marker 0 means no model bytes follow, so createFromParcel skips the nested
            // creator and passes null.
            null -> writeInt(0)
            else -> {
                writeInt(1)
                templateModel?.writeToParcel(dest, flags)
            }
        }
        // The Boolean is stored as an int, and any nonzero value reads back as true.
        writeInt(if (isMyTemplate) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TemplateTransportModel> {
        override fun createFromParcel(parcel: Parcel): TemplateTransportModel = with(parcel) {
            TemplateTransportModel(
                readInt(),
                readString(),
                readString()!!,
                when (readInt()) {
                    0 -> null
                    else -> TemplateEntityModel.CREATOR.createFromParcel(parcel)
                },
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TemplateTransportModel?> = arrayOfNulls(size)
    }

}
