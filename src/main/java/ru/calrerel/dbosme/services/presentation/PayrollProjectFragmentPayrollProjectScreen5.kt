/*
 * An identity function object whose invoke returns its Int argument unchanged.
 */
package ru.calrerel.dbosme.services.presentation

private object PayrollProjectFragmentPayrollProjectScreen5 : Function1<Int, Int> {
    override fun invoke(value: Int) = value
}
