/*
 * Emits the body of the loaded merchants screen as a composable lambda: a header box holding a
 * scrollable column, followed by a pager. From top to bottom, the column shows the registration
 * button when its feature toggle is on, then MerchantPager fed with state.pagerData, then a tab
 * row whose selection comes from state.selectedTab. The pager below it has one page per
 * SbpQrViewModel.TabType entry and follows pagerState. Each page renders MerchantsPagerContent.
 * The two scroll connections go to different places: one is attached to the header column and the
 * other is handed to the pager pages.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.foundation.e1
import androidx.compose.foundation.f1
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.k
import androidx.compose.foundation.layout.l1
import androidx.compose.foundation.layout.u0
import androidx.compose.material.d3
import androidx.compose.material.n1
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.c
import androidx.compose.runtime.j
import androidx.compose.runtime.s2
import androidx.compose.runtime.x3
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.b
import androidx.compose.ui.input.nestedscroll.d
import androidx.compose.ui.layout.t
import androidx.compose.ui.layout.x
import androidx.compose.ui.node.g
import androidx.compose.ui.unit.i
import androidx.constraintlayout.compose.i0
import com.google.accompanist.pager.f
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

/**
 * currentCollapsingScrollConnection is attached only to the header column through d.b.
 * collapsingScrollConnection is passed only into MerchantsPagerContent. Swapping the two changes
 * which area drives the collapse. onTabChanged reaches only MerchantsTabContent.
 */
class MerchantsLoadedMotionLayoutContent(
    private val scope: i0,
    private val changed: Int,
    private val pagerState: f,
    private val currentCollapsingScrollConnection: b,
    private val featureToggleManager: IFeatureToggleManager,
    private val state: ViewState.MerchantsLoaded,
    private val onTabChanged: (Int) -> Unit,
    private val collapsingScrollConnection: CollapsingScrollConnection,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changedFlags: Int
    ) {
        // The body is skipped through composer.K() only when the flags masked with 11 equal
        // exactly 2 and composer.i() is true. Example: flags 2 give 2 and 11 = 2, and 2 xor 2 = 0,
        // so the body may be skipped; flags 3 give 3, and 3 xor 2 = 1, so the body always runs.
        if (((changedFlags and 11) xor 2) == 0 && composer.i()) {
            composer.K()
        } else {
            // Header box
            val headerModifier = t.b(Modifier, "header")
            val headerAlignment = Alignment.b()
            composer.z(733328855)
            // The box measure policy uses the alignment from Alignment.b(). The nodeCompanion
            // fetched below is reused later for the column's factory and setters.
            val boxMeasurePolicy = h.g(headerAlignment, false, composer, 6)
            composer.z(-1323940314)
            val boxCompositeKeyHash = j.a(composer, 0)
            val boxLocalMap = composer.p()
            val nodeCompanion = g.k0
            val boxFactory = nodeCompanion.a()
            val boxContent = x.c(headerModifier)
            if (composer.j() !is androidx.compose.runtime.f) {
                j.c()
            }
            composer.F()
            if (composer.f()) {
                composer.J(boxFactory)
            } else {
                composer.q()
            }
            val boxUpdater = x3.a(composer)
            x3.c(boxUpdater, boxMeasurePolicy, nodeCompanion.e())
            x3.c(boxUpdater, boxLocalMap, nodeCompanion.g())
            val setBoxCompositeKeyHash = nodeCompanion.b()
            // The key hash is written again only when boxUpdater.f() is true or the stored A()
            // value differs from the hash computed above. This keeps repeated compositions with
            // the same hash from rewriting it.
            if (boxUpdater.f() || boxUpdater.A() != boxCompositeKeyHash) {
                boxUpdater.r(boxCompositeKeyHash)
                boxUpdater.m(boxCompositeKeyHash, setBoxCompositeKeyHash)
            }
            boxContent.invoke(s2.a(s2.b(composer)), composer, 0)
            composer.z(2058660585)
            val boxScope = k.a

            // Scrollable column inside the header
            val columnModifier = e1.f(
                d.b(
                    Modifier,
                    currentCollapsingScrollConnection,
                    null,
                    2,
                    null
                ), f1(0), false, null,
                true, 6, null
            )
            // The column repeats the same node-emitting sequence as the box. It uses its own
            // measure policy, built from androidx.compose.foundation.layout.d.a.h() and
            // Alignment.k().
            composer.z(-483455358)
            val columnMeasurePolicy = androidx.compose.foundation.layout.o.a(
                androidx.compose.foundation.layout.d.a.h(),
                Alignment.k(),
                composer,
                0
            )
            composer.z(-1323940314)
            val columnCompositeKeyHash = j.a(composer, 0)
            val columnLocalMap = composer.p()
            val columnFactory = nodeCompanion.a()
            val columnContent = x.c(columnModifier)
            if (composer.j() !is androidx.compose.runtime.f) {
                j.c()
            }
            composer.F()
            if (composer.f()) {
                composer.J(columnFactory)
            } else {
                composer.q()
            }
            val columnUpdater = x3.a(composer)
            x3.c(columnUpdater, columnMeasurePolicy, nodeCompanion.e())
            x3.c(columnUpdater, columnLocalMap, nodeCompanion.g())
            val setColumnCompositeKeyHash = nodeCompanion.b()
            if (columnUpdater.f() || columnUpdater.A() != columnCompositeKeyHash) {
                columnUpdater.r(columnCompositeKeyHash)
                columnUpdater.m(columnCompositeKeyHash, setColumnCompositeKeyHash)
            }
            columnContent.invoke(s2.a(s2.b(composer)), composer, 0)
            composer.z(2058660585)
            val columnScope = androidx.compose.foundation.layout.r.a
            // This comes first inside the column, before the optional button, the pager and the
            // tab row. It takes 6.0f through i.m.
            l1.a(i1.i(Modifier, i.m(6.0f)), composer, 6)
            composer.z(-1705504958)
            // The registration button appears only while the toggle named
            // android_services_sbp_registration is enabled. The surrounding z(-1705504958) and R()
            // calls run in either case.
            if (featureToggleManager.isFeatureEnabled("android_services_sbp_registration")) {
                SbpRegistrationButton(state, composer, 8)
            }
            composer.R()
            MerchantPager(state.pagerData, composer, 8)
            // Reading state.selectedTab.value at this point ties the tab row's selected index to
            // the current state on each run of this body.
            val selectedTabIndex = state.selectedTab.value
            val materialTheme = n1.a
            val materialThemeStable = n1.b
            // The selected and unselected colors come from identical calls, so both tab states
            // share the colorNeutral800 value.
            val selectedContentColor = getColorNeutral800(materialTheme.a(composer, materialThemeStable), composer, 0)
            val contentColor = getColorNeutral800(materialTheme.a(composer, materialThemeStable), composer, 0)
            // The tab row receives two lambdas built through c.b: MerchantsTabLabel over state,
            // and MerchantsTabContent over state and onTabChanged. The row's modifier passes 24.0f
            // and 8.0f through i.m.
            d3.a(
                selectedTabIndex,
                u0.m(
                    i1.h(Modifier, 0.0f, 1, null),
                    0.0f,
                    i.m(24.0f),
                    0.0f,
                    i.m(8.0f),
                    5,
                    null
                ),
                selectedContentColor,
                contentColor,
                c.b(composer, -266644494, true, MerchantsTabLabel(state)),
                null,
                c.b(composer, -1925642766, true, MerchantsTabContent(state, onTabChanged)),
                composer,
                1597488,
                32
            )
            // Together with the R after the feature check, these eight calls add up to nine. That
            // equals the seven z calls and two F calls made above for the box and the column.
            // Adding or removing a z or F call above needs a matching change here, and the
            // column's calls come before the box's.
            composer.R()
            composer.t()
            composer.R()
            composer.R()
            composer.R()
            composer.t()
            composer.R()
            composer.R()

            // Pager content
            val contentModifier = t.b(Modifier, "content")
            // The page count follows the number of SbpQrViewModel.TabType entries, so adding an
            // entry adds a page. Paging state lives in pagerState, which is supplied from outside.
            // The content is tagged with the string "content", while the header above is tagged
            // "header".
            com.google.accompanist.pager.b.a(
                SbpQrViewModel.TabType.values().size,
                contentModifier,
                pagerState,
                false,
                0.0f,
                null,
                null,
                null,
                null,
                false,
                c.b(composer, 788905315, true, MerchantsPagerContent(state, collapsingScrollConnection)),
                composer,
                48,
                6,
                1016
            )
        }
    }
}
