/*
 * Delegates invoking this function value to the bound preferences::setTheme reference.
 */
package ru.cyvolor.homemedkit.ui.screens

import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.enums.Theme

internal class ThemeSetter(preferences: Preferences) : (Theme) -> Unit by (preferences::setTheme)
