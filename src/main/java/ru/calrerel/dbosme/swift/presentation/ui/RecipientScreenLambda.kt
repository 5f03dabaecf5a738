package ru.calrerel.dbosme.swift.presentation.ui

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.i1
import androidx.compose.material.t1
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCellKt
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.theme.ThemeKt
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel

/**
 * Content slot that takes padding, the composer and its change flags, and draws one body chosen by
 * uiState.
 */
internal class RecipientScreenLambda(
    private val uiState: SwiftRecipientViewModel.UiState,
    private val modifier: Modifier,
    private val onBackPressedDispatcher: OnBackPressedDispatcher?,
    private val coroutineScope: CoroutineScope,
    private val sheetState: t1,
) : Function3<PaddingValues, Composer, Int, Unit>, Lambda<Unit>(3) {

    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // When the change flags and composer allow skipping, the previous output is kept and
        // nothing below runs.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing runs only while active. Each traceEventStart must be matched by the
            // traceEventEnd after the when.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1485135571, changed, -1, "ru.calrerel.dbosme.swift.presentation.ui.RecipientScreen.<anonymous>.<anonymous> (RecipientScreen.kt:152)")
            }
            // Each branch opens its own group with a distinct key, so a state change replaces the
            // old subtree instead of reusing its slots.
            when (uiState) {
                SwiftRecipientViewModel.UiState.Loading -> {
                    composer.startReplaceableGroup(1320069786)
                    val modifier = i1.f(Modifier, 0.0f, 1, null)
                    val alignment = Alignment.e()
                    // Groups opened here and at 49, 54 and 78 are closed in reverse order below.
                    // An unmatched start or end corrupts the composition.
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = BoxKt.rememberBoxMeasurePolicy(alignment, false, composer, 6)
                    composer.startReplaceableGroup(-1323940314)
                    val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                    val localMap = composer.currentCompositionLocalMap
                    val nodeCompanion = ComposeUiNode.Companion
                    val factory = nodeCompanion.Constructor
                    val skippableUpdate = LayoutKt.modifierMaterializerOf(modifier)
                    // Nodes can only be emitted under an Applier, so this fails early otherwise.
                    if (composer.applier !is Applier<*>) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    // A node is created on first insertion; on later passes the existing node is
                    // reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater<ComposeUiNode>(composer)
                    updater.set(measurePolicy, nodeCompanion.SetMeasurePolicy)
                    updater.set(localMap, nodeCompanion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = nodeCompanion.SetCompositeKeyHash
                    // The key hash is written to the node only on insertion or when it differs
                    // from the remembered value.
                    if (updater.composer.inserting || updater.composer.rememberedValue() != compositeKeyHash) {
                        updater.composer.updateRememberedValue(compositeKeyHash)
                        updater.composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    skippableUpdate.invoke(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    ThemeKt.UiKitTheme(false, `ComposableSingletons$RecipientScreenKt`.`lambda-1`, composer, 48, 1)
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                is SwiftRecipientViewModel.UiState.Error -> {
                    composer.startReplaceableGroup(1320070060)
                    val type = uiState.type
                    val recipientScreenLambda2 = RecipientScreenLambda2(uiState)
                    val recipientScreenLambda3 = RecipientScreenLambda3(onBackPressedDispatcher)
                    ErrorScreenCellKt.ErrorScreenCell(type, recipientScreenLambda2, recipientScreenLambda3, 0, 0, 0, false, null, composer, ErrorScreenType.`$stable`, 248)
                    composer.endReplaceableGroup()
                }
                is SwiftRecipientViewModel.UiState.Success -> {
                    composer.startReplaceableGroup(1320070371)
                    // Keyed on openedBottomSheet, so the effect restarts, cancelling the running
                    // one, whenever that value changes.
                    EffectsKt.LaunchedEffect(
                        uiState.ui.openedBottomSheet,
                        RecipientScreenLambda4(uiState, coroutineScope, sheetState, null),
                        composer,
                        64
                    )
                    RecipientScreenContent(
                        uiState,
                        modifier,
                        0f,
                        composer,
                        8,
                        4
                    )
                    composer.endReplaceableGroup()
                }
                else -> {
                    // Other states emit an empty group, so the group structure stays balanced.
                    composer.startReplaceableGroup(1320070769)
                    composer.endReplaceableGroup()
                }
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
