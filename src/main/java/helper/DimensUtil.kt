package helper

/** dp → px under this package's name. */
typealias DimensUtil = util.DimensUtil
