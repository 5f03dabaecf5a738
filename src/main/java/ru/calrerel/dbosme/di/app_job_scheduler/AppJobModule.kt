/*
 * Koin module that registers the background job helper. The helper gets a fingerprint validator
 * assembled inline, so that validator and its decryptor and repositories exist only inside the
 * helper.
 */
package ru.calrerel.dbosme.di.app_job_scheduler

import org.koin.dsl.module
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.framework.common.IAppJobHelper
import ru.calrerel.dbosme.helpers.AppJobHelper
import ru.calrerel.dbosme.pincode.data.PinCodeRepository
import ru.calrerel.dbosme.settings.data.PrefSettingRepository
import ru.calrerel.dbosme.settings.domain.FingerprintValidator

val appJobModule = module {
    // Declared as single, so the helper and the validator built for it are created once on first
    // request and reused after that.
    single<IAppJobHelper> {
        AppJobHelper(
            context = get(),
            fingerprintValidator = FingerprintValidator(
                context = get(),
                decryptor = Decryptor(get()),
                pinCodeRepository = PinCodeRepository(get()),
                settingRepository = PrefSettingRepository(get())
            )
        )
    }
}
