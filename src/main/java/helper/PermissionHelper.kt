package helper

/** The runtime-permission helper under this package's name. */
typealias PermissionHelper = app.helper.PermissionHelper
