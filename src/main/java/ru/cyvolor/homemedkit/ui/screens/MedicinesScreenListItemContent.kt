/*
 * Draws the medicine row at a lazy-list index, taken from items, with placement animation and a
 * navigating click action; a divider follows unless the row equals the last element of lastList.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.cyvolor.homemedkit.data.model.MedicineList

internal class MedicinesScreenListItemContent(
    private val items: List<MedicineList>,
    private val onNavigate: (Screen) -> Unit,
    private val lastList: List<MedicineList>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        val animation = with(scope) { Modifier.animateItem() }
        // Remembered per onNavigate, so recomposition reuses the same action object.
        val onClick = remember(onNavigate) { MedicineNavigateAction(onNavigate) }
        MedicineItem(item, animation, onClick)

        // Divider between items, none after the last one
        if (item != lastList.lastOrNull()) HorizontalDivider()
    }
}
