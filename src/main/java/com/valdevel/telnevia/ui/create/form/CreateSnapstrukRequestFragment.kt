/*
 * Drives a request form that starts from a stored image file path: on a new form it reads the path
 * once from PrefsStore, adds it as an attachment and, when the selected file position is 0, runs
 * OCR whose sum is written into form element 2. A location element is linked to a Places
 * autocomplete widget whose choice is kept in createViewModel.locationResults under the element's
 * form key, shown on the map and written into element 0. setElementText is the shared path for
 * both flows, writing into the EditText tagged with the element's form key. The selected position
 * must be set before addAttachment runs, because that method reads it to decide on OCR.
 */
package com.valdevel.telnevia.ui.create.form

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.id.valdevel.domain_garrodor.data.SnapstrukOCRDomainDao
import app.fragment.callbacks.Failure
import app.fragment.callbacks.Loading
import app.fragment.callbacks.Success
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.LocationResultDomainDao
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import app.formbuilder.WidgetUtils
import maps.LatLngMapCallback
import prefs.PrefsStore
import resources.R

class CreateSnapstrukRequestFragment : CreateMyRequestFragment() {

    override fun onBeforeFormReady() {
        // Only runs when draftId is 0; with any other draftId nothing happens here.
        if (draftId == 0L) {
            val key = FILE_PATH_KEY
            val path = PrefsStore.getString(key)
            // The key is removed right after reading, so the stored path is used once and a later
            // form start finds nothing and navigates up.
            PrefsStore.remove(key)

            if (path.isNullOrEmpty()) {
                navigateUp()
            } else {
                // When the view model has no attachments yet, the form is left instead of adding
                // this path.
                if (createViewModel.getAttachments().isEmpty()) {
                    navigateUp()
                } else {
                    // addAttachment starts OCR only when the selected file position is 0.
                    createViewModel.selectedFilePositionLiveData.value = 0

                    addAttachment(path)
                }
            }
        }
    }

    override fun getCreateServiceUrl(): String {
        // The four values fill the string resource's format arguments in this order, so reordering
        // them changes the built URL.
        return getString(
            R.string.telnevia_create_snapstruk,
            this.serviceName,
            this.passId,
            this.dataId,
            this.estimation
        )
    }

    override fun onLocationElementReady(element: ElementDomainDao) {
        val formKey = WidgetUtils.formKey(element)

        Places.createClient(requireContext())

        val container = formBuilder?.container ?: return
        // A missing or mistyped view ends in the catch and yields null, which skips all
        // autocomplete setup below.
        val autoCompleteBinder: FrameLayout? = try {
            container.findViewWithTag<FrameLayout>(WidgetUtils.autoCompleteKey(element))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (autoCompleteBinder != null) {
            autoCompleteBinder.visibility = View.VISIBLE
            val autocompleteFragment: AutocompleteSupportFragment? = try {
                // FragmentManager.findFragment returns the fragment that owns this layout, and the
                // last AutocompleteSupportFragment among its children is used; its throw when no
                // owner exists is caught and gives null.
                container.findViewWithTag<FrameLayout>(WidgetUtils.autoCompleteKey(element))
                    ?.let { layout ->
                        FragmentManager.findFragment<Fragment>(layout)
                            .childFragmentManager
                            .fragments
                            .lastOrNull { it is AutocompleteSupportFragment } as? AutocompleteSupportFragment
                    }
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }

            if (autocompleteFragment != null) {
                // A result stored by an earlier selection for this form key pre-fills the search
                // text when the form is rebuilt.
                val currentLocationResult = createViewModel.locationResults[formKey]
                if (currentLocationResult != null) {
                    autocompleteFragment.setText(currentLocationResult.placeName)
                }
                autocompleteFragment.setHint(getString(R.string.search_location))

                autocompleteFragment.view?.findViewById<AppCompatEditText?>(R.id.places_autocomplete_search_input)?.setTextAppearance(
                    R.style.EditTextUnderline
                )

                // Specify the types of place data to return.
                autocompleteFragment.setPlaceFields(
                    listOf(
                        Place.Field.ID,
                        Place.Field.NAME,
                        Place.Field.LAT_LNG
                    )
                )
                // Restricts autocomplete results to the country code "id".
                autocompleteFragment.setCountry("id")

                autocompleteFragment.setOnPlaceSelectedListener(object : PlaceSelectionListener {
                    override fun onPlaceSelected(place: Place) {
                        val placeName = place.name
                        val latlng = place.latLng
                        val currentLocationResult = createViewModel.locationResults[formKey]
                        // Coordinates come from place.latLng, else from the earlier result for this
                        // key, or 0.0 when there is none.
                        val lat = latlng?.latitude ?: currentLocationResult?.lat ?: 0.0
                        val lng = latlng?.longitude ?: currentLocationResult?.lng ?: 0.0
                        // Overwrites any earlier result for this key, so the map holds only the
                        // latest choice per location element.
                        createViewModel.locationResults[formKey] = LocationResultDomainDao(
                            formKey, lat, lng, place.id, place.name
                        )

                        // Update map to show selected location
                        if (latlng != null) {
                            formBuilder?.let { widgetBuilder ->
                                val mapFragment = widgetBuilder.findMapFragment(element)
                                if (mapFragment != null) {
                                    // The map only moves when the place has coordinates; a
                                    // fallback from the old result or 0.0 is stored but not shown.
                                    mapFragment.getMapAsync(LatLngMapCallback(latlng, 1))
                                }
                            }
                        }

                        // Writes the place name into form element 0, so the visible field follows
                        // the selection even if the name is null.
                        setElementText(0, placeName)
                    }
                    override fun onError(status: Status) {}
                })
            }
        }
    }

    override fun addAttachment(path: String?) {
        // A null position becomes -1, which skips OCR and only adds the attachment.
        val selectedFile = createViewModel.selectedFilePosition.value ?: -1

        if (selectedFile == 0) {
            // Loading shows the overlay and every other state hides it; only Success writes a
            // value.
            createViewModel.snapstrukLiveData.observe(this@CreateSnapstrukRequestFragment) { state ->
                when (state) {
                    is Loading<*> -> {
                        showOverlay()
                    }

                    is Success<*> -> {
                        hideOverlay()
                        (state.value as SnapstrukOCRDomainDao).sum?.let {
                            setElementText(2, it)
                        }
                    }

                    is Failure<*> -> {
                        hideOverlay()
                    }

                    else -> {
                        hideOverlay()
                    }
                }
            }

            createViewModel.getSnapstrukOcr("" + path)
        }

        // Runs whether or not OCR was started, so the attachment is always added through the
        // parent.
        super.addAttachment(path)
    }

    override fun deleteDraft() {
        // The observer is registered before saveDraft starts, so the saved state reaches
        // handleSaveDraftState.
        createViewModel.draftSavedLiveData.observe(this@CreateSnapstrukRequestFragment) {
            handleSaveDraftState(it)
        }
        createViewModel.saveDraft(
            serviceName = serviceName,
            dataId = dataId,
            draftId = draftId,
            identifierId = 5,
            passId = passId,
            note = null,
            formResult = getFormValue()
        )
    }

    fun setElementText(index: Int, text: String?) {
        val formBuilder = createViewModel.getFormBuilder()
        if (formBuilder == null) {
            return
        }

        // A null element ends the method quietly, so a form without this index is left as it is.
        val element = formBuilder.elements[index]
        if (element == null) {
            return
        }

        try {
            // A missing view or one of another type fails inside the try and only prints the stack
            // trace.
            val editText = binding.layoutForm.findViewWithTag<EditText>(WidgetUtils.formKey(element))
            editText.setText(text)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        const val SNAPSTRUK_LABEL = "Snapstruk"
        /**
         * Read and removed in onBeforeFormReady, so a path stored under this key serves one form
         * start.
         */
        const val FILE_PATH_KEY = "SNAPSTRUK_FILE_PATH"
    }
}
