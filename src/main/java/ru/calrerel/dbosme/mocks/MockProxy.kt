/*
 * Builds a JDK dynamic proxy for an interface type whose calls MockProxyInvocationHandler routes
 * to either the mock or the real implementation.
 */
package ru.calrerel.dbosme.mocks

import java.lang.reflect.Proxy

object MockProxy {
	@Suppress("UNCHECKED_CAST")
	inline fun <reified T : Any> create(actual: T, mock: T, controller: MockProxyController): T = create(T::class.java, actual, mock, controller)

	/**
	 * clazz must be an interface, since Proxy.newProxyInstance rejects classes.
	 */
	@Suppress("UNCHECKED_CAST")
	fun <T : Any> create(clazz: Class<T>, actual: T, mock: T, controller: MockProxyController): T =
		Proxy.newProxyInstance(
			clazz.classLoader,
			arrayOf<Class<*>>(clazz),
			MockProxyInvocationHandler(actual, mock, controller),
		) as T
}
