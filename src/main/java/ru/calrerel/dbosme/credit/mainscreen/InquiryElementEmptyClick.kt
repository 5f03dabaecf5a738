/*
 * Function object whose invocation does nothing and returns Unit.
 */
package ru.calrerel.dbosme.credit.mainscreen

internal class InquiryElementEmptyClick : () -> Unit {
    override fun invoke() = Unit

}
