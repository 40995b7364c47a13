/*
 * Carries a failed call's Throwable and optional status code through Gson. ThrowableJson cuts the
 * Throwable down to its message on write and rebuilds a plain Throwable on read. errorCode stays 0
 * when no code was given.
 */
package com.valdevel.component_base_domain

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Error of a failed call: the cause and, when the server gave one, its status code.
 * Its JSON is `{"throwable":{"detailMessage":…},"errorCode":…}`, read back as BaseErrorResponseDao.
 */
data class HttpError(
    @JsonAdapter(ThrowableJson::class) val throwable: Throwable,
    val errorCode: Int = 0
)

/** Writes a Throwable as `{"detailMessage": message}` and reads it back. */
class ThrowableJson : TypeAdapter<Throwable>() {
    override fun write(out: JsonWriter, value: Throwable?) {
        if (value == null) { out.nullValue(); return }
        out.beginObject().name("detailMessage").value(value.message).endObject()
    }

    override fun read(reader: JsonReader): Throwable? {
        // A JSON null gives a null Throwable, not an empty one. nextNull must consume the token so
        // the reader moves past it.
        if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return null }
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Other keys and a null detailMessage are skipped. Extra fields such as a stack trace
            // therefore do not break reading, and message simply stays null.
            if (reader.nextName() == "detailMessage" && reader.peek() != JsonToken.NULL) message = reader.nextString() else reader.skipValue()
        }
        reader.endObject()
        // Only the message survives a round trip. The original class, cause and stack trace are
        // lost, so an IOException comes back as a plain Throwable.
        return Throwable(message)
    }
}
