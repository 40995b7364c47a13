package clicks

/** The keyboard and click-guard helpers under this package's name. */
typealias ClickGuard = keyboard.KeyboardUtils
