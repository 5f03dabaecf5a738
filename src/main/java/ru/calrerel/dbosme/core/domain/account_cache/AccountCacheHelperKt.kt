/*
 * Holds a file-private constant with the open account status string.
 */
@file:JvmName("AccountCacheHelperKt")

package ru.calrerel.dbosme.core.domain.account_cache

private const val STATUS_OPEN = "open"
