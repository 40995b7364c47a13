/*
 * Adds a wipe to LocalStore. clearAllTables deletes every row of drafts and then favorites,
 * keeping both tables and their schema. A null where clause and null arguments select every row.
 */
package com.valdevel.data_common.database

import app.gateway.LocalStore

/**
 * The app's database on the device: the drafts and the favourites (home's LocalStore).
 */
typealias CommonDatabase = LocalStore

/**
 * Empties every table, as logout does.
 */
fun CommonDatabase.clearAllTables() {
    writableDatabase.delete("drafts", null, null)
    writableDatabase.delete("favorites", null, null)
}
