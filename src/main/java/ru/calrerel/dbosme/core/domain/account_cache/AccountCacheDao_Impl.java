/*
 * Stores AccountEntity rows in SQLite through Room and reads them back. An insertion adapter binds
 * each entity's fourteen fields to an INSERT OR REPLACE statement, and a shared DELETE statement
 * clears the table; both run inside write transactions through CoroutinesRoom.execute. The
 * one-shot read and the Flow read share __readAccounts, which finds columns by name and builds
 * AccountEntity objects. The transfers column goes through the same TransfersListConverter in both
 * directions. The Flow runs the query again each time Room reports a change to the AccountEntity
 * table.
 */
package ru.calrerel.dbosme.core.domain.account_cache;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import ru.calrerel.dbosme.core.data.database.converters.TransfersListConverter;
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity;

/**
 * Room DAO for AccountEntity, in the form Room generates for the AccountEntity table of
 * MainDataBase_Impl.
 */
public final class AccountCacheDao_Impl implements AccountCacheDao {
    /**
     * One instance serves both directions: listToString when binding placeholder 9, and
     * stringToList when reading the transfers column.
     */
    private final TransfersListConverter __transfersListConverter = new TransfersListConverter();
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AccountEntity> __insertionAdapterOfAccountEntity;
    /**
     * deleteAll pairs each acquire with a release in a finally block, so later calls can get the
     * compiled statement again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public AccountCacheDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfAccountEntity = new EntityInsertionAdapter<AccountEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds an id of 0 as NULL, so such entities are inserted without an
                // explicit id. Under OR REPLACE, a row that conflicts on a key is replaced instead
                // of raising an error.
                return "INSERT OR REPLACE INTO `AccountEntity` (`id`,`number`,`amount`,`blockedAmount`,`currency`,`typeTitle`,`typeCode`,`status`,`transfers`,`hasRestrictions`,`cardCount`,`closeDate`,`bankFileTxt`,`bankFilesSum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AccountEntity entity) {
                // Placeholder indexes are 1-based and follow the column order in createQuery, so
                // adding a column shifts every index after it.
                stmt.bindLong(1, entity.getId());
                bindText(stmt, 2, entity.getNumber());
                bindText(stmt, 3, entity.getAmount());
                bindText(stmt, 4, entity.getBlockedAmount());
                bindText(stmt, 5, entity.getCurrency());
                bindText(stmt, 6, entity.getTypeTitle());
                bindText(stmt, 7, entity.getTypeCode());
                bindText(stmt, 8, entity.getStatus());
                // A null list skips the converter and is stored as NULL.
                bindText(stmt, 9, entity.getTransfers() == null ? null : __transfersListConverter.listToString(entity.getTransfers()));
                bindText(stmt, 10, entity.getHasRestrictions());
                // cardCount is a boxed Integer, and unboxing it into bindLong would throw on null.
                if (entity.getCardCount() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, entity.getCardCount());
                }
                bindText(stmt, 12, entity.getCloseDate());
                bindText(stmt, 13, entity.getBankFileTxt());
                bindText(stmt, 14, entity.getBankFilesSum());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM AccountEntity";
            }
        };
    }

    /**
     * Every nullable text column goes through here, so a null value is stored as SQL NULL.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Object insertAccount(final List<AccountEntity> entities, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back. The list is therefore written in full or not at all.
                __db.beginTransaction();
                try {
                    // An empty list commits a transaction that writes nothing.
                    __insertionAdapterOfAccountEntity.insert(entities);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released in the outer
                // finally, so it is returned even when the delete or the commit throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllAccount(Continuation<? super List<AccountEntity>> continuation) {
        // A fresh query is acquired on each call and released after the read, whether the read
        // succeeds or throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AccountEntity", 0);
        // false opens no transaction for the read. The cancellation signal lets the running query
        // stop when the calling coroutine is cancelled.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<AccountEntity>>() {
            @Override
            public List<AccountEntity> call() throws Exception {
                try {
                    return __readAccounts(_statement);
                } finally {
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<AccountEntity>> getAllAccountLive() {
        // Unlike getAllAccount, this statement is reused on every re-query for the life of the
        // Flow. Its release is left to finalize, which runs when the callable is
        // garbage-collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AccountEntity", 0);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"AccountEntity"}, new Callable<List<AccountEntity>>() {
            @Override
            public List<AccountEntity> call() throws Exception {
                return __readAccounts(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    private List<AccountEntity> __readAccounts(RoomSQLiteQuery statement) {
        // maybeCopy is false, so the cursor is read directly, and the finally closes it on every
        // path.
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Positions are looked up by name once per query, so the mapping does not depend on
            // the column order of SELECT *. A missing column throws.
            final int[] _index = new int[14];
            final String[] _columns = {"id", "number", "amount", "blockedAmount", "currency", "typeTitle", "typeCode",
                    "status", "transfers", "hasRestrictions", "cardCount", "closeDate", "bankFileTxt", "bankFilesSum"};
            for (int _i = 0; _i < _columns.length; _i++) {
                _index[_i] = CursorUtil.getColumnIndexOrThrow(_cursor, _columns[_i]);
            }
            // An empty table yields an empty list, never null.
            final List<AccountEntity> _result = new ArrayList<AccountEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Arguments follow the _columns order: index 8 is the transfers string turned back
                // into a list, and index 10 is cardCount read as a nullable Integer.
                _result.add(new AccountEntity(
                        _cursor.getInt(_index[0]),
                        text(_cursor, _index[1]),
                        text(_cursor, _index[2]),
                        text(_cursor, _index[3]),
                        text(_cursor, _index[4]),
                        text(_cursor, _index[5]),
                        text(_cursor, _index[6]),
                        text(_cursor, _index[7]),
                        __transfersListConverter.stringToList(text(_cursor, _index[8])),
                        text(_cursor, _index[9]),
                        _cursor.isNull(_index[10]) ? null : _cursor.getInt(_index[10]),
                        text(_cursor, _index[11]),
                        text(_cursor, _index[12]),
                        text(_cursor, _index[13])));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Reports no external converters, since the transfers converter is created inside this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
