/*
 * Lets the invocation handler ask whether to mock and how long to delay.
 */
package ru.calrerel.dbosme.mocks

interface MockProxyController {
	val areMocksEnabled: Boolean
	val suspendFunctionsDelay: Long
}
