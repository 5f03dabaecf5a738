package ru.calrerel.dbosme.smsconfirm.api.data.appeal;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import okhttp3.c0;

/**
 * Default-argument bridges for {@link AppealSmsConfirmApi}: each set bit of {@code mask}
 * replaces the matching argument with its default value.
 */
public abstract class AppealSmsConfirmApiDefaultImpls {
    /**
     * Bit 0 of mask selects the platform default "DBOSME". marker must be null, so these bridges
     * serve only direct calls and never super calls.
     */
    public static Object checkMessageResultWithDefaults(AppealSmsConfirmApi api, String platform, long id, String code,
            Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkMessageResult");
        }
        return api.checkMessageResult((mask & 1) != 0 ? "DBOSME" : platform, id, code, continuation);
    }

    public static Object preSignAppealAsyncWithDefaults(AppealSmsConfirmApi api, String platform,
            AppealPresignRequest request, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: preSignAppealAsync");
        }
        return api.preSignAppealAsync((mask & 1) != 0 ? "DBOSME" : platform, request, continuation);
    }

    /**
     * Bit n of mask stands for the nth argument after api, counting platform as 0: 0x10 is body4
     * and 0x10000 is parts. A set bit turns that argument into null, and parts into an empty list.
     * body1 to body3, body5, body15, body16 and body17 always pass through unchanged.
     */
    public static Object saveAppealAsyncWithDefaults(AppealSmsConfirmApi api, String platform, c0 body1, c0 body2,
            c0 body3, c0 body4, c0 body5, c0 body6, c0 body7, c0 body8, c0 body9, c0 body10, c0 body11, c0 body12,
            c0 body13, c0 body14, c0 body15, List parts, c0 body16, c0 body17, Continuation continuation, int mask,
            Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveAppealAsync");
        }
        // Example: mask 0x11 sends "DBOSME" and a null body4, and leaves every other argument as
        // given.
        return api.saveAppealAsync((mask & 1) != 0 ? "DBOSME" : platform, body1, body2, body3,
                (mask & 0x10) != 0 ? null : body4, body5,
                (mask & 0x40) != 0 ? null : body6, (mask & 0x80) != 0 ? null : body7,
                (mask & 0x100) != 0 ? null : body8, (mask & 0x200) != 0 ? null : body9,
                (mask & 0x400) != 0 ? null : body10, (mask & 0x800) != 0 ? null : body11,
                (mask & 0x1000) != 0 ? null : body12, (mask & 0x2000) != 0 ? null : body13,
                (mask & 0x4000) != 0 ? null : body14, body15,
                (mask & 0x10000) != 0 ? CollectionsKt.emptyList() : parts, body16, body17, continuation);
    }

    public static Object saveAppealAsyncLegacyWithDefaults(AppealSmsConfirmApi api, String platform, c0 body1,
            c0 body2, c0 body3, List parts, c0 body4, c0 body5, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveAppealAsyncLegacy");
        }
        return api.saveAppealAsyncLegacy((mask & 1) != 0 ? "DBOSME" : platform, body1, body2, body3, parts, body4,
                body5, continuation);
    }

    /**
     * Same numbering as saveAppealAsyncWithDefaults, but parts sits one place later, so its bit is
     * 0x20000 and body15 uses 0x8000. body1 to body3, body6, body16, body17 and body18 are never
     * replaced.
     */
    public static Object saveMessageWithDefaults(AppealSmsConfirmApi api, String platform, c0 body1, c0 body2,
            c0 body3, c0 body4, c0 body5, c0 body6, c0 body7, c0 body8, c0 body9, c0 body10, c0 body11, c0 body12,
            c0 body13, c0 body14, c0 body15, c0 body16, List parts, c0 body17, c0 body18, Continuation continuation,
            int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveMessage");
        }
        return api.saveMessage((mask & 1) != 0 ? "DBOSME" : platform, body1, body2, body3,
                (mask & 0x10) != 0 ? null : body4,
                (mask & 0x20) != 0 ? null : body5, body6, (mask & 0x80) != 0 ? null : body7,
                (mask & 0x100) != 0 ? null : body8, (mask & 0x200) != 0 ? null : body9,
                (mask & 0x400) != 0 ? null : body10, (mask & 0x800) != 0 ? null : body11,
                (mask & 0x1000) != 0 ? null : body12, (mask & 0x2000) != 0 ? null : body13,
                (mask & 0x4000) != 0 ? null : body14,
                (0x8000 & mask) != 0 ? null : body15, body16, (mask & 0x20000) != 0 ? CollectionsKt.emptyList() : parts, body17, body18,
                continuation);
    }
}
