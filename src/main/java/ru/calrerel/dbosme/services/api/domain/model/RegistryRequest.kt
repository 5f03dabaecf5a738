/*
 * Bundles regNum with a file, its name and MIME type, all non-null.
 */
package ru.calrerel.dbosme.services.api.domain.model

import java.io.File

class RegistryRequest(
    val regNum: String,
    val file: File,
    val fileName: String,
    val mimeType: String
)
