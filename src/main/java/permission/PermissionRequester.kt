package permission

/** The runtime-permission helper under this package's name. */
typealias PermissionRequester = app.helper.PermissionHelper
