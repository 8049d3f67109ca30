/*
 * Tracks a drag-to-reorder gesture over a lazy list. onDrag moves the dragged item's offset and
 * swaps the item with whichever one lies under its middle. onDragEnd animates the leftover offset
 * back to zero.
 */
package ru.cyvolor.homemedkit.dialogs

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DraggableListState(val listState: LazyListState) {
    var draggingItemIndex by mutableStateOf<Int?>(null)
    var previousIndexOfDraggedItem by mutableStateOf<Int?>(null)
    var draggingItemOffset by mutableStateOf(0f)
    val previousItemOffset = Animatable(0f)

    fun onDrag(delta: Float, onMove: (Int, Int) -> Unit) {
        val items = listState.layoutInfo.visibleItemsInfo
        val item = items.find { it.index == draggingItemIndex } ?: return
        draggingItemOffset += delta
        val middle = item.offset + draggingItemOffset + item.size / 2
        val target = items.find { it != item && middle >= it.offset && middle < it.offset + it.size } ?: return
        onMove(item.index, target.index)
        // Rebases the offset onto the new slot so the item stays under the finger: an item at 100
        // with size 50, dragged 40, has its middle at 165. That falls in the item at 150, so the
        // offset becomes 40 + 100 - 150 = -10.
        draggingItemOffset += item.offset - target.offset
        draggingItemIndex = target.index
    }

    suspend fun onDragEnd() {
        previousItemOffset.snapTo(draggingItemOffset)
        previousIndexOfDraggedItem = draggingItemIndex
        draggingItemIndex = null
        draggingItemOffset = 0f
        previousItemOffset.animateTo(0f)
        previousIndexOfDraggedItem = null
    }
}
