/*
 * Carries the inputs of a registry modify-and-sign step between Android components by flattening
 * them into a Parcel and rebuilding them in CREATOR. Fields are written and read back in one fixed
 * order, so adding or reordering a field means changing writeToParcel and createFromParcel
 * together.
 */
package ru.calrerel.dbosme.services.api.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.io.File

class RegistryModifySignData(
    val type: ModifyType,
    val regNum: String,
    val file: File? = null,
    val fileName: String? = null,
    val mimeType: String? = null,
    val phone: String? = null,
    val crc: String? = null,
    val otpId: String? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The matching read takes one string and passes it to ModifyType.valueOf, so what
        // ModifyType writes here must come back as a single string naming a constant.
        type.writeToParcel(dest, flags)
        dest.writeString(regNum)
        dest.writeSerializable(file)
        dest.writeString(fileName)
        dest.writeString(mimeType)
        dest.writeString(phone)
        dest.writeString(crc)
        dest.writeString(otpId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegistryModifySignData> {
        override fun createFromParcel(parcel: Parcel): RegistryModifySignData {
            return RegistryModifySignData(
                ModifyType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readSerializable() as File?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RegistryModifySignData?> {
            return arrayOfNulls(size)
        }
    }
}
