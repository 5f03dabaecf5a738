package ru.calrerel.dbosme.framework.common

import ru.calrerel.dbosme.core.common.CrashlyticsWrapperImpl
import ru.calrerel.dbosme.core.common.ICrashlyticsWrapper

/**
 *  Объект, который можно использовать, чтобы не забыть более детально взглянуть на неожиданные ситуации в рантайме
 *  Примеры применения:
 *  1) castTo
 *  У вас может быть объект, который вы точно знаете что имеет конктетный класс,
 *  но при его каствении вы работаете с опшионал типом и можете сделать так что всегда будет нулл,
 *  но вы не поймете об этом на этапе разработки,
 *  но на этапе собранной апки такое можно отловить
 */
object UnexpectedStateLogger {

    private val crashlytics: ICrashlyticsWrapper by lazy {
        CrashlyticsWrapperImpl()
    }

    /**
     *  Если используется каст объектов, то следует для надежности использовать этот метод
     */
    inline fun <reified R> Any?.castTo(): R? = (this as? R).logIfNull()

    /**
     * The value is returned even when logged. The message is always the same, so the call site
     * comes only from the stack trace.
     */
    fun <T> T.logIf(condition: Boolean): T? {
        if (condition) {
            crashlytics.recordException(Exception("UnexpectedStateLogger"))
        }
        return this
    }

    fun <T> T?.logIfNull(): T? = logIf(this == null)

}
