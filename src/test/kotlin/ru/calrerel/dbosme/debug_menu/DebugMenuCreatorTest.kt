package ru.calrerel.dbosme.debug_menu

import ru.calrerel.dbosme.AppTest
import org.junit.Before
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentMenuFragment
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.mocks.MockController
import ru.calrerel.dbosme.view.NavigationActivity
import ru.calrerel.dbosme.view.NavigationFragment

/** debug-menu: a double tap on the Documents tab's toolbar opens the debug menu, whose button switches the invoice mocks on. */
class DebugMenuCreatorTest : AppTest() {

    @After
    fun tearDown() {
        MockController.useInvoiceMocks = false
    }

    @Test
    fun doubleTapOnTheDocumentsToolbarSwitchesInvoiceMocks() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val main = activity.supportFragmentManager.findFragmentById(R.id.nav_fragment)!!
            .childFragmentManager.primaryNavigationFragment as NavigationFragment
        main.requireView().findViewById<BottomNavigationView>(R.id.fragment_nav_view).selectedItemId = R.id.item_doc
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // bounded: the tab's loading shimmer never ends
        val documents = main.childFragmentManager.findFragmentById(FrameworkR.id.nav_fragment_bottom)!!
            .childFragmentManager.primaryNavigationFragment as DocumentMenuFragment
        val toolbar = documents.requireView().findViewById<View>(FrameworkR.id.toolbar)

        listOf(0L to MotionEvent.ACTION_DOWN, 10L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 110L to MotionEvent.ACTION_UP)
            .forEach { (time, action) -> toolbar.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 5f, 5f, 0)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val menu = documents.childFragmentManager.fragments.filterIsInstance<DocumentsMenuDebugMenu>().single()
        ArrayList<View>().also { menu.requireView().findViewsWithText(it, "Включить моки Мос.ру", View.FIND_VIEWS_WITH_TEXT) }
            .single().performClick()
        assertTrue(MockController.useInvoiceMocks)
    }
}
