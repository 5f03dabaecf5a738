/*
 * Declares one constant key, named for the screen a deeplink redirect starts from.
 */
package ru.calrerel.dbosme.framework.utils

const val DEEPLINK_REDIRECT_FROM_SCREEN = "deeplink.redirect.from.screen"
