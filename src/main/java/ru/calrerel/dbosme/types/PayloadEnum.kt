/*
 * Lets an enum carry a payload value for the reverse lookups in fromValue.
 */
package ru.calrerel.dbosme.types

interface PayloadEnum<out V> {
    val value: V
}
