/*
 * Builds the provider name as the package name plus ".gib", with a fixed fallback package.
 */
package ru.calrerel.dbosme.antifraud.gib

import com.group_ib.sdk.provider.a

class GibAntifraudProvider: a() {
    override fun initProviderName(): String {
        val packageName = context?.packageName ?: "ru.calrerel.dbosme"
        return "$packageName.gib"
    }
}
