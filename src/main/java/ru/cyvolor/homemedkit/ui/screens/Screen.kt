/*
 * Hosts every screen in one activity. MainActivity builds the preferences, the database and the
 * kit store, loads the medicines once, and switches between the medicine list, a single medicine
 * and the settings through one screen state. The list screen filters and sorts the medicines and
 * can group them under kits taken from the kit flow. The settings screen edits the exit
 * confirmation, the theme and the kits. It reorders kits by dragging a handle: the handle feeds
 * DraggableListState, and KitDAO saves each swap.
 */
package ru.cyvolor.homemedkit.ui.screens

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.cyvolor.homemedkit.R
import ru.cyvolor.homemedkit.data.dao.Database
import ru.cyvolor.homemedkit.data.dao.KitDAO
import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.data.model.MedicineGrouped
import ru.cyvolor.homemedkit.data.model.MedicineList
import ru.cyvolor.homemedkit.dialogs.DraggableListState
import ru.cyvolor.homemedkit.utils.Preferences
import ru.cyvolor.homemedkit.utils.enums.Theme

sealed interface Screen {
    object Medicines : Screen
    data class Medicine(val id: Long) : Screen
    object Settings : Screen
}

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = Preferences(this)
        val database = Database(this)
        val dao = KitDAO(database)
        // Read once here, so the medicine list stays fixed while the activity lives; only the kits
        // come from a live flow.
        val medicines = database.medicines()
        setContent {
            var screen by remember { mutableStateOf<Screen>(Screen.Medicines) }
            // DARK gives dark colors, and so does SYSTEM when the device is in dark mode; LIGHT
            // always gives the light scheme.
            val dark = preferences.theme.value.let { it == Theme.DARK || it == Theme.SYSTEM && isSystemInDarkTheme() }
            MaterialTheme(if (dark) darkColorScheme() else lightColorScheme()) {
                Surface(Modifier.fillMaxSize()) {
                    // Back from any other screen returns to the medicine list. On the list this
                    // handler is off, so back goes to the list screen's own handler or to the
                    // activity.
                    BackHandler(screen != Screen.Medicines) { screen = Screen.Medicines }
                    when (val current = screen) {
                        Screen.Medicines -> MedicinesScreen(medicines, dao, preferences, { screen = it }, ::finish)
                        is Screen.Medicine -> MedicineItem(medicines.first { it.id == current.id }, Modifier) {}
                        Screen.Settings -> SettingsScreen(preferences, dao)
                    }
                }
            }
        }
    }
}

@Composable
fun MedicinesScreen(
    medicines: List<MedicineList>, dao: KitDAO, preferences: Preferences,
    onNavigate: (Screen) -> Unit, onExit: () -> Unit
) {
    val kits by dao.kits.collectAsState()
    var search by remember { mutableStateOf("") }
    var descending by remember { mutableStateOf(false) }
    var grouped by remember { mutableStateOf(false) }
    var confirmExit by remember { mutableStateOf(false) }
    // Back opens the dialog instead of leaving the activity only when the exit confirmation
    // setting is on.
    BackHandler(preferences.confirmExit.value) { confirmExit = true }

    // Matching ignores case, and descending just reverses the name order that the query returns:
    // searching "in" keeps Aspirin and Iodine, shown as Iodine, Aspirin when descending.
    val list = medicines.filter { it.productName.contains(search, true) }.let { if (descending) it.reversed() else it }
    Column {
        OutlinedTextField(
            search, { search = it }, label = enterProductNameLabel, leadingIcon = searchIcon,
            trailingIcon = { IconButton({ search = "" }, content = clearIcon) }
        )
        Row {
            IconButton({ descending = !descending }, content = sortIcon)
            IconButton({ grouped = !grouped }) { BadgedBox({ if (grouped) Badge() }, content = filterIcon) }
            IconButton({ onNavigate(Screen.Settings) }) { Icon(Icons.Outlined.Settings, null) }
        }
        LazyColumn {
            // Grouped mode walks the kits in position order and puts a header before each one. It
            // shows only medicines whose kitId matches that kit, so medicines without a kit are
            // not listed.
            if (grouped) {
                for (kit in kits) {
                    val inKit = list.filter { it.kitId == kit.kitId }
                    item { ListItem({ Text(kit.title) }) }
                    items(inKit.size) {
                        MedicinesScreenGroupItemContent(inKit, onNavigate, MedicineGrouped(kit, inKit))(this, it)
                    }
                }
            } else {
                items(
                    list.size, MedicinesScreenItemKey({ it.id }, list),
                    MedicinesScreenItemContentType(MedicinesScreenNullContentType, list)
                ) { MedicinesScreenListItemContent(list, onNavigate, list)(this, it) }
            }
        }
    }
    if (confirmExit) {
        // Confirming calls onExit, which the activity wires to finish.
        AlertDialog({ confirmExit = false }, { TextButton(onExit, content = yesButtonText) },
            dismissButton = { TextButton({ confirmExit = false }, content = noButtonText) }, text = exitAppText)
    }
}

@Composable
fun MedicineItem(item: MedicineList, modifier: Modifier, onClick: (Long) -> Unit) {
    ListItem({ Text(item.productName) }, modifier.clickable { onClick(item.id) })
}

/**
 * Turns a medicine id into navigation to that medicine's screen.
 */
internal class MedicineNavigateAction(private val onNavigate: (Screen) -> Unit) : (Long) -> Unit {
    override fun invoke(id: Long) = onNavigate(Screen.Medicine(id))
}

@Composable
fun SettingsScreen(preferences: Preferences, dao: KitDAO) {
    val confirmExit = preferences.confirmExit
    val kits by dao.kits.collectAsState()
    val scope = rememberCoroutineScope()
    val ordering = remember { mutableStateOf(false) }
    val show = remember { mutableStateOf(false) }
    val kitState = remember { mutableStateOf<Kit?>(null) }
    // The kit list below uses this same list state, so drag handling can read the visible item
    // layout.
    val state = remember { DraggableListState(LazyListState()) }
    Column {
        ListItem(
            { ConfirmExitContent(confirmExit)() },
            supportingContent = {
                SwitchPreferenceAltContent(
                    { Text(stringResource(if (it) R.string.text_yes else R.string.text_no)) }, confirmExit
                )()
            },
            trailingContent = { SwitchPreferenceContent({ Switch(it, preferences::setConfirmExit) }, confirmExit)() }
        )
        val themes = stringArrayResource(R.array.themes)
        for (theme in Theme.entries) {
            // The label is picked by theme ordinal, so the themes string array must follow the
            // order of Theme.
            ListItem({ Text(themes[theme.ordinal]) }, trailingContent = {
                RadioButton(preferences.theme.value == theme, { ThemeSetter(preferences)(theme) })
            })
        }
        ListItem(kitsGroupText, leadingContent = {
            IconButton({
                kitState.value = null
                show.value = true
            }) { Icon(Icons.Outlined.Add, null) }
        }, trailingContent = { IconButton({ ordering.value = !ordering.value }, content = sortIcon) })
        LazyColumn(state = state.listState) {
            // Rows are keyed by kitId, so a reordered kit keeps its row state.
            items(kits.size, { kits[it].kitId }) {
                KitsManagerItem(kits, state, ordering, show, kitState, scope, dao, state)(this, it)
            }
        }
    }
    if (show.value) {
        // This state is created inside the if, so it starts over each time the dialog opens. It is
        // prefilled with the edited kit's title, or empty when adding.
        var title by remember { mutableStateOf(kitState.value?.title ?: "") }
        // Dismissing closes without saving; the Clear button only empties the field and leaves the
        // dialog open.
        AlertDialog({ show.value = false }, {
            TextButton({
                // Renames the kit chosen for editing, or inserts a new kit when none is chosen.
                scope.launch { kitState.value?.let { dao.rename(it, title) } ?: dao.insert(title) }
                show.value = false
            }, content = saveButtonText)
        }, dismissButton = { TextButton({ title = "" }, content = clearButtonText) },
            text = { OutlinedTextField(title, { title = it }) })
    }
}

@Composable
fun KitsManagerHeadline(kit: Kit) = Text(kit.title)

/**
 * Gives an edit button that opens the dialog in rename mode for this kit, or null while ordering
 * so no leading content shows.
 */
fun kitsManagerLeading(ordering: Boolean, show: MutableState<Boolean>, kitState: MutableState<Kit?>, kit: Kit) =
    (@Composable {
        IconButton({
            kitState.value = kit
            show.value = true
        }, content = editIcon)
    }).takeUnless { ordering }

/**
 * Shows a delete button normally and, while ordering, a drag handle whose vertical drags run
 * through DraggableListState.
 */
fun KitsManagerTrailing(
    scope: CoroutineScope, dao: KitDAO, kit: Kit, state: DraggableListState, ordering: MutableState<Boolean>
) = @Composable {
    if (!ordering.value) IconButton({ scope.launch { dao.delete(kit) } }, content = clearIcon)
    else Icon(Icons.Outlined.Menu, null, Modifier.draggable(
        rememberDraggableState { delta ->
            state.onDrag(delta) { from, to ->
                scope.launch { dao.saveOrder(dao.kits.value.toMutableList().apply { add(to, removeAt(from)) }) }
            }
        },
        Orientation.Vertical,
        onDragStarted = { state.draggingItemIndex = kit.position },
        onDragStopped = { state.onDragEnd() }
    ))
}

/**
 * Shifts the item being dragged by the live drag offset.
 */
class DraggingItemLayer(private val state: DraggableListState) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) { scope.translationY = state.draggingItemOffset }
}

/**
 * Shifts the just-released item by the animated offset while it settles back.
 */
class DraggedItemLayer(private val state: DraggableListState) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) { scope.translationY = state.previousItemOffset.value }
}
