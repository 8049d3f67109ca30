/*
 * Keeps kits in a SQLite database and mirrors them in a state flow that the screens collect.
 * Database creates the tables and turns query rows into objects. KitDAO loads the kits when it is
 * built and, after every change, reruns the same position-ordered query. insert, delete and
 * saveOrder keep positions as an unbroken run from zero, so list indices can stand in for
 * positions.
 */
package ru.cyvolor.homemedkit.data.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import ru.cyvolor.homemedkit.data.dto.Kit
import ru.cyvolor.homemedkit.data.model.MedicineList

class Database(context: Context) : SQLiteOpenHelper(context, "medkit.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE kits (kitId INTEGER PRIMARY KEY, title TEXT, position INTEGER)")
        db.execSQL("CREATE TABLE medicines (id INTEGER PRIMARY KEY, productName TEXT, kitId INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Builds a list sized by the cursor count, moving the cursor to each index before the row
     * mapper runs; use closes the cursor even if mapping throws.
     */
    fun <T> query(sql: String, row: (Cursor) -> T) =
        readableDatabase.rawQuery(sql, null).use { List(it.count) { index -> row(it.apply { moveToPosition(index) }) } }

    fun medicines() = query("SELECT id, productName, kitId FROM medicines ORDER BY productName") {
        MedicineList(it.getLong(0), it.getString(1), if (it.isNull(2)) null else it.getLong(2))
    }
}

class KitDAO(private val database: Database) {
    val kits = MutableStateFlow(read())

    private fun read() = database.query("SELECT kitId, title, position FROM kits ORDER BY position") {
        Kit(it.getLong(0), it.getString(1), it.getInt(2))
    }

    /**
     * Runs the change on the IO dispatcher and rereads the kits there too, so collectors see the
     * flow change only after the write is stored.
     */
    private suspend fun write(block: SQLiteDatabase.() -> Unit) {
        kits.value = withContext(Dispatchers.IO) {
            database.writableDatabase.block()
            read()
        }
    }

    suspend fun insert(title: String) = write {
        // The new kit takes the current row count as its position, so it lands last: with kits at
        // positions 0 and 1 it gets 2.
        execSQL("INSERT INTO kits (title, position) SELECT ?, COUNT(*) FROM kits", arrayOf(title))
    }

    suspend fun rename(kit: Kit, title: String) = write {
        execSQL("UPDATE kits SET title = ? WHERE kitId = ?", arrayOf<Any>(title, kit.kitId))
    }

    suspend fun delete(kit: Kit) = write {
        execSQL("DELETE FROM kits WHERE kitId = ?", arrayOf(kit.kitId))
        // Closes the gap the deleted kit leaves: deleting position 1 of 0, 1, 2 moves the last kit
        // to 1.
        execSQL("UPDATE kits SET position = position - 1 WHERE position > ?", arrayOf(kit.position))
    }

    suspend fun saveOrder(kits: List<Kit>) = write {
        kits.forEachIndexed { position, kit ->
            execSQL("UPDATE kits SET position = ? WHERE kitId = ?", arrayOf<Any>(position, kit.kitId))
        }
    }
}
