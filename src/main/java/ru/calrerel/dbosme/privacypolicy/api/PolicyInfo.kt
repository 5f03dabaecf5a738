/*
 * Holds the remote address and local file name of a policy document.
 */
package ru.calrerel.dbosme.privacypolicy.api

object PolicyInfo {

    const val POLICY_URL = "https://docs.example/upload/static/documents/pk.pdf"
    const val POLICY_FILENAME = "pk.pdf"
}
