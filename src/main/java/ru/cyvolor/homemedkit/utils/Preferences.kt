/*
 * Keeps the theme and the exit confirmation in shared preferences and mirrors each one in Compose
 * state. The setters update the state at once and save in the background. The theme is stored by
 * ordinal, with 0, SYSTEM, as the default.
 */
package ru.cyvolor.homemedkit.utils

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import ru.cyvolor.homemedkit.utils.enums.Theme

class Preferences(context: Context) {
    private val preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    val theme = mutableStateOf(Theme.entries[preferences.getInt("theme", 0)])
    val confirmExit = mutableStateOf(preferences.getBoolean("confirmExit", false))

    fun setTheme(theme: Theme) {
        this.theme.value = theme
        preferences.edit().putInt("theme", theme.ordinal).apply()
    }

    fun setConfirmExit(value: Boolean) {
        confirmExit.value = value
        preferences.edit().putBoolean("confirmExit", value).apply()
    }
}
