/*
 * Reusable composable lambdas that fill the slot parameters of Material 3 components, each drawing
 * one icon or one localized string. Because each is a single top-level value, callers pass the
 * same lambda object on every recomposition.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.cyvolor.homemedkit.R

internal val enterProductNameLabel : @Composable () -> Unit = {
    Text(text = stringResource(R.string.text_enter_product_name))
}
/**
 * Every icon here sets contentDescription to null, so accessibility services treat it as
 * decorative and any spoken label must come from the hosting component.
 */
internal val searchIcon : @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.Search, contentDescription = null)
}
internal val clearIcon : @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.Clear, contentDescription = null)
}

/**
 * Drawable-backed icons resolve through painterResource, so the referenced vector drawable must
 * exist at composition time.
 */
internal val sortIcon : @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.vector_sort),
        contentDescription = null
    )
}
/**
 * The BoxScope receiver means this lambda fits only slots typed as BoxScope content.
 */
internal val filterIcon : @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.vector_filter),
        contentDescription = null
    )
}

internal val scannerIcon : @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.vector_scanner),
        contentDescription = null
    )
}

internal val editIcon : @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Edit,
        contentDescription = null
    )
}

/**
 * The RowScope receiver matches the content slot of Material 3 buttons, placing the text inside
 * the button's row.
 */
internal val saveButtonText : @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.text_save))
}
internal val clearButtonText : @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.text_clear))
}

internal val kitsGroupText : @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.preference_kits_group))
}

internal val yesButtonText : @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.text_yes))
}
internal val noButtonText : @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.text_no))
}
/**
 * Unlike the other texts, this one fixes bodyLarge rather than inheriting the host's text style.
 */
internal val exitAppText : @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.text_exit_app), style = MaterialTheme.typography.bodyLarge)
}
