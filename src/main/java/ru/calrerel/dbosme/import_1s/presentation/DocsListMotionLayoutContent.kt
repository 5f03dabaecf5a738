/*
 * Fills a motion layout with three children tagged by layoutId as header, actions and content, so
 * the scene's constraint sets can place them. The header column and the document list both pass
 * their scroll through the same DocsListCollapsingScrollConnection. A drag on either one first
 * changes the shared collapsing progress, and only what the connection leaves reaches the inner
 * scroll. The list is built only when loadFirstPack is false, and it passes listState on to the
 * item builder.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layoutId
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayoutScope
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel.Interaction
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel.ViewState

@OptIn(ExperimentalMotionApi::class)
@Composable
private fun DocsListMotionLayoutContent(
    scope: MotionLayoutScope,
    loadFirstPack: Boolean,
    collapsingScrollConnection: DocsListCollapsingScrollConnection,
    listState: LazyListState,
    state: ViewState,
    onInteract: (Interaction) -> Unit,
    hasErrorList: Boolean
) {
    with(scope) {
        Box(
            modifier = Modifier.layoutId("header"),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier
                    .nestedScroll(collapsingScrollConnection)
                    .verticalScroll(remember { ScrollState(0) }, reverseScrolling = true)
            ) {
                Description()
                UploadButton(
                    !state.hasChecked,
                    onClick = remember(onInteract) { DocsListInteractAction(onInteract) }
                )
                Note()
            }
        }

        Box(
            modifier = Modifier.layoutId("actions")
        ) {
            Actions(state, onInteract)
        }

        // While loadFirstPack is true no content child is emitted at all.
        if (!loadFirstPack) {
            LazyColumn(
                modifier = Modifier
                    .layoutId("content")
                    .nestedScroll(collapsingScrollConnection)
                    .fillMaxWidth(),
                state = listState
            ) {
                docsListItemsContent(
                    state = state,
                    hasErrorList = hasErrorList,
                    listState = listState,
                    onInteract = onInteract
                )
            }
        }
    }
}
