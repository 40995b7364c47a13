/*
 * Keeps a per-view history of up to ten entered strings in PrefsStore, stored under a key made
 * from keyPrefix and the view's id. It also fills the view's dropdown from that history.
 * saveHistory reads the stored list through loadHistory, moves the current text to the front and
 * writes the list back. setUpAdapter loads the list once when it builds the adapter, so strings
 * saved later do not show in the dropdown until setUpAdapter runs again.
 */
package app.helper

import android.text.TextUtils
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.valdevel.core.ValdevelApp
import prefs.PrefsStore

class AutoCompleteHelper {
    /**
     * The view id is appended directly to this prefix, so a view with id 2131 uses the key
     * "autoComplete2131".
     */
    val keyPrefix = "autoComplete"
    fun loadHistory(autoComplete: AppCompatAutoCompleteTextView): ArrayList<String> {
        val key = keyPrefix + autoComplete.id
        val hashSet = ArrayList<String>()
        val history = PrefsStore.getString(key)
        // A missing or empty stored value returns an empty list without calling gson. An exception
        // from the gson call is only logged, and the list stays empty.
        if (!TextUtils.isEmpty(history)) {
            try {
                hashSet.addAll(ValdevelApp.gson.c<ArrayList<String>>(history, StringListType().type))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return hashSet
    }

    fun saveHistory(autoComplete: AppCompatAutoCompleteTextView) {
        if (!TextUtils.isEmpty(autoComplete.text)) {
            val key = keyPrefix + autoComplete.id
            val list = loadHistory(autoComplete)

            // The current text is removed first so it never appears twice. After that, a list
            // still holding ten entries loses its last, oldest one. For example, ten entries
            // without the text become nine and then ten again after the insert. Ten entries that
            // include the text become nine, nothing more is dropped, and the insert makes ten.
            if (list.size > 0) {
                list.remove(autoComplete.text.toString())

                if (list.size == 10) {
                    list.removeAt(9)

                }
            }
            // The newest entry goes to index 0, so the dropdown lists the most recent entries
            // first.
            list.add(0, autoComplete.text.toString())
            PrefsStore.putString(key, ValdevelApp.gson.h(list))

        }
    }

    fun setUpAdapter(autoComplete: AppCompatAutoCompleteTextView,onDone : (()->Unit)?) {
        // A separate instance is used, but it has the same keyPrefix, so it loads the same list
        // this instance would.
        val helper = AutoCompleteHelper()
        val adapter = ArrayAdapter(autoComplete.context, android.R.layout.select_dialog_item, helper.loadHistory(autoComplete))
        autoComplete.threshold = 0
        autoComplete.setAdapter(adapter)
        // Both paths return false, so the editor action still gets its default handling. Empty
        // text skips both saving and onDone.
        autoComplete.setOnEditorActionListener(TextView.OnEditorActionListener { v, _, _ ->
            if (v.text.isEmpty()) return@OnEditorActionListener false
            saveHistory(autoComplete)
            onDone?.invoke()
            return@OnEditorActionListener false
        })
    }

    /** setUpAdapter under the name PbbServiceFragment calls it. */
    fun attach(autoComplete: AppCompatAutoCompleteTextView, onDone: (() -> Unit)?) = setUpAdapter(autoComplete, onDone)
}
