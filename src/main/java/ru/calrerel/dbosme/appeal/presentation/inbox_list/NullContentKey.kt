/*
 * Content-type function that returns null for every item, whatever its value.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

private object NullContentKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
