/*
 * Marker interface with no members; it bounds which setting type a repository may store.
 */
package ru.calrerel.dbosme.settings.api

interface AppSetting
