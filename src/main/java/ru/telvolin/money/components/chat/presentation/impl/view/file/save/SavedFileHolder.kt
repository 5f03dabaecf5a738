/*
 * Single process-wide slot for the pending save. startActivity fills it and SaveActivity reads it,
 * and reading an unset field throws UninitializedPropertyAccessException.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.file.save

import java.io.File

object SavedFileHolder {
    lateinit var name: String

    lateinit var file: File

    lateinit var fileName: String
}
