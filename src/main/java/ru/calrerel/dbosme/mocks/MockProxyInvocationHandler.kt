/*
 * Sends each proxied call to the mock while the controller reports mocks enabled, and to the real
 * object otherwise. Plain calls are invoked directly. Calls that carry a Continuation are treated
 * as suspend functions: the handler returns COROUTINE_SUSPENDED at once and later resumes the
 * caller's continuation from a coroutine launched in that continuation's context. In either path,
 * a MockDisabledException from the mock reruns the call on the real object. Mocked results and
 * failures are resumed after the controller's delay and real ones without it, while cancellation
 * is resumed immediately.
 */
package ru.calrerel.dbosme.mocks

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.UndeclaredThrowableException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MockProxyInvocationHandler<T>(
	private val actual: T,
	private val mock: T,
	private val controller: MockProxyController,
) : InvocationHandler {

	private fun getTargetObject() = if (controller.areMocksEnabled) mock else actual

	private fun invokeMethod(method: Method, obj: Any?, safeArgs: Array<Any>): Any? =
		try {
			method.invoke(obj, *safeArgs)
		} catch (e: Exception) {
			// Reflection wraps the target's exception in InvocationTargetException, so it is
			// unwrapped before matching and then rethrown as the original.
			when (val unwrapped = e.unwrap()) {
				is MockDisabledException -> invokeMethod(method, actual, safeArgs)
				else -> throw unwrapped
			}
		}

	private fun invokeSuspendingFunction(method: Method, obj: Any?, safeArgs: Array<Any>, continuation: Continuation<Any?>) {
		val delayDuration = controller.suspendFunctionsDelay.takeIf { obj == mock } ?: 0L
		CoroutineScope(continuation.context).launch {
			try {
				coroutineScope {
					launch {
						when (val result = method.invoke(obj, *safeArgs)) {
							// The target suspended and will resume the continuation itself, so
							// nothing is passed on here.
							COROUTINE_SUSPENDED -> Unit // ignore
							else -> continuation.resumeWithAfterDelay(Result.success(result), delayDuration)
						}
					}
				}
			} catch (e: Exception) {
				when (val unwrapped = e.unwrap()) {
					is MockDisabledException -> invokeSuspendingFunction(method, actual, safeArgs, continuation)
					is CancellationException -> continuation.resumeWith(Result.failure(unwrapped)) // resume immediately
					else -> continuation.resumeWithAfterDelay(Result.failure(unwrapped), delayDuration)
				}
			}
		}
	}

	internal suspend fun Continuation<Any?>.resumeWithAfterDelay(result: Result<Any?>, timeMillis: Long) {
		delay(timeMillis)
		resumeWith(result)
	}

	private fun Throwable.unwrap(): Throwable = when (this) {
		is InvocationTargetException, is UndeclaredThrowableException -> cause?.unwrap() ?: this
		else -> this
	}

	override fun invoke(proxy: Any?, method: Method, args: Array<Any>?): Any? {
		val safeArgs = args ?: emptyArray()
		return when (val continuation = args?.find { it is Continuation<*> }) {
			null -> invokeMethod(method, getTargetObject(), safeArgs)
			else -> invokeSuspendingFunction(method, getTargetObject(), safeArgs, continuation as Continuation<Any?>)
				.let { COROUTINE_SUSPENDED }
		}
	}
}
