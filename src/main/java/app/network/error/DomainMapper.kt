/*
 * Contract for objects that convert themselves into a domain model of type T.
 */
package app.network.error

interface DomainMapper<T> {

    fun mapToDomainModel(): T
}
