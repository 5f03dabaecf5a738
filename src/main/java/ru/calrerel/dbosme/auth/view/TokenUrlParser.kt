/*
 * Returns the URL's code query parameter, throwing when it is absent.
 */
package ru.calrerel.dbosme.auth.view

import android.net.Uri

class TokenUrlParser {
    fun getCodeFromUrl(url: String): String {
        val uri = Uri.parse(url)
        return uri.getQueryParameter("code")!!
    }
}
