/*
 * Factory that builds a FrameworkSQLiteOpenHelper from a configuration, passing on its context,
 * name, callback, no-backup-directory flag and data-loss-on-recovery flag unchanged.
 */
package androidx.sqlite.db.framework

import androidx.sqlite.db.SupportSQLiteOpenHelper

internal class e : SupportSQLiteOpenHelper.Factory {
    override fun create(
        configuration: SupportSQLiteOpenHelper.Configuration
    ): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }
}
