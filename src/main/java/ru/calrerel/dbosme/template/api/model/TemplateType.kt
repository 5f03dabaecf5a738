/*
 * Maps integer template modes to enum constants, turning null or any unknown value, for example 7,
 * into NONE.
 */
package ru.calrerel.dbosme.template.api.model

enum class TemplateType(val value: Int) {
    CREATE_NEW(0),
    CREATE_FROM(1),
    EDIT(2),
    SEND(3),
    NONE(4);

    companion object {
        fun getTypeFromValue(value: Int?) : TemplateType = when (value) {
            0 -> CREATE_NEW
            1 -> CREATE_FROM
            2 -> EDIT
            3 -> SEND
            else -> NONE
        }
    }
}
