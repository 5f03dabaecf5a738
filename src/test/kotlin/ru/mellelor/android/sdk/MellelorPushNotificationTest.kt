/*
 * Checks that Gson maps push type codes onto NotificationType values, and that an unknown code
 * reads as null.
 */
package ru.mellelor.android.sdk

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.mellelor.android.sdk.MellelorPushNotification.NotificationType

class MellelorPushNotificationTest {
    @Test
    fun pushTypesAreReadFromTheirWireCodes() {
        val read = { code: String -> Gson().fromJson("\"$code\"", NotificationType::class.java) }
        assertEquals(NotificationType.OPERATOR_MESSAGE, read("P.OM"))
        assertEquals(NotificationType.OPERATOR_ACCEPTED, read("P.OA"))
        assertEquals(NotificationType.RATE_OPERATOR, read("P.RO"))
        assertNull(read("P.XX"))
    }
}
