/*
 * Drops trailing slashes, then keeps what follows the last slash: "rooms/abc/" gives "abc".
 */
package com.valdevel.feature_vcall.ui

/** The meeting room of a call: the last path segment of the link the call message carries (or the text itself). */
object RoomNames {
    fun toRoomName(text: String?): String = ("" + text).trimEnd('/').substringAfterLast('/')
}
