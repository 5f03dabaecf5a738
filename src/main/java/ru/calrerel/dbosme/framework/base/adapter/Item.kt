/*
 * Marker interface for anything a DelegateAdapter can display.
 */
package ru.calrerel.dbosme.framework.base.adapter

interface Item {
}
