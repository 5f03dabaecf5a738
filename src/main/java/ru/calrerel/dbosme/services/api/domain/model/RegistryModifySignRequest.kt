/*
 * Holds the parameters of a registry modify-sign request; only regNum is required, and every other
 * field defaults to null.
 */
package ru.calrerel.dbosme.services.api.domain.model

import java.io.File

class RegistryModifySignRequest(
    val regNum: String,
    val crc: String? = null,
    val phone: String? = null,
    val otpId: String? = null,
    val pwd: String? = null,
    val hash: String? = null,
    val type: ModifyType? = null,
    val file: File? = null,
    val fileName: String? = null,
    val mimeType: String? = null,
)
