/*
 * Lists the theme choices; order matters because ordinals are stored and used to pick labels.
 */
package ru.cyvolor.homemedkit.utils.enums

enum class Theme { SYSTEM, LIGHT, DARK }
