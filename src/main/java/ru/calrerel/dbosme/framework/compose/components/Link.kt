/*
 * Link text whose click callback receives a string, plus a shared tag constant.
 */
package ru.calrerel.dbosme.framework.compose.components

data class Link(val text: String, val onClick: (String) -> Unit) {
    companion object {
        const val TAG = "ResultScreenLinkTag"
    }
}
