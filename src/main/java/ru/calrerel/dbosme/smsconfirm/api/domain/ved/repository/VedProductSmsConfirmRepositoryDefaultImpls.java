package ru.calrerel.dbosme.smsconfirm.api.domain.ved.repository;

import kotlin.coroutines.Continuation;

/**
 * Default-argument bridge for {@link IVedProductSmsConfirmRepository#sign}: each set bit of {@code mask}
 * replaces the matching argument with its default value.
 */
public abstract class VedProductSmsConfirmRepositoryDefaultImpls {
    /**
     * Bit n of mask marks the argument at position n, counting value1 as 0: 8 empties value4, 0x10
     * empties value5 and 0x200 empties value9, as sign takes them non-null. Example: mask 0x208
     * sends value4 and value9 as "". Other arguments, including flag, always pass through.
     */
    public static Object signWithDefaults(IVedProductSmsConfirmRepository repository, String value1, String value2,
            String value3, String value4, String value5, String value6, String value7, String value8, boolean flag,
            String value9, String value10, String value11, String value12, Continuation continuation, int mask,
            Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sign");
        }
        return repository.sign(value1, value2, value3, (mask & 8) != 0 ? "" : value4,
                (mask & 0x10) != 0 ? "" : value5, value6, value7, value8, flag,
                (mask & 0x200) != 0 ? "" : value9, value10, value11, value12, continuation);
    }
}
