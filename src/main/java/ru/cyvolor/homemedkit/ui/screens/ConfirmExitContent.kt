package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import ru.cyvolor.homemedkit.R

class ConfirmExitContent(private val valueState: MutableState<Boolean>) : @Composable () -> Unit {

    /**
     * Reading valueState.value makes this title recompose whenever the switch changes, though
     * its text never does.
     */
    @Composable
    override fun invoke() {
        // the title receives the current switch value but does not use it
        valueState.value
        Text(stringResource(R.string.preference_confirm_exit))
    }
}
