/*
 * Tests how OrganizationStorage resolves the current organisation and its role rights from a
 * stored UserInfo and a selected organisationId. signIn stores a user with the given
 * organisations. The first test reads through a new instance to show that both values persist. The
 * second shows that an id with no match gives no organisation and allows every right. A right set
 * to false denies only what it names.
 */
package ru.calrerel.dbosme.core.storage

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.data.model.RoleRight
import ru.calrerel.dbosme.core.data.model.UserInfo

@RunWith(RobolectricTestRunner::class)
class OrganizationStorageTest {

    private val storage = OrganizationStorage(ApplicationProvider.getApplicationContext())

    /**
     * Each right is a name and a flag. Names absent from the list are answered as allowed by the
     * storage.
     */
    private fun org(id: String, vararg rights: Pair<String, Boolean>) = OrganizationData(
        id, "ООО Ромашка $id", "7701234567", false, rights.map { RoleRight(it.first, it.second) }, "Подписант", null,
    )

    private fun signIn(vararg orgs: OrganizationData) {
        storage.userInfo = UserInfo(42, "Иван", null, "Петров", null, "79001234567", null, orgs.toList())
    }

    @Test
    fun currentCompanyAndItsRightsComeFromStoredUser() {
        signIn(org("1", "allSign" to true), org("2", "allSign" to false, "editOtherTemplate" to false))

        storage.organizationId = "2"

        // A second instance over the same context sees what the first wrote, so the values are
        // persisted and not held per instance.
        val fresh = OrganizationStorage(ApplicationProvider.getApplicationContext())
        assertEquals("ООО Ромашка 2", fresh.currentOrganization?.name)
        assertFalse(fresh.userCanSignEverything())
        // With editOtherTemplate false, the user may still edit their own template but not
        // another's.
        assertTrue(fresh.userRights.canUserEditTemplate(isMyTemplate = true))
        assertFalse(fresh.userRights.canUserEditTemplate(isMyTemplate = false))
        assertEquals(42, fresh.userInfo.userId)
    }

    @Test
    fun missingRightsAllowAndUnknownCompanyHasNone() {
        signIn(org("1", "signTemplate" to false))
        storage.organizationId = "9"

        assertNull(storage.currentOrganization)
        // With no current organisation there is no rights list, and the storage answers that case
        // with allow.
        assertTrue(storage.userCanSignEverything())
        assertTrue(storage.userRights.canUserSignTemplate(isMyTemplate = false))

        storage.organizationId = "1"
        val rights = storage.userRights
        assertFalse(rights.canUserSignTemplate(isMyTemplate = true))
        assertTrue(rights.canUserDeleteTemplate(isMyTemplate = false))
        // Deleting another's template is still allowed, so the user is not barred from both edit
        // and delete.
        assertFalse(rights.userCanNotEditOrDeleteTemplate(isMyTemplate = false))
    }
}
