package ru.calrerel.dbosme.featuretoggles.presentation

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import ru.calrerel.dbosme.featuretoggles.R
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureTogglesInteractor
import ru.calrerel.dbosme.featuretoggles.data.model.FeatureToggle

/** edit-feature-toggles: the developer sees the editable toggles, selects all and saves the overrides. */
@RunWith(RobolectricTestRunner::class)
class FeatureTogglesFragmentTest {

    private var saved: List<FeatureToggle>? = null
    private val interactor = object : IFeatureTogglesInteractor<FeatureToggle> {
        override val toggles = listOf(
            FeatureToggle("a", "A", isEnabled = false, isEditable = true),
            FeatureToggle("b", "B", isEnabled = true, isEditable = true),
            FeatureToggle("c", "C", isEnabled = false, isEditable = false),
        )
        override fun saveToggles(toggles: List<FeatureToggle>) { saved = toggles }
    }

    @Before
    fun setUp() {
        startKoin { modules(module { factory { FeatureTogglesViewModel(interactor) } }) }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun selectsAllEditableTogglesAndSaves() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = FeatureTogglesFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, fragment.requireView().findViewById<RecyclerView>(R.id.togglesRecyclerView).adapter!!.itemCount)

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.item_check))
        shadowOf(Looper.getMainLooper()).idle()
        fragment.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()

        assertEquals(listOf("a" to true, "b" to true), saved!!.map { it.key to it.isEnabled })
    }
}
