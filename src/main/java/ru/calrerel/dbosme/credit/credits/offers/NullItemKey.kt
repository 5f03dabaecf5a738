/*
 * Key function that returns null for every item, whatever is passed.
 */
package ru.calrerel.dbosme.credit.credits.offers

private object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
