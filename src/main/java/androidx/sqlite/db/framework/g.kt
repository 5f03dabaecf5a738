/*
 * Adapts a platform SQLiteStatement to SupportSQLiteStatement. The same statement goes both to the
 * FrameworkSQLiteProgram superclass and to field b, and the five execute and query methods call b
 * and return its results unchanged.
 */
package androidx.sqlite.db.framework

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Delegates all calls to an implementation of [SQLiteStatement].
 */
internal class g(
    delegate: SQLiteStatement
) : FrameworkSQLiteProgram(delegate), SupportSQLiteStatement {
    @JvmField
    val b: SQLiteStatement = delegate

    override fun executeInsert(): Long {
        return b.executeInsert()
    }

    override fun executeUpdateDelete(): Int {
        return b.executeUpdateDelete()
    }

    override fun execute() {
        b.execute()
    }

    override fun simpleQueryForLong(): Long {
        return b.simpleQueryForLong()
    }

    override fun simpleQueryForString(): String? {
        return b.simpleQueryForString()
    }
}
