/*
 * Marker interface that bounds the item types DictionaryMapper can convert.
 */
package ru.calrerel.dbosme.select.api.data

interface Dictionary
