/*
 * LinearSelector passes it the index of a label the user tapped.
 */
package ru.calrerel.dbosme.framework.custom

interface OnSelectElementListener {
    fun onSelectElement(position: Int)
}
