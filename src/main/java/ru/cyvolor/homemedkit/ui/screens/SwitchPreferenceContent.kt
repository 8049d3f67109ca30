/*
 * Reads valueState.value while composing and hands it to the Boolean-taking content, so any change
 * to the state recomposes that content.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class SwitchPreferenceContent(
    private val content: @Composable (Boolean) -> Unit,
    private val valueState: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        content(valueState.value)
    }
}
