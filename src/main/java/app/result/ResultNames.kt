/*
 * Alternate names. ResultError takes no type argument because Failure has none.
 */
package app.result

/** Other names of this family. */
typealias ResultSuccess<T> = Success<T>
typealias ResultError = Failure
