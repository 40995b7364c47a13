package app.network.error

/** The "data not found" text as a member, as some callers reach it. */
object ErrorMessages {
    @JvmStatic fun dataNotFound(): String = dataNotFoundMessage()
}
