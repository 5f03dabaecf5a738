/*
 * Implements TariffOtherDao on a Room database for the TariffOtherEntity table, which holds an
 * organization id and a url per row. Inserts and the full delete each run as suspend calls inside
 * their own transaction through CoroutinesRoom. Reading by organization is a two-pass load: the
 * parent rows are scanned once to collect distinct organization ids, the relation helper fills one
 * TariffPackEntity list per id by matching TariffPackEntity.orgId, and a second scan pairs each
 * parent row with its list in a TariffCacheModel. Both queries run inside one transaction, so the
 * rows and their packs come from the same database state.
 */
package ru.calrerel.dbosme.core.data.database.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.calrerel.dbosme.core.data.database.TariffCacheModel;
import ru.calrerel.dbosme.core.data.database.converters.StringListConverter;
import ru.calrerel.dbosme.core.data.database.entity.TariffOtherEntity;
import ru.calrerel.dbosme.core.data.database.entity.TariffPackEntity;

public final class TariffOtherDao_Impl implements TariffOtherDao {
    private final StringListConverter __stringListConverter = new StringListConverter();
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TariffOtherEntity> __insertionAdapterOfTariffOtherEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public TariffOtherDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfTariffOtherEntity = new EntityInsertionAdapter<TariffOtherEntity>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row that collides on a key instead of raising an
                // error; the column order here fixes the bind positions used below.
                return "INSERT OR REPLACE INTO `TariffOtherEntity` (`organizationId`,`url`) VALUES (?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement statement, TariffOtherEntity value) {
                // Parameters are 1-based and follow the column list in createQuery; a null getter
                // value is bound as SQL NULL instead of being passed to bindString.
                if (value.getOrganizationId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getOrganizationId());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUrl());
                }
            }
        };
        // One compiled DELETE is kept and shared; callers acquire and release it rather than
        // compiling the statement on each call.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM TariffOtherEntity";
            }
        };
    }

    @Override // ru.calrerel.dbosme.core.data.database.dao.TariffOtherDao
    public Object insertTariffs(final TariffOtherEntity tariffOtherEntity, Continuation<? super Unit> continuation) {
        // The true flag runs the callable as a transaction through CoroutinesRoom, and the caller
        // suspends until the row is written.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                TariffOtherDao_Impl.this.__db.beginTransaction();
                try {
                    TariffOtherDao_Impl.this.__insertionAdapterOfTariffOtherEntity.insert(tariffOtherEntity);
                    // Marking success before endTransaction is what commits; if insert throws,
                    // this is skipped and endTransaction rolls back.
                    TariffOtherDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    TariffOtherDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // ru.calrerel.dbosme.core.data.database.dao.TariffOtherDao
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The shared statement is acquired outside the transaction and released in the
                // outer finally, so it goes back for reuse even when the delete or the commit
                // throws.
                SupportSQLiteStatement acquire = TariffOtherDao_Impl.this.__preparedStmtOfDeleteAll.acquire();
                try {
                    TariffOtherDao_Impl.this.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        TariffOtherDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        TariffOtherDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    TariffOtherDao_Impl.this.__preparedStmtOfDeleteAll.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // ru.calrerel.dbosme.core.data.database.dao.TariffOtherDao
    public Object getOrganizationTariff(String str, Continuation<? super List<TariffCacheModel>> continuation) {
        // Acquired with one argument slot and released in the finally inside call, after the
        // cursor closes. A null id binds NULL, and because organizationId = NULL never matches in
        // SQL, that lookup returns an empty list.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM TariffOtherEntity WHERE organizationId = ?", 1);
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // The cancellation signal lets the running query be stopped if the calling coroutine is
        // cancelled.
        return CoroutinesRoom.execute(this.__db, true, DBUtil.createCancellationSignal(), new Callable<List<TariffCacheModel>>() {
            @Override // java.util.concurrent.Callable
            public List<TariffCacheModel> call() throws Exception {
                TariffOtherEntity tariffOtherEntity;
                // The parent query and the pack fetch share this transaction, so the packs belong
                // to the same state as the parent rows read.
                TariffOtherDao_Impl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(TariffOtherDao_Impl.this.__db, statement, true, null);
                    try {
                        int organizationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "organizationId");
                        int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                        // Keyed by organization id; each value is the pack list that the relation
                        // fetch fills in place.
                        ArrayMap<String, ArrayList<TariffPackEntity>> map = new ArrayMap<>();
                        while (cursor.moveToNext()) {
                            String string = cursor.isNull(organizationIdIndex) ? null : cursor.getString(organizationIdIndex);
                            // Collects each distinct non-null id once: for rows with ids A, A and
                            // B the map ends with keys A and B, each mapped to an empty list.
                            if (string != null && !map.containsKey(string)) {
                                map.put(string, new ArrayList<>());
                            }
                        }
                        // Rewinds to before the first row, so the second loop's moveToNext starts
                        // again at row 0 after the first pass ran to the end.
                        cursor.moveToPosition(-1);
                        // Must run between the two passes: it needs the full key set and fills the
                        // lists that the second pass hands out.
                        TariffOtherDao_Impl.this.__fetchRelationshipTariffPackEntityAsruCalrerelDbosmeCoreDataDatabaseEntityTariffPackEntity(map);
                        ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String string;
                            if (cursor.isNull(organizationIdIndex)) {
                                string = null;
                            } else {
                                string = cursor.getString(organizationIdIndex);
                            }
                            tariffOtherEntity = new TariffOtherEntity(string, cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex));
                            // Rows sharing an id receive the same list instance from the map; a
                            // row with a null id gets a fresh empty list, since null was never
                            // added as a key.
                            String relationKey = cursor.isNull(organizationIdIndex) ? null : cursor.getString(organizationIdIndex);
                            ArrayList<TariffPackEntity> tariffPacks = relationKey != null ? map.get(relationKey) : new ArrayList<>();
                            arrayList.add(new TariffCacheModel(tariffOtherEntity, tariffPacks));
                        }
                        // The result list is returned only after the inner finally closes the
                        // cursor and releases the query and the outer finally ends the
                        // transaction.
                        TariffOtherDao_Impl.this.__db.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                        statement.release();
                    }
                } finally {
                    TariffOtherDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Loads every TariffPackEntity whose orgId is a key of the map and appends each to that key's
     * list; the map is changed in place and nothing is returned.
     */
    private void __fetchRelationshipTariffPackEntityAsruCalrerelDbosmeCoreDataDatabaseEntityTariffPackEntity(ArrayMap<String, ArrayList<TariffPackEntity>> map) {
        Set<String> keySet = map.keySet();
        // With no keys there is nothing to look up, and no query with an empty IN list is built.
        if (keySet.isEmpty()) {
            return;
        }
        // 999 is the SQLite default limit on bound parameters, so larger key sets are split into
        // sub-maps, each fetched by a call back into this method.
        if (map.size() > 999) {
            // Too many keys for one query: fetch in chunks
            RelationUtil.recursiveFetchArrayMap(map, true, (subMap) -> {
                __fetchRelationshipTariffPackEntityAsruCalrerelDbosmeCoreDataDatabaseEntityTariffPackEntity(subMap);
                return Unit.INSTANCE;
            });
            return;
        }
        StringBuilder builder = StringUtil.newStringBuilder();
        // The column order in this SELECT fixes the positional indexes 0 to 9 read for each pack
        // below.
        builder.append("SELECT `id`,`orgId`,`tariffPackId`,`tariffPackName`,`current`,`monthlyPrice`,`monthlyPriceCur`,`oneTimePrice`,`oneTimePriceCur`,`packOptions` FROM `TariffPackEntity` WHERE `orgId` IN (");
        int size = keySet.size();
        // One placeholder per key: three keys give IN (?,?,?) and a query with three argument
        // slots.
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
        int i = 1;
        for (String str : keySet) {
            if (str == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, str);
            }
            i++;
        }
        // Runs without opening a transaction of its own; the caller in this file already holds
        // one.
        Cursor cursor = DBUtil.query(this.__db, statement, false, null);
        try {
            int orgIdIndex = CursorUtil.getColumnIndex(cursor, "orgId");
            // Without an orgId column no row can be matched to a key, so the lists are left as
            // they are.
            if (orgIdIndex == -1) {
                return;
            }
            while (cursor.moveToNext()) {
                String string = cursor.isNull(orgIdIndex) ? null : cursor.getString(orgIdIndex);
                if (string != null) {
                    ArrayList<TariffPackEntity> tariffPacks = map.get(string);
                    // A pack row is added only when its orgId is one of the requested keys.
                    if (tariffPacks != null) {
                        int id = cursor.getInt(0);
                        String orgId = cursor.isNull(1) ? null : cursor.getString(1);
                        String tariffPackId = cursor.isNull(2) ? null : cursor.getString(2);
                        String tariffPackName = cursor.isNull(3) ? null : cursor.getString(3);
                        // current is stored as an integer; any non-zero value reads as true.
                        boolean current = cursor.getInt(4) != 0;
                        String monthlyPrice = cursor.isNull(5) ? null : cursor.getString(5);
                        String monthlyPriceCur = cursor.isNull(6) ? null : cursor.getString(6);
                        String oneTimePrice = cursor.isNull(7) ? null : cursor.getString(7);
                        String oneTimePriceCur = cursor.isNull(8) ? null : cursor.getString(8);
                        String packOptions = cursor.isNull(9) ? null : cursor.getString(9);
                        // The stored packOptions text is turned back into a list by
                        // StringListConverter before the entity is built.
                        tariffPacks.add(new TariffPackEntity(id, orgId, tariffPackId, tariffPackName, current, monthlyPrice, monthlyPriceCur, oneTimePrice, oneTimePriceCur, this.__stringListConverter.stringToList(packOptions)));
                    }
                }
            }
        } finally {
            // Closing here also covers the early return when the orgId column is absent.
            cursor.close();
        }
    }
}
