/*
 * Static helpers that supply a missing platform argument when calling PayrollProjectApi methods.
 * Each helper takes the API instance, the real arguments, a Continuation, a bit mask i and an
 * extra Object obj. When obj is null, it passes every argument in order to the PayrollProjectApi
 * method of the same name, changing only the platform value as the mask decides, and returns
 * whatever that call returns. A non-null obj makes the helper throw UnsupportedOperationException
 * without calling the API. Every helper reads only bit 0 of the mask.
 */
package ru.calrerel.dbosme.services.data;

import kotlin.coroutines.Continuation;

import okhttp3.y;

import ru.calrerel.dbosme.services.data.model.EmployeeRequest;
import ru.calrerel.dbosme.services.data.model.RegistryModifyPreSignRequest;
import ru.calrerel.dbosme.services.data.model.RegistrySignRequest;

/**
 * Default-argument bridges for {@link PayrollProjectApi}: when bit 0 of {@code i} is set,
 * the first argument is replaced by {@code "android"}.
 */
public abstract class PayrollProjectApiDefaults {
    /**
     * Worked example: with i = 1 and platform "ios", getEmployees receives "android"; with i = 0
     * it receives "ios" unchanged, and a null platform with i = 0 reaches getEmployees as null.
     * With i = 2, bit 0 is clear, so platform also passes through. The Continuation is handed on
     * directly, so the returned Object is whatever getEmployees returns for it.
     */
    public static Object getEmployees$default(PayrollProjectApi payrollProjectApi, String platform, String clientId, String organizationId, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return payrollProjectApi.getEmployees((i & 1) != 0 ? "android" : platform, clientId, organizationId, continuation);
        }
        // Reached only when obj is non-null; the API is not called in that case, and the message
        // names the target function, so each failing helper can be told apart.
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEmployees");
    }

    /**
     * Uses the same masking as getEmployees$default; clientId and organizationId are not checked
     * and reach getEmployeeInfo as given, null included.
     */
    public static Object getEmployeeInfo$default(PayrollProjectApi payrollProjectApi, String platform, String clientId, String organizationId, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return payrollProjectApi.getEmployeeInfo((i & 1) != 0 ? "android" : platform, clientId, organizationId, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getEmployeeInfo");
    }

    /**
     * The mask affects only platform, so the identifiers chosen by the caller reach deleteEmployee
     * unchanged.
     */
    public static Object deleteEmployee$default(PayrollProjectApi payrollProjectApi, String platform, String clientId, String organizationId, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return payrollProjectApi.deleteEmployee((i & 1) != 0 ? "android" : platform, clientId, organizationId, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteEmployee");
    }

    /**
     * Takes no clientId or organizationId; the EmployeeRequest is handed on as is, after the same
     * bit-0 choice of platform.
     */
    public static Object saveEmployee$default(PayrollProjectApi payrollProjectApi, String platform, EmployeeRequest employeeRequest, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return payrollProjectApi.saveEmployee((i & 1) != 0 ? "android" : platform, employeeRequest, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveEmployee");
    }

    /**
     * page, size and query are passed through untouched, so a null Integer or query reaches
     * getRegistries as null; the mask supplies a default for platform only.
     */
    public static Object getRegistries$default(PayrollProjectApi payrollProjectApi, String platform, String clientId, String organizationId, Integer page, Integer size, String query, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return payrollProjectApi.getRegistries((i & 1) != 0 ? "android" : platform, clientId, organizationId, page, size, query, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRegistries");
    }

    /**
     * registryId is forwarded unchanged after the platform choice.
     */
    public static Object getRegistryInfo$default(PayrollProjectApi payrollProjectApi, String platform, String clientId, String organizationId, String registryId, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return payrollProjectApi.getRegistryInfo((i & 1) != 0 ? "android" : platform, clientId, organizationId, registryId, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRegistryInfo");
    }

    /**
     * flag is a primitive boolean, so it cannot be null and is forwarded as given.
     */
    public static Object getRegistrySentResult$default(PayrollProjectApi payrollProjectApi, String platform, String clientId, String organizationId, boolean flag, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return payrollProjectApi.getRegistrySentResult((i & 1) != 0 ? "android" : platform, clientId, organizationId, flag, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRegistrySentResult");
    }

    /**
     * The two y.c values keep their order: part1 becomes the fourth argument of importRegistry and
     * part2 the fifth.
     */
    public static Object importRegistry$default(PayrollProjectApi payrollProjectApi, String platform, String clientId, String organizationId, y.c part1, y.c part2, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return payrollProjectApi.importRegistry((i & 1) != 0 ? "android" : platform, clientId, organizationId, part1, part2, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: importRegistry");
    }

    /**
     * The pre-sign request object is forwarded unchanged; only platform depends on the mask.
     */
    public static Object registryModifyPreSign$default(PayrollProjectApi payrollProjectApi, String platform, String clientId, String organizationId, RegistryModifyPreSignRequest registryModifyPreSignRequest, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return payrollProjectApi.registryModifyPreSign((i & 1) != 0 ? "android" : platform, clientId, organizationId, registryModifyPreSignRequest, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registryModifyPreSign");
    }

    /**
     * Five y.c values are forwarded in the order given; swapping any two here would change which
     * value registryModifySign receives in that position.
     */
    public static Object registryModifySign$default(PayrollProjectApi payrollProjectApi, String platform, String clientId, String organizationId, y.c part1, y.c part2, y.c part3, y.c part4, y.c part5, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return payrollProjectApi.registryModifySign((i & 1) != 0 ? "android" : platform, clientId, organizationId, part1, part2, part3, part4, part5, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registryModifySign");
    }

    /**
     * Same pattern as getRegistryInfo$default, with registryId passed through as the fourth
     * argument.
     */
    public static Object registryPreSign$default(PayrollProjectApi payrollProjectApi, String platform, String clientId, String organizationId, String registryId, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return payrollProjectApi.registryPreSign((i & 1) != 0 ? "android" : platform, clientId, organizationId, registryId, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registryPreSign");
    }

    /**
     * Like the other helpers, it returns the API result directly and raises its own exception only
     * when obj is non-null.
     */
    public static Object registrySign$default(PayrollProjectApi payrollProjectApi, String platform, String clientId, String organizationId, String registryId, RegistrySignRequest registrySignRequest, Continuation continuation, int i, Object obj) {
        if (obj == null) {
            return payrollProjectApi.registrySign((i & 1) != 0 ? "android" : platform, clientId, organizationId, registryId, registrySignRequest, continuation);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registrySign");
    }
}
