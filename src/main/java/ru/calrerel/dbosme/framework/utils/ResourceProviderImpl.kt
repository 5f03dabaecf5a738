/*
 * Resolves each lookup against contextProvider.currentContext at call time, so results follow
 * whichever context is current at that moment.
 */
package ru.calrerel.dbosme.framework.utils

class ResourceProviderImpl(
    private val contextProvider: ContextProvider
) : ResourceProvider {
    override fun getString(resId: Int): String {
        return contextProvider.currentContext.getString(resId)
    }

    override fun getStringArray(id: Int): Array<String> {
        return contextProvider.currentContext.resources.getStringArray(id)
    }

    override fun getString(resId: Int, vararg formatArgs: Any?): String {
        // The spread operator passes formatArgs on to Context.getString as separate varargs.
        return contextProvider.currentContext.getString(resId, *formatArgs)
    }
}
