/*
 * Renders one row of a reorderable kit list inside a lazy list. It looks up the kit at the given
 * index, which must be within items, and picks a modifier from the drag state. It then builds a
 * list item whose leading and trailing slots come from the shared ordering, show and kit states,
 * the coroutine scope and the DAO.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.graphicsLayer
import kotlinx.coroutines.CoroutineScope
import ru.cyvolor.homemedkit.data.dao.KitDAO
import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.dialogs.DraggableListState

class KitsManagerItem(
    private val items: List<Kit>,
    private val state: DraggableListState,
    private val orderingState: MutableState<Boolean>,
    private val showState: MutableState<Boolean>,
    private val kitState: MutableState<Kit?>,
    private val scope: CoroutineScope,
    private val dao: KitDAO,
    private val draggableState: DraggableListState
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val kit = items[index]

        // The row being dragged and the row it was dragged from get zIndex 1 so they draw over
        // their neighbours. remember(state) keeps one layer object per state across recompositions
        // instead of creating a new one each time.
        val draggingModifier = if (index == state.draggingItemIndex) {
            Modifier
                .zIndex(1f)
                .graphicsLayer(remember(state) { DraggingItemLayer(state) })
        } else if (index == state.previousIndexOfDraggedItem) {
            Modifier
                .zIndex(1f)
                .graphicsLayer(remember(state) { DraggedItemLayer(state) })
        } else {
            // Only rows not involved in a drag animate placement changes, and the null fade specs
            // make them move without fading in or out.
            with(itemScope) { Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null) }
        }
        Box(draggingModifier, contentAlignment = Alignment.TopStart) {
            ListItem(
                headlineContent = { KitsManagerHeadline(kit) },
                leadingContent = kitsManagerLeading(orderingState.value, showState, kitState, kit),
                trailingContent = KitsManagerTrailing(scope, dao, kit, draggableState, orderingState)
            )

            // Kits at position 0 get no divider. For any other position the Box stacks the divider
            // at TopStart, over the top edge of the list item.
            if (kit.position > 0) HorizontalDivider()
        }
    }
}
