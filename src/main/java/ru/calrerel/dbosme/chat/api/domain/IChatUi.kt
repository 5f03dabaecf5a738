/*
 * Contract for a chat view placed into a ViewGroup, then shown or hidden.
 */
package ru.calrerel.dbosme.chat.api.domain

import android.view.ViewGroup

interface IChatUi {

    fun show()

    fun hide()

    fun attach(container: ViewGroup)

    fun detach()

}
