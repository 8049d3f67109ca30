package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.data.model.MedicineList

/**
 * Key function whose only possible result is null, whatever the item.
 */
internal object MedicinesScreenNullItemKey : Function1<MedicineList, Nothing?> {
    override fun invoke(item: MedicineList): Nothing? = null
}
