package app.result

import com.valdevel.component_base_domain.HttpError

/**
 * Result state when the server responded with an error.
 *
 * @property httpError the HTTP error details.
 */
data class Failure(val httpError: HttpError): Result<Nothing>()
