package ru.calrerel.dbosme.core.data.model

import com.google.gson.annotations.SerializedName

/**
 * isIndividualEntrepreneur is true for a null INN, a 12-character INN, or a name with a separate
 * "ИП" word.
 */
class OrganizationData(
    @SerializedName("orgId")
    val orgId: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("INN")
    val inn: String?,
    @SerializedName("isDefault")
    val isDefault: Boolean,
    @SerializedName("rights")
    val rights: List<RoleRight>?,
    @SerializedName("roleName")
    val roleName: String?,
    @SerializedName("roleDesc")
    val roleDesc: List<RoleDesc>?,
) {

    companion object{
        /**
         * Количество символов в номере ИНН для ИП
         */
        private  const val INDIVIDUAL_ENTREPRENEUR_INN_LENGTH = 12
    }

    /**
     * ИП: ИНН отсутствует или имеет длину ИНН для ИП, либо имя содержит слово «ИП»
     * */
    val isIndividualEntrepreneur get() =
        this.inn == null
                || this.inn.length == INDIVIDUAL_ENTREPRENEUR_INN_LENGTH
                || this.name.split(" ").contains("ИП")


    // Текст первого описания роли с типом заголовка
    val descriptionTitle get() = roleDesc?.firstOrNull {
        // This is a prefix match, so any type starting with "article" counts as a title. The
        // result is null when roleDesc is null or has no such entry.
        it.type.startsWith(DescType.TITLE.value)
    }?.text
}
