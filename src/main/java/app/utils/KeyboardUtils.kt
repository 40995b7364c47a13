package app.utils

/** The keyboard and click-guard helpers under this package's name. */
typealias KeyboardUtils = keyboard.KeyboardUtils
