package ru.calrerel.dbosme.import_1s.api.data;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import ru.calrerel.dbosme.import_1s.api.data.model.request.OneSListRequest;

/**
 * Вызовы {@link OneSApi} со значением по умолчанию "dbosme" для параметра os,
 * если в маске установлен первый бит.
 */
public abstract class OneSApiDefaults {
    /**
     * Only bit 0 of mask is read. With mask 1 or 3, os becomes "dbosme". With mask 0 or 2, os
     * passes unchanged, even if null.
     */
    public static Object getOneSList(OneSApi api, String os, OneSListRequest request, Continuation continuation, int mask, Object marker) {
        // Any non-null marker always throws, and api is never called.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOneSList");
        } else {
            if ((mask & 1) != 0) {
                os = "dbosme";
            }
            return api.getOneSList(os, request, continuation);
        }
    }

    /**
     * Same rule as getOneSList: an odd mask forces os to "dbosme", and a non-null marker throws.
     */
    public static Object getOneSListLegacy(OneSApi api, String os, OneSListRequest request, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOneSListLegacy");
        } else {
            if ((mask & 1) != 0) {
                os = "dbosme";
            }
            return api.getOneSListLegacy(os, request, continuation);
        }
    }

    /**
     * Same rule: an odd mask forces os to "dbosme"; the request bodies and zip part are forwarded
     * unchanged.
     */
    public static Object importOneS(OneSApi api, String os, RequestBody file, RequestBody archiveType, RequestBody astraDistr, MultipartBody.Part zipArchive, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: importOneS");
        } else {
            if ((mask & 1) != 0) {
                os = "dbosme";
            }
            return api.importOneS(os, file, archiveType, astraDistr, zipArchive, continuation);
        }
    }
}
