/*
 * Builds the public documents URL as fileName.extension. The URI constructor throws
 * URISyntaxException on characters such as spaces.
 */
package ru.calrerel.dbosme.framework.utils

import java.net.URI

private const val ONE_MB = 1024

internal fun getDocumentUrlFromStatic(fileName: String, extension: String): String =
    URI("https://api.company.example/entity-static/public/documents/$fileName.$extension").toString()
