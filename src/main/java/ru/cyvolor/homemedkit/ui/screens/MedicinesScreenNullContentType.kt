/*
 * Supplies a content type function that gives every medicine the same null type.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.data.model.MedicineList

/**
 * Content type function whose only result is null, whatever the item.
 */
internal object MedicinesScreenNullContentType : Function1<MedicineList, Nothing?> {
    override fun invoke(item: MedicineList): Nothing? = null
}
