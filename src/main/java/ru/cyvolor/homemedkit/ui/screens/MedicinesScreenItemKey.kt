/*
 * Turns a per-medicine key function into an index lookup over items; an out-of-range index throws.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.data.model.MedicineList

internal class MedicinesScreenItemKey(
    private val key: (MedicineList) -> Any,
    private val items: List<MedicineList>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
