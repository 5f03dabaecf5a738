/*
 * Builds icon URLs on a fixed static-icon endpoint by adding a ".png" extension to a name. The
 * String extension lowercases its receiver and appends an optional custom suffix, then "@3x" on
 * request.
 */
@file:JvmName("ImageUrlBindingKt")

package ru.calrerel.dbosme.framework.utils

import java.net.URI
import java.util.Locale

private const val EXTENSION_PNG = "png"

private const val SCALE_SUFFIX_2X = "@2x"

private const val SCALE_SUFFIX_3X = "@3x"

internal fun buildUri(imageName: String): String {
    val extensionSuffix = EXTENSION_PNG
    val filename = arrayOf(imageName, extensionSuffix).joinToString(separator = ".")
    return URI("https://api.bank.example/entity-static/public/geticon/$filename").toString()
}

fun String.getImageUrlFromStatic(use3xSuffix: Boolean = false, customNameSuffix: String = emptyString()): String {
    val dpiSuffix: String = when (use3xSuffix) {
        true -> SCALE_SUFFIX_3X
        false -> emptyString()
    }

    return buildUri(imageName = "${this.lowercase(Locale.ROOT)}$customNameSuffix$dpiSuffix")
}
