/*
 * Keeps drafts and favourites in two SQLite tables of one helper, so both stores share one
 * database file. Writes go through writableDatabase.insertWithOnConflict in REPLACE mode. Reads
 * build raw SQL and hand it to drafts() or favorites(), which turn each cursor row into a data
 * object and then close the cursor. A draft is identified by its autoincrement id and a favourite
 * by fav_key. Filters arrive as text arguments, so the SQL casts the numeric ones.
 */
package app.gateway

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.entity.FavoriteRecord

/**
 * The device database behind the drafts (SessionGateway) and the favourites (ItemStore).
 */
class LocalStore(context: Context) : SQLiteOpenHelper(context, "local_store.db", null, 1), SessionGateway, ItemStore {

    override fun onCreate(db: SQLiteDatabase) {
        // DraftData.key is stored in draft_key. AUTOINCREMENT keeps ids growing, so SQLite never
        // hands a deleted draft's id to a new row.
        db.execSQL("CREATE TABLE drafts (id INTEGER PRIMARY KEY AUTOINCREMENT, draft_key TEXT, name TEXT, type INTEGER, value TEXT, count INTEGER, hits INTEGER, timestamp INTEGER)")
        // fav_key is the primary key, so saving a favourite whose key is already stored replaces
        // that row.
        db.execSQL("CREATE TABLE favorites (fav_key TEXT PRIMARY KEY, name TEXT, type INTEGER, value TEXT, count INTEGER, hits INTEGER, timestamp INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    // DRAFTS: a draft with an id replaces the stored one, a new one gets an id.
    override suspend fun fetchSession(data: DraftData): Long {
        val values = ContentValues().apply {
            // Leaving id out when it is 0 or less lets SQLite assign a new id. A positive id hits
            // the primary key, and REPLACE overwrites that draft.
            if (data.id > 0) put("id", data.id)
            put("draft_key", data.key); put("name", data.name); put("type", data.type); put("value", data.value)
            // The saved time is always the current clock; data.timestamp is never written.
            put("count", data.count); put("hits", data.hits); put("timestamp", System.currentTimeMillis())
        }
        // Returns the row id of the draft written, or -1 when the insert fails.
        return writableDatabase.insertWithOnConflict("drafts", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    // size = user id (0: every user), page from 0, status = rows per page, scope = the search text.
    override fun fetchPage(size: Int, page: Int, status: Int, scope: String): List<DraftData>? {
        // An empty scope gives %%, which matches every draft whose key or name is not null; a row
        // with both null is left out.
        val like = "%$scope%"
        // The first argument needs CAST so that the text "0" compares as the number 0; hits = ?
        // still works because the INTEGER column converts the text. Example: size 7, page 2,
        // status 20 gives the drafts with hits 7, newest first, rows 41 to 60 (OFFSET 40).
        return drafts(
            "SELECT * FROM drafts WHERE (CAST(? AS INTEGER) = 0 OR hits = ?) AND (draft_key LIKE ? OR name LIKE ?) ORDER BY timestamp DESC LIMIT ? OFFSET ?",
            arrayOf("$size", "$size", like, like, "$status", "${page * status}")
        )
    }

    /**
     * Uses the same paging as fetchPage but skips the text search, and it returns the rows
     * themselves rather than a count.
     */
    override fun fetchPageCount(size: Int, page: Int, status: Int): List<DraftData>? = drafts(
        "SELECT * FROM drafts WHERE (CAST(? AS INTEGER) = 0 OR hits = ?) ORDER BY timestamp DESC LIMIT ? OFFSET ?",
        arrayOf("$size", "$size", "$status", "${page * status}")
    )

    /**
     * id is the primary key, so at most one row comes back; no match gives null.
     */
    override suspend fun fetchById(id: Long): DraftData? =
        drafts("SELECT * FROM drafts WHERE id = ?", arrayOf("$id")).firstOrNull()

    // Deletes the draft and returns what it held.
    override suspend fun fetchCached(id: Long): DraftData? {
        val draft = fetchById(id)
        // Reads the draft before deleting it. An id that is not stored returns null and deletes
        // nothing.
        writableDatabase.delete("drafts", "id = ?", arrayOf("$id"))
        return draft
    }

    /**
     * use closes the cursor even when a column lookup throws. getColumnIndexOrThrow fails on a
     * missing column instead of returning a bad index.
     */
    private fun drafts(sql: String, args: Array<String>): List<DraftData> =
        readableDatabase.rawQuery(sql, args).use { c ->
            val list = ArrayList<DraftData>()
            // A NULL text column reads as null and a NULL number reads as 0.
            while (c.moveToNext()) list.add(
                DraftData(
                    c.getLong(c.getColumnIndexOrThrow("id")), c.str("draft_key"), c.str("name"), c.int("type"),
                    c.str("value"), c.int("count"), c.int("hits"), c.getLong(c.getColumnIndexOrThrow("timestamp"))
                )
            )
            list
        }

    // FAVOURITES
    override fun saveSession(record: FavoriteRecord): Any? {
        val values = ContentValues().apply {
            put("fav_key", record.key); put("name", record.name); put("type", record.type); put("value", record.value)
            // Unlike drafts, a favourite keeps the record's own timestamp.
            put("count", record.count); put("hits", record.hits); put("timestamp", record.timestamp)
        }
        // Returns the new row id boxed as Any?, or -1 on failure.
        return writableDatabase.insertWithOnConflict("favorites", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    // id = the favourite type (0: all), most used first.
    override fun findItem(id: Int): List<FavoriteRecord>? = favorites(
        "SELECT * FROM favorites WHERE (CAST(? AS INTEGER) = 0 OR type = ?) ORDER BY hits DESC", arrayOf("$id", "$id")
    )

    /**
     * Matches query exactly against fav_key, not against name; no match gives null.
     */
    override fun findByName(query: String): FavoriteRecord? =
        favorites("SELECT * FROM favorites WHERE fav_key = ?", arrayOf(query)).firstOrNull()

    private fun favorites(sql: String, args: Array<String>): List<FavoriteRecord> =
        readableDatabase.rawQuery(sql, args).use { c ->
            val list = ArrayList<FavoriteRecord>()
            while (c.moveToNext()) list.add(
                FavoriteRecord(
                    c.str("fav_key"), c.str("name"), c.int("type"), c.str("value"), c.int("count"), c.int("hits"),
                    c.getLong(c.getColumnIndexOrThrow("timestamp"))
                )
            )
            list
        }

    /**
     * Both helpers look columns up by name, so the column order of SELECT * does not matter.
     */
    private fun Cursor.str(column: String): String? = getString(getColumnIndexOrThrow(column))
    private fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
}
