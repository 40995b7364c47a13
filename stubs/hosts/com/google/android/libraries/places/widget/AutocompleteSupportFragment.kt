// Stand-in for the Places SDK's AutocompleteSupportFragment (see stubs/places/README.md): a plain text field with the
// SDK's view id; it searches nothing. What a user would pick is handed in through selectPlace.
package com.google.android.libraries.places.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

class AutocompleteSupportFragment : Fragment() {
    private var text: CharSequence? = null
    private var hint: CharSequence? = null
    private var listener: PlaceSelectionListener? = null
    var placeFields: List<Place.Field> = emptyList()
        private set
    var country: String? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val input = AppCompatEditText(inflater.context)
        input.id = inflater.context.resources.getIdentifier("places_autocomplete_search_input", "id", inflater.context.packageName)
        input.setText(text)
        input.hint = hint
        return input
    }

    fun setText(text: CharSequence?) {
        this.text = text
        (view as? AppCompatEditText)?.setText(text)
    }

    fun setHint(hint: CharSequence?) {
        this.hint = hint
        (view as? AppCompatEditText)?.hint = hint
    }

    fun setPlaceFields(fields: List<Place.Field>) {
        placeFields = fields
    }

    fun setCountry(country: String?) {
        this.country = country
    }

    fun setOnPlaceSelectedListener(listener: PlaceSelectionListener) {
        this.listener = listener
    }

    /** What the SDK does when the user picks a suggestion. */
    fun selectPlace(place: Place) {
        setText(place.name)
        // Only onPlaceSelected is ever called; the SDK also calls the listener's onError, for
        // example when the search fails or the user cancels it.
        listener?.onPlaceSelected(place)
    }
}
