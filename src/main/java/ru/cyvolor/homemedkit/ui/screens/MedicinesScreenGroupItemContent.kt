/*
 * Draws the medicine row at a lazy-list index, looking it up in items, and adds a divider unless
 * that row equals the last medicine of group.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.cyvolor.homemedkit.data.model.MedicineGrouped
import ru.cyvolor.homemedkit.data.model.MedicineList

internal class MedicinesScreenGroupItemContent(
    private val items: List<MedicineList>,
    private val onNavigate: (Screen) -> Unit,
    private val group: MedicineGrouped,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        val animation = with(scope) { Modifier.animateItem() }
        // Keyed on onNavigate, so the click action survives recomposition and is rebuilt only when
        // the callback changes.
        val onClick = remember(onNavigate) { MedicineNavigateAction(onNavigate) }
        MedicineItem(item, animation, onClick)

        // Divider between items of the group, none after its last one
        if (item != group.medicines.lastOrNull()) HorizontalDivider()
    }
}
