/*
 * Holds one kit row: its id, its title and its place in the ordering.
 */
package ru.cyvolor.homemedkit.data.dto

data class Kit(val kitId: Long, val title: String, val position: Int)
