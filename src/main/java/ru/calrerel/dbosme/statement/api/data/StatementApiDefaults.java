/*
 * Supplies the default-argument bridge for StatementApi.exportStatementNew: the caller passes a
 * bit mask of omitted arguments, and the bridge fills in the platform before forwarding every
 * other argument unchanged.
 */
package ru.calrerel.dbosme.statement.api.data;

import kotlin.coroutines.Continuation;

public abstract class StatementApiDefaults {
    // Bit 0 of the mask means the platform argument was omitted and defaults to "android".
    public static Object exportStatementNew$default(StatementApi statementApi, String platform, String value1, String value2, String value3, String value4, String value5, boolean flag, Continuation continuation, int mask, Object superCallMarker) {
        // A non-null marker signals a super call, which this bridge rejects outright.
        if (superCallMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: exportStatementNew");
        }
        return statementApi.exportStatementNew((mask & 1) != 0 ? "android" : platform, value1, value2, value3, value4, value5, flag, continuation);
    }
}
