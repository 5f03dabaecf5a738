/*
 * Implements TariffsPackDao on a Room database for the TariffPackEntity table, whose rows link to
 * an organization through orgId. Inserts take a whole list, deletes either clear the table or
 * remove one organization's rows, and each runs as a suspend call inside its own transaction.
 * updateTariffsByOrg has no SQL of its own: it wraps the interface's default implementation in a
 * Room transaction so its steps commit together. The packOptions list is stored as a single text
 * column through StringListConverter.
 */
package ru.calrerel.dbosme.core.data.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.calrerel.dbosme.core.data.database.converters.StringListConverter;
import ru.calrerel.dbosme.core.data.database.entity.TariffPackEntity;

public final class TariffsPackDao_Impl implements TariffsPackDao {
    /**
     * Used when binding packOptions on insert, turning the list into its stored text form.
     */
    private final StringListConverter __stringListConverter = new StringListConverter();
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TariffPackEntity> __insertionAdapterOfTariffPackEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Kept apart from the delete-all statement because it carries one argument slot for orgId.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByOrg;

    public TariffsPackDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfTariffPackEntity = new EntityInsertionAdapter<TariffPackEntity>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL and passes any other id through
                // unchanged; INSERT OR REPLACE overwrites a row that conflicts on a key instead of
                // failing.
                return "INSERT OR REPLACE INTO `TariffPackEntity` (`id`,`orgId`,`tariffPackId`,`tariffPackName`,`current`,`monthlyPrice`,`monthlyPriceCur`,`oneTimePrice`,`oneTimePriceCur`,`packOptions`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, TariffPackEntity tariffPackEntity) {
                // The id is bound as a long with no null check, so every entity's id reaches the
                // nullif above.
                supportSQLiteStatement.bindLong(1, tariffPackEntity.getId());
                if (tariffPackEntity.getOrgId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, tariffPackEntity.getOrgId());
                }
                if (tariffPackEntity.getTariffPackId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, tariffPackEntity.getTariffPackId());
                }
                if (tariffPackEntity.getTariffPackName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, tariffPackEntity.getTariffPackName());
                }
                // Booleans are stored as 1 or 0, which matches the non-zero test used when
                // TariffOtherDao_Impl reads packs back.
                supportSQLiteStatement.bindLong(5, tariffPackEntity.getCurrent() ? 1L : 0L);
                if (tariffPackEntity.getMonthlyPrice() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, tariffPackEntity.getMonthlyPrice());
                }
                if (tariffPackEntity.getMonthlyPriceCur() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, tariffPackEntity.getMonthlyPriceCur());
                }
                if (tariffPackEntity.getOneTimePrice() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, tariffPackEntity.getOneTimePrice());
                }
                if (tariffPackEntity.getOneTimePriceCur() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, tariffPackEntity.getOneTimePriceCur());
                }
                // When the converter returns null, the column is bound as NULL; the text form for
                // a list is defined by StringListConverter.
                String listToString = TariffsPackDao_Impl.this.__stringListConverter.listToString(tariffPackEntity.getPackOptions());
                if (listToString == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, listToString);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM TariffPackEntity";
            }
        };
        this.__preparedStmtOfDeleteByOrg = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM TariffPackEntity WHERE orgId = ?";
            }
        };
    }

    @Override // ru.calrerel.dbosme.core.data.database.dao.TariffsPackDao
    public Object insertTariffs(final List<TariffPackEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                TariffsPackDao_Impl.this.__db.beginTransaction();
                try {
                    // The whole list goes in under one transaction, so if any row throws,
                    // endTransaction rolls back and none of the rows are kept.
                    TariffsPackDao_Impl.this.__insertionAdapterOfTariffPackEntity.insert(list);
                    TariffsPackDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TariffsPackDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // ru.calrerel.dbosme.core.data.database.dao.TariffsPackDao
    public Object updateTariffsByOrg(final String str, final List<TariffPackEntity> list, Continuation<? super Unit> continuation) {
        // withTransaction opens a transaction, calls the default updateTariffsByOrg with a
        // continuation tied to it, and commits only if that call finishes without throwing; DAO
        // calls made inside it join the same transaction.
        return RoomDatabaseKt.withTransaction(this.__db, (transactionContinuation) -> TariffsPackDao.super.updateTariffsByOrg(str, list, transactionContinuation), continuation);
    }

    @Override // ru.calrerel.dbosme.core.data.database.dao.TariffsPackDao
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // Acquired before the transaction and released in the outer finally, so the shared
                // statement returns for reuse whatever the delete does.
                SupportSQLiteStatement acquire = TariffsPackDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    TariffsPackDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        TariffsPackDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        TariffsPackDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    TariffsPackDao_Impl.this.__preparedStmtOfDeleteAll.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // ru.calrerel.dbosme.core.data.database.dao.TariffsPackDao
    public Object deleteByOrg(final String str, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement acquire = TariffsPackDao_Impl.this.__preparedStmtOfDeleteByOrg.acquire();
                // The argument is bound on the acquired statement before execution; a null orgId
                // binds NULL, and because orgId = NULL matches no row in SQL, nothing is deleted.
                if (str == null) {
                    acquire.bindNull(1);
                } else {
                    acquire.bindString(1, str);
                }
                try {
                    TariffsPackDao_Impl.this.__db.beginTransaction();
                    try {
                        // Rows of other organizations are left untouched; an orgId with no rows
                        // affects nothing and still commits.
                        acquire.executeUpdateDelete();
                        TariffsPackDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        TariffsPackDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    TariffsPackDao_Impl.this.__preparedStmtOfDeleteByOrg.release(acquire);
                }
            }
        }, continuation);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
