/*
 * Composes the three layout-id children of the docs MotionLayout: a "header" Box with a
 * reverse-scrolling column of description, upload button and note, an "actions" Box with Actions,
 * and, while loadFirstPack is false, a "content" LazyColumn filled by DocsListContent. The header
 * column and the list both send nested scroll to the same collapsingScrollConnection, so either
 * can drive it. state, onInteract, hasErrorList and listState are passed down unchanged, and every
 * group and node opened for one part is closed in reverse order before the next part starts.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.i1
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.constraintlayout.compose.i0

/**
 * Content of the docs MotionLayout: the "header", "actions" and "content" parts.
 */
class DocsListMotionContent(
    private val scope: i0,
    private val changed: Int,
    private val loadFirstPack: Boolean,
    private val collapsingScrollConnection: `ImportOneScreenKt$DocsList$collapsingScrollConnection$1$1`,
    private val listState: LazyListState,
    private val state: ImportOneSViewModel.ViewState,
    private val onInteract: (ImportOneSViewModel.Interaction) -> Unit,
    private val hasErrorList: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The body is skipped only when flags and 0x0b equals 2 and the composer is skipping; for
        // example flags 2 or 6 skip, while flags 3 renders.
        if (((flags and 0x0b) xor 2) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // "header": a Box holding the scrollable column with the description, upload button and note
        val headerModifier = Modifier.layoutId("header")
        val headerAlignment = Alignment.Companion.b()
        // The Box gets its measure policy from rememberBoxMeasurePolicy with the alignment above
        // and propagateMinConstraints set to false.
        composer.startReplaceableGroup(733328855)
        val headerPolicy = rememberBoxMeasurePolicy(headerAlignment, false, composer, 6)
        composer.startReplaceableGroup(-1323940314)
        val headerKeyHash = currentCompositeKeyHash(composer, 0)
        val headerLocals = composer.currentCompositionLocalMap
        val headerFactory = ComposeUiNode.Constructor
        val headerMaterializer = modifierMaterializerOf(headerModifier)
        // Node creation below needs the composer's applier to be an Applier; otherwise
        // invalidApplier() is called before going on.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // A new layout node is created only on first insertion; on recomposition the existing node
        // is reused and just updated.
        if (composer.inserting) {
            composer.createNode(headerFactory)
        } else {
            composer.useNode()
        }
        val headerUpdater = Updater<ComposeUiNode>(composer)
        headerUpdater.set(headerPolicy, ComposeUiNode.SetMeasurePolicy)
        headerUpdater.set(headerLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHeaderKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The composite key hash is written to the node only on insertion or when it differs from
        // the remembered one, so an unchanged recomposition does no node write.
        if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
            composer.updateRememberedValue(headerKeyHash)
            composer.apply(headerKeyHash, setHeaderKeyHash)
        }
        headerMaterializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)

        // The header ScrollState lives in this slot: it is created at offset 0 on first
        // composition, when the slot holds Composer.Empty, and reused afterwards, so the scroll
        // offset survives recompositions.
        var headerScroll = composer.rememberedValue()
        if (headerScroll === Composer.Empty) {
            headerScroll = ScrollState(0)
            composer.updateRememberedValue(headerScroll)
        }
        // The column's scroll is routed through collapsingScrollConnection and runs with
        // reverseScrolling set to true.
        val columnModifier =
            Modifier.nestedScroll(collapsingScrollConnection)
                .verticalScroll(headerScroll as ScrollState, reverseScrolling = true)
        composer.startReplaceableGroup(-483455358)
        val columnPolicy = columnMeasurePolicy(Arrangement.h(), Alignment.Companion.k(), composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val columnKeyHash = currentCompositeKeyHash(composer, 0)
        val columnLocals = composer.currentCompositionLocalMap
        val columnFactory = ComposeUiNode.Constructor
        val columnMaterializer = modifierMaterializerOf(columnModifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(columnFactory)
        } else {
            composer.useNode()
        }
        val columnUpdater = Updater<ComposeUiNode>(composer)
        columnUpdater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        columnUpdater.set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setColumnKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            composer.updateRememberedValue(columnKeyHash)
            composer.apply(columnKeyHash, setColumnKeyHash)
        }
        columnMaterializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)

        Description(composer, 0)
        // Upload stays enabled only while state.hasChecked is false.
        val uploadEnabled = !state.hasChecked
        // Remembered upload click, recreated when onInteract changes
        composer.startReplaceableGroup(1660680835)
        val onInteractChanged = composer.changed(onInteract)
        var uploadClick = composer.rememberedValue()
        // On first composition the slot is empty, so a DocsListUploadClick is stored; later passes
        // reuse it unless onInteract changed, which keeps the lambda handed to UploadButton the
        // same object between recompositions.
        if (onInteractChanged || uploadClick === Composer.Empty) {
            uploadClick = DocsListUploadClick(onInteract)
            composer.updateRememberedValue(uploadClick)
        }
        @Suppress("UNCHECKED_CAST")
        val onUpload = uploadClick as () -> Unit
        composer.endReplaceableGroup()
        UploadButton(uploadEnabled, onUpload, composer, 0)
        Note(composer, 0)

        // These eight calls close, innermost first, the column content group, the column node, the
        // column's two groups, the Box content group, the Box node and the Box's two groups;
        // dropping or reordering one leaves the composer's groups unbalanced.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        // "actions": a Box holding the actions row
        val actionsModifier = Modifier.layoutId("actions")
        composer.startReplaceableGroup(733328855)
        // Same Box setup as the header, with a different alignment and flags and without the
        // column; Actions receives the full state and onInteract.
        val actionsPolicy = rememberBoxMeasurePolicy(Alignment.Companion.o(), false, composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val actionsKeyHash = currentCompositeKeyHash(composer, 0)
        val actionsLocals = composer.currentCompositionLocalMap
        val actionsFactory = ComposeUiNode.Constructor
        val actionsMaterializer = modifierMaterializerOf(actionsModifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(actionsFactory)
        } else {
            composer.useNode()
        }
        val actionsUpdater = Updater<ComposeUiNode>(composer)
        actionsUpdater.set(actionsPolicy, ComposeUiNode.SetMeasurePolicy)
        actionsUpdater.set(actionsLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setActionsKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != actionsKeyHash) {
            composer.updateRememberedValue(actionsKeyHash)
            composer.apply(actionsKeyHash, setActionsKeyHash)
        }
        actionsMaterializer(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        Actions(state, onInteract, composer, 8)
        // Closes, in order, the content group, the actions node and the Box's two outer groups,
        // mirroring the starts above.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        // "content": the documents list, shown once the first page is loaded
        composer.startReplaceableGroup(1230766620)
        if (!loadFirstPack) {
            // The modifier carries layoutId "content" and the same collapsingScrollConnection as
            // the header column before going through i1.d.
            val staticsListModifier =
                i1.d(Modifier.layoutId("content").nestedScroll(collapsingScrollConnection), 0f, 1, null)
            // The LazyColumn runs on the same listState that DocsListContent reads for its paging
            // check, so the list and the paging check share one state object.
            LazyColumn(
                staticsListModifier,
                listState,
                null,
                false,
                null,
                null,
                null,
                false,
                DocsListContent(
                    state,
                    hasErrorList,
                    listState,
                    onInteract,
                ),
                composer,
                0,
                252,
            )
        }
        composer.endReplaceableGroup()
    }
}
