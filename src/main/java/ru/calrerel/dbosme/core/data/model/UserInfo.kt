/*
 * Gson user profile accepting camelCase or snake_case keys for the id and name fields. It derives
 * display strings for names, initials and the phone number.
 */
package ru.calrerel.dbosme.core.data.model

import com.google.gson.annotations.SerializedName

class UserInfo(
    @SerializedName(value = "userId", alternate = ["user_id"])
    val userId: Int,
    @SerializedName(value = "firstName", alternate = ["first_name"])
    val firstName: String,
    @SerializedName(value = "middleName", alternate = ["middle_name"])
    val middleName: String?,
    @SerializedName(value = "lastName", alternate = ["last_name"])
    val lastName: String,
    @SerializedName("shortName")
    val shortName: String?,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("email")
    val email: String?,
    @SerializedName("orglist")
    val organizationsList: List<OrganizationData>?,
) {
    /**
     * Like fio, a null middle name is left out, with no extra space.
     */
    val fullName: String get() = "$lastName $firstName${middleName?.let { " $it" } ?: ""}"

    /**
     * With lastName L, firstName F and middleName null the result is "L F". With middleName M it
     * is "L F M".
     */
    val fio: String get() {
        val nullableStr = if (middleName == null) "" else " $middleName"

        return "$lastName $firstName$nullableStr"
    }

    /**
     * First letter of the last name, then of the first name, skipping an empty one.
     */
    val avatarInitials: String get() = (if (lastName.isNotEmpty()) lastName[0]
        .toString() else "") +
            (if (firstName.isNotEmpty()) firstName[0]
                .toString() else "")

    /**
     * Only a number starting with 7 gets a plus, so 79001234567 becomes +79001234567.
     */
    val formattedPhoneNumber: String get() =
        if (phone.startsWith('7')) "+$phone" else phone
}
