/*
 * Turns a per-medicine content-type function into an index lookup over items, since lazy lists
 * pass indices.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.data.model.MedicineList

internal class MedicinesScreenItemContentType(
    private val contentType: (MedicineList) -> Any?,
    private val items: List<MedicineList>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
