package o4

/** dp → px under this package's name. */
typealias DimensUtil = util.DimensUtil
