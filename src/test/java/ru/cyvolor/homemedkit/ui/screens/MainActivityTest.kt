/*
 * Drives the whole app through its UI. Each test writes rows straight into the app's database and
 * recreates the activity so the data is read again. It then clicks, types, and checks the row
 * layout and whether the activity finishes.
 */
package ru.cyvolor.homemedkit.ui.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun restart(vararg sql: String) {
        // Writes to the database file the activity already opened, so the tables exist.
        sql.forEach(rule.activity.openOrCreateDatabase("medkit.db", 0, null)::execSQL)
        rule.activityRule.scenario.recreate()
    }

    /**
     * Clicks the clickable node at that index in tree order, so each test depends on how many
     * clickable controls come before its target.
     */
    private fun click(index: Int) = rule.onAllNodes(hasClickAction())[index].performClick()

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    private fun type(text: String) = rule.onNode(hasSetTextAction()).performTextInput(text)

    private fun back() = rule.runOnIdle { rule.activity.onBackPressedDispatcher.onBackPressed() }

    private fun bounds(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot

    /**
     * Waits until each pair of neighbours is exactly gap apart vertically; a missing node counts
     * as not there yet.
     */
    private fun assertRows(gap: Float, vararg texts: String) = rule.waitUntil {
        runCatching { texts.map(::bounds).zipWithNext().all { (a, b) -> b.top - a.bottom == gap } }.getOrDefault(false)
    }

    @Test
    fun medicinesAreListedSearchedSortedGroupedAndOpened() {
        restart(
            "INSERT INTO kits VALUES (1, 'Travel', 1), (2, 'Home', 0)",
            "INSERT INTO medicines VALUES (1, 'Iodine', NULL), (2, 'Aspirin', 1), (3, 'Bandage', 2)"
        )
        assertRows(1f, "Aspirin", "Bandage", "Iodine")
        type("IN")
        click(2)
        assertRows(1f, "Iodine", "Aspirin")
        click(1)
        click(3)
        // When grouped, kits follow their positions, Home then Travel, and Iodine drops out
        // because it has no kit.
        assertRows(0f, "Home", "Bandage", "Travel", "Aspirin")
        rule.onNodeWithText("Iodine").assertDoesNotExist()
        click("Bandage")
        rule.onNodeWithText("Aspirin").assertDoesNotExist()
        back()
        rule.onNodeWithText("Aspirin").assertExists()
        // Exit confirmation is off by default, so back on the list finishes the activity.
        back()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun settingsAndKitsAreAppliedAndSaved() {
        restart("INSERT INTO kits VALUES (1, 'Home', 0), (2, 'Travel', 1)")
        click(4)
        click(0)
        click(3)
        click(4)
        type("Bag")
        click("Save")
        click(6)
        click("Clear")
        type("Car")
        click("Save")
        click(9)
        assertRows(0f, "Car", "Bag")
        click(5)
        val (car, bag) = listOf("Car", "Bag").map { bounds(it).center.y }
        // Swipes along the right edge, where the drag handles sit, from Car down onto Bag.
        rule.onRoot().performTouchInput { swipe(Offset(width - 28f, car), Offset(width - 28f, bag)) }
        assertRows(0f, "Bag", "Car")
        restart()
        click(4)
        // After the restart the third theme choice is still selected, which shows it was saved.
        rule.onAllNodes(isSelectable())[2].assertIsSelected()
        back()
        back()
        // The dialog appears because the exit confirmation turned on earlier was kept.
        click("Yes")
        assertTrue(rule.activity.isFinishing)
    }
}
