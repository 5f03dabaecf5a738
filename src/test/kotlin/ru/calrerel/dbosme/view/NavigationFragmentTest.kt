/*
 * Drives the main navigation screen under Robolectric. The test stores a signed-in user and
 * replaces the chat dependency in Koin with a stub whose unread count it controls. It then builds
 * NavigationActivity and reaches through its nested fragments for the bottom bar and the inner
 * NavHost controller. Selecting a tab and idling the main looper must move that inner controller
 * to the matching destination. Pushing a new unread count must reveal the badge on the chat item.
 */
package ru.calrerel.dbosme.view

import ru.calrerel.dbosme.AppTest
import androidx.test.core.app.ApplicationProvider
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import org.junit.Before
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.chat.api.data.model.ChatInfo
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.chat.api.domain.IChatUi
import ru.calrerel.dbosme.framework.R as FrameworkR

/** main-bottom-navigation: the tabs switch the bottom NavHost; unread chat messages show a badge on Chat. */
class NavigationFragmentTest : AppTest() {

    /** The More tab's loaders animate forever: frames must not move the clock themselves, or idling never ends. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @Test
    fun switchesTabsAndMarksUnreadChat() {
        // a signed-in user, as the More tab reads
        OrganizationStorage(ApplicationProvider.getApplicationContext()).userInfo =
            UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null, emptyList())
        // Starts at 0, so the badge begins hidden and only the later change can make it visible.
        val unread = MutableLiveData(0)
        loadKoinModules(module {
            single<IChat> {
                // Every member except the unread LiveData does nothing, so the badge is the only
                // chat behaviour the screen can observe.
                object : IChat, IChatClearer {
                    override val unreadMessagesLiveData = unread
                    override suspend fun clear() = Unit
                    override fun initChat(chatInfo: ChatInfo, onResult: (IChatUi) -> Unit, onClose: () -> Unit) = Unit
                    override fun initThreeTen(application: Application) = Unit
                }
            }
        })
        // setup() drives the activity through create, start, resume and visible, so its fragments
        // and views exist before the lookups below.
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The main NavigationFragment is taken as the primary navigation fragment of the
        // activity's NavHost; the cast throws if another destination is current.
        val main = activity.supportFragmentManager.findFragmentById(R.id.nav_fragment)!!
            .childFragmentManager.primaryNavigationFragment as NavigationFragment
        val bar = main.requireView().findViewById<BottomNavigationView>(R.id.fragment_nav_view)
        val bottom = main.childFragmentManager.findFragmentById(FrameworkR.id.nav_fragment_bottom)!!.findNavController()
        // The badge is taken to be the last child view of the chat item, which relies on the bar's
        // internal view order; last() throws if the item has no children.
        val badge = bar.findViewById<ViewGroup>(R.id.item_chat).children.last()

        bar.selectedItemId = R.id.item_more
        // The tab switch runs through main-looper work; with frames paused, idleFor advances the
        // clock by 100 ms so that work completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(R.id.item_more, bottom.currentDestination?.id)

        assertFalse(badge.isShown)
        unread.value = 2
        // No idling is needed here: setting a LiveData value on the main thread notifies active
        // observers at once.
        assertTrue(badge.isShown)
    }
}
