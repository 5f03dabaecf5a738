/*
 * Checks that IReactionInteractor sends a reaction to the server only when it is given one and
 * that reaction is active. The modules are loaded, the user signs in, and organization id "1" is
 * stored. The sent reaction is read back from server.store as a JSON string and parsed with Gson
 * for comparison.
 */
package ru.calrerel.dbosme.reaction

import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.organization.organizationStorageModule
import ru.calrerel.dbosme.di.reaction.reactionModule
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.reaction.data.model.ReactionIncomingRequest

class ReactionTest : NetworkTest() {

    @Before
    fun modules() {
        loadKoinModules(listOf(organizationStorageModule, reactionModule))
        signIn()
        get<OrganizationStorage>().organizationId = "1"
    }

    @Test
    fun `an offer reaction reaches the bank with the company and the reaction code`() = runBlocking {
        get<IReactionInteractor>().sendIncomingReaction(ReactionIncomingEntity(true, "deposit-fbanner", "offer-7", "deposit"), ReactionType.APPLICATION_SEND)
        // The store holds a list of JSON strings, and single fails unless exactly one reaction was
        // sent.
        val sent = Gson().fromJson((server.store["reactions"] as List<*>).single() as String, ReactionIncomingRequest::class.java)
        // The request must carry the organization id 1 from setup, the entity's three strings in
        // order, and 3 for APPLICATION_SEND.
        assertEquals(ReactionIncomingRequest("1", "deposit-fbanner", "offer-7", "deposit", 3), sent)
    }

    @Test
    fun `an inactive or missing reaction is not sent`() = runBlocking {
        // Neither an entity whose active flag is false nor a null entity may lead to a request.
        get<IReactionInteractor>().sendIncomingReaction(ReactionIncomingEntity(false, "x"), ReactionType.BANNER_CLICK)
        get<IReactionInteractor>().sendIncomingReaction(null, ReactionType.BANNER_CLICK)
        // With no request sent, the store has no reactions key at all.
        assertNull(server.store["reactions"])
    }
}
