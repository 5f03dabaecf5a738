/*
 * Base filter holding an on/off state and a mutable period type.
 */
package ru.calrerel.dbosme.filtration.api

import java.io.Serializable

open class Filter(
    var state: Boolean = false,
    var type: FilterElementType
) : Serializable
