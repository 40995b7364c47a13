/*
 * Static one-line wrappers: one shows insets of type 8 through the controller, and the other sets
 * an editor's initial surrounding text starting at offset 0.
 */
package carousel;

import android.view.WindowInsetsController;
import android.view.inputmethod.EditorInfo;

public final class ImeCompat {

    public static void showIme(WindowInsetsController windowInsetsController) {
        windowInsetsController.show(8);
    }

    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }
}
