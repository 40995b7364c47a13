package collections.readonly

/** Koin's definition kind. */
typealias Kind = org.koin.core.definition.Kind
