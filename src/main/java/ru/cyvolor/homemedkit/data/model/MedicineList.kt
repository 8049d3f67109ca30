/*
 * Holds a medicine row, whose kit may be null, and a kit paired with its medicines.
 */
package ru.cyvolor.homemedkit.data.model

import ru.cyvolor.homemedkit.data.dto.Kit

data class MedicineList(val id: Long, val productName: String, val kitId: Long?)

data class MedicineGrouped(val kit: Kit, val medicines: List<MedicineList>)
