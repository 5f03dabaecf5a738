/*
 * Kinds of action whose Russian value is the last segment of analytics event names.
 */
package ru.calrerel.dbosme.payment.presentation.common.analytics

import ru.calrerel.dbosme.types.PayloadEnum

enum class Event(override val value: String) : PayloadEnum<String> {
    SHOW("показ"),
    CLICK("клик"),
    ON("вкл"),
    OFF("выкл"),
}
