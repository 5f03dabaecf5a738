/*
 * Binds SmsRetrieve to the SmsRetrieverWrapper object, so each lookup returns that same instance.
 */
package ru.calrerel.dbosme.di.sms_retrieve

import org.koin.dsl.module
import ru.calrerel.dbosme.smsretrieve.SmsRetrieve
import ru.calrerel.dbosme.smsretrieve.SmsRetrieverWrapper

val smsRetrieveModule = module {
    factory<SmsRetrieve> { SmsRetrieverWrapper }
}
