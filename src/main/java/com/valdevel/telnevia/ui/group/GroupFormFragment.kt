/*
 * Shows one group's sub-form, rebuilt from two JSON strings that openForm leaves in PrefsStore,
 * and hands the edited or deleted group back to the previous screen as a GroupResultDomainDao
 * stored under "GROUP_DETAIL_RESULT". onInit reads and removes those strings, then onFirstStart
 * renders the form through WidgetBuilder. When an active type 9 or 10 element exists, location
 * permission and settings are checked after a delay, and fused location fixes fill userLatitude
 * and userLongitude. Map camera moves are kept per form key in locationResultsByKey, and the
 * submit handler passes that map and the chosen coordinates to WidgetHelper to build the result.
 * Element selections feed areaViewModel and a debounced GroupFormRefresher posted on mainHandler.
 */
package com.valdevel.telnevia.ui.group

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.c_2
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.h1_2
import androidx.fragment.app.Fragment
import com.valdevel.component_base_feature.BaseAppActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.BaseFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import app.fragment.callbacks.UiState as ViewState
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.ElementResultDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderResultDomainDao
import com.valdevel.domain_form_builder.data.GroupResultDomainDao
import com.valdevel.domain_form_builder.data.LocationResultDomainDao
import com.valdevel.telnevia.ui.create.AreaBuilderViewModel
import com.valdevel.feature_quatatec_lite.R
import com.valdevel.feature_quatatec_lite.databinding.FragmentCreateMyrequestBinding
import com.valdevel.form_builder.WidgetBuilder
import com.valdevel.form_builder.WidgetChecker as WidgetHelper
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import app.formbuilder.WidgetUtils
import app.group.GroupFormLocationCallback
import app.group.GroupFormSpinnerBulkUpdate
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefsStore
import util.KeyboardUtils
import java.math.BigDecimal
import java.text.DecimalFormat

class GroupFormFragment : BaseAppFragment() {

    /**
     * Collects selected elements through addElement and supplies the bulk spinner data that
     * setupSpinnerObserver loads.
     */
    private val areaViewModel: AreaBuilderViewModel by viewModel()

    /**
     * 0.0 means no fix yet. updateLocation accepts a fix only while either coordinate is still
     * 0.0, and submit is blocked while either is 0.0 and location is needed.
     */
    private var userLatitude = 0.0
    private var userLongitude = 0.0

    /**
     * Set from a stored type 9 result. At submit each nonzero place coordinate replaces the
     * matching user coordinate, axis by axis.
     */
    private var placeLatitude = 0.0
    private var placeLongitude = 0.0

    /**
     * The last refresher posted on mainHandler. It is removed before a new one is posted and again
     * in onDestroyView, so no more than one is waiting.
     */
    var pendingRefresh: Runnable? = null

    private var parentElement : ElementDomainDao? = null
    private var viewerForm : FormBuilderDomainDao? = null
    private var formBuilder : WidgetBuilder? = null

    /**
     * Index of the group entry being edited, or WidgetUtils.noIndex for a new entry. It picks the
     * Add or Update label, gates the delete menu and is sent back in GroupResultDomainDao.
     */
    private var passedData = WidgetUtils.noIndex
    /**
     * Mode value: 0 or WidgetUtils.modeAll selects viewerForm.elements, any other value selects
     * officerElements, and WidgetUtils.modeOfficer also affects hasResponsibility.
     */
    private var passedId = 0

    private var locationRequest: LocationRequest? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    /**
     * Elements keyed by WidgetUtils.formKey, filled in populateForm. updateLocation walks them to
     * recenter their maps, and a repeated key keeps the later element.
     */
    private val elementsByKey = HashMap<String, ElementDomainDao>()
    /**
     * Per form key, the last map center plus place id and name. Seeded by restoreLocationResult
     * for type 10 results that have a placeId, then replaced on every camera move.
     */
    private val locationResultsByKey = HashMap<String, LocationResultDomainDao>()

    private val binding by FragmentAutoClearedValueBinding(FragmentCreateMyrequestBinding::bind)

    override fun getLayoutId(): Int = R.layout.fragment_create_myrequest

    override fun onInit() {
        // Both arguments are keyed by string resources, and a missing value falls back to noIndex
        // or 0.
        passedData = requireArguments().getInt(getString(R.string.pass_data), WidgetUtils.noIndex)
        passedId = requireArguments().getInt(getString(R.string.pass_id), 0)

        // The parent element and form come through PrefsStore, written by openForm, not through
        // the arguments. If the conversion throws, navigateUp is called but onInit goes on. Each
        // key is deleted right after it is read, so a stored value is consumed by one onInit.
        var textExtra = PrefsStore.get("GROUP_DETAIL_PARENT")
        try {
            parentElement = ValdevelApp.gson.b(ElementDomainDao::class.java, textExtra)
        } catch (e: Exception) {
            navigateUp()
            e.printStackTrace()
        }
        PrefsStore.delete("GROUP_DETAIL_PARENT")

        textExtra = PrefsStore.get("GROUP_DETAIL_VIEWER")
        try {
            viewerForm = ValdevelApp.gson.b(FormBuilderDomainDao::class.java, textExtra)
        } catch (e: Exception) {
            navigateUp()
            e.printStackTrace()
        }
        PrefsStore.delete("GROUP_DETAIL_VIEWER")
    }

    override fun onFirstStart() {

        // When there is no responsibility the submit button keeps whatever visibility the layout
        // gives it.
        if (hasResponsibility()) {
            binding.btnSubmit.visibility = View.VISIBLE
        }

        // Menu creation is rerun now that passedData and viewerForm are known, because
        // onCreateOptionsMenu depends on both.
        activity.let {
            if (it is BaseAppActivity) {
                it.invalidateOptionsMenu()
            }
        }

        // The shared layout also holds a list, a guide and a note section that this form does not
        // use.
        binding.let {
            it.rvRequirement.visibility = View.GONE
            it.llGuid.visibility = View.GONE
            it.llNote.visibility = View.GONE
        }

        binding.btnSubmit.text = if (passedData == WidgetUtils.noIndex)
            getString(R.string.add)
        else
            getString(R.string.update)

        // Rendering happens here, after onInit has loaded viewerForm, and populateForm returns
        // early when that failed.
        populateForm()
    }

    override fun loadData() {
    }

    override fun setupListeners() {

        val submitButton = binding.btnSubmit
        // The listener keeps a reference to this fragment and reads its state at click time, not
        // at setup.
        submitButton.setOnClickListener(SubmitClickListener(submitButton, this))

        // leadingIconView comes from the base class. When it is null, no back handler is attached.
        val leadingIconView = leadingIconView ?: return
        leadingIconView.setOnClickListener(BackClickListener(leadingIconView, this))
    }


    /**
     * Builds a WidgetBuilder on binding.layoutForm, indexes the elements of the current mode,
     * restores stored locations, renders, attaches the map listener and schedules the location
     * start. onRequestPermissionsResult calls it again after a grant, which repeats all of these
     * steps on the same layout.
     */
    private fun populateForm() {

        // Opens a nested form as a new entry (noIndex). A null formDetail is ignored.
        fun requestForm(parent: ElementDomainDao, formDetail: FormBuilderDomainDao?) {
            if (formDetail != null) openForm(this@GroupFormFragment, parent, formDetail, WidgetUtils.noIndex, passedId)
        }

        // Existing nested items open for editing at indexToEdit only when hasResponsibility is
        // true. Otherwise GroupDetailFragment is launched with the same form and mode.
        fun requestFormResponsibility(indexToEdit: Int, parent: ElementDomainDao, formDetail: FormBuilderDomainDao) {
            if (hasResponsibility())
                openForm(this@GroupFormFragment, parent, formDetail, indexToEdit, passedId)
            else
                GroupDetailFragment.launch(this@GroupFormFragment, formDetail, passedId)
        }

        // Runs on element selection. Elements with exactly one option are skipped. The index comes
        // from the selected option's value when it holds a semicolon, else from
        // WidgetBuilder.parseSelectedIndex, and stays null when no parent value is given.
        val callback = fun(value : ElementDomainDao?, e : ElementDomainDao) {
            if (e.options.size != 1) {

                var index: Int? = null
                value?.let { parentElement ->
                    val selectedOption = WidgetHelper.findSelectedOption(binding.layoutForm, parentElement)
                    selectedOption?.value?.let { text->
                        if (text.contains(";")) {
                            // For example, an option value "3;North" yields index 3.
                            val indexAsText = text.split(";")[0]
                            index = indexAsText.toInt()
                        }
                    }

                    if (index == null) {
                        index = WidgetBuilder.parseSelectedIndex(parentElement)
                    }
                }
                areaViewModel.addElement(index, e)

                // Debounce the spinner data request while several triggers arrive
                pendingRefresh?.let(mainHandler::removeCallbacks)
                // Debounce: three selections within 300 ms each cancel the pending refresher, so
                // only the last one runs.
                GroupFormRefresher(this@GroupFormFragment).apply {
                    pendingRefresh = this
                    mainHandler.postDelayed(this, 300)
                }

            }
        }

        try {

            // Without a form there is nothing to render, so the fragment leaves at once.
            viewerForm ?: run {
                navigateUp()
                return
            }

            val widgetBuilder = WidgetBuilder(
                requireContext(),
                this@GroupFormFragment,
                binding.layoutForm,
                viewerForm!!,
                passedId,
                0,
                false,
                scrollView = binding.scrollView,
                onValueChanged = { value, formDetail ->
                    requestForm(value, formDetail)
                },
                onGroupItemChanged = { index, value, formDetail ->
                    requestFormResponsibility(index, value, formDetail)
                },
                onElementSelected = callback
            ).apply {

                // Kept so updateLocationForElement can find map fragments and the spinner bulk
                // update can reach the builder later.
                this@GroupFormFragment.formBuilder = this
            }

            // The same mode test as formElements below. Each element's saved result is restored
            // before rendering so the maps know their stored positions.
            if (0 == passedId || passedId == WidgetUtils.modeAll)
                viewerForm!!.elements.forEach { e -> elementsByKey[WidgetUtils.formKey(e)] = e; restoreLocationResult(e, e.elementResult) }
            else
                viewerForm!!.officerElements.forEach { e -> elementsByKey[WidgetUtils.formKey(e)] = e; restoreLocationResult(e, e.elementResult) }

            widgetBuilder.renderFormLayout()

            //set callback listener
            widgetBuilder.mapListener = object : WidgetBuilder.MapListener {

                // Keeps the previous placeId and placeName for this key and replaces only the
                // coordinates with the camera center, so the entry always holds the latest center.
                override fun onCameraMoved(map: GoogleMap, e: ElementDomainDao) {
                    val center = map.cameraPosition.target
                    val formKey = WidgetUtils.formKey(e)

                    var placeId : String? = null
                    var placeName : String? = null
                    val value = locationResultsByKey[formKey]
                    if (value != null) {
                        placeId = value.placeId
                        placeName = value.placeName
                    }

                    locationResultsByKey[formKey] = LocationResultDomainDao(formKey, center.latitude, center.longitude, placeId, placeName)
                }

                override fun onLocationClick(e: ElementDomainDao) {
                    // An explicit tap recenters on the user fix even when a stored location exists
                    // for this element.
                    updateLocationForElement(e, true)
                }

            }

            val formElements = mutableListOf<ElementDomainDao>()
            if (0 == passedId || passedId == WidgetUtils.modeAll)
                formElements.addAll(viewerForm!!.elements)
            else
                formElements.addAll(viewerForm!!.officerElements)

            // The first active location element (type 9 or 10 with status 1) in the current mode's
            // list. Location is requested only if one exists.
            val firstAreaLocation = formElements.firstOrNull { it ->
                (it.type == 9 || it.type == 10) && it.status == 1
            }

            if (firstAreaLocation != null) {
                // Posted 1000 ms later. isAdded stops the check if the fragment was detached in
                // the meantime.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    if (!isAdded) return@postDelayed
                    // Start tracking the location once the permissions are granted
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        requestLocationSettings()
                    } else {
                        // Request code 130 is matched in onRequestPermissionsResult, which
                        // rebuilds the form on a grant.
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ), 130
                        )
                    }
                }, 1000)
            }

        } catch (e: Exception) {
            // Any exception while building is printed, and the form may stay partly rendered.
            e.printStackTrace()
        }

    }

    /**
     * Seeds location state from a saved answer. Elements of other types, and a null result, leave
     * all state unchanged.
     */
    private fun restoreLocationResult(element: ElementDomainDao, elementResult: ElementResultDomainDao?) {

        if (elementResult != null) {

            // For type 9 the stored coordinates become placeLatitude and placeLongitude, but only
            // for authorized elements, and a value that fails to convert is ignored.
            if (element.type == 9) {

                val rawValue = elementResult.value

                if (WidgetUtils.isAuthorized(element)) {
                    val locationResultDomainDaoFromJson: LocationResultDomainDao? =
                        try { ValdevelApp.gson.b(LocationResultDomainDao::class.java, rawValue) } catch (e: Exception) { e.printStackTrace(); null }

                    locationResultDomainDaoFromJson?.let {
                        placeLatitude = it.lat
                        placeLongitude = it.lng
                    }
                }

            } else if (element.type == 10) {

                val rawValue = elementResult.value

                // For type 10 only results with a non-empty placeId are seeded. Maps without one
                // have no key, so updateLocationForElement centers them on the user fix.
                try {
                    val locationResultDomainDaoFromJson: LocationResultDomainDao? = ValdevelApp.gson.b(
                        LocationResultDomainDao::class.java,
                        rawValue
                    )

                    locationResultDomainDaoFromJson?.let { result ->
                        if (! result.placeId.isNullOrEmpty()) {
                            val formKey = WidgetUtils.formKey(element)
                            // The entry is rebuilt with the form key as its key field, so later
                            // camera moves overwrite the same key.
                            locationResultsByKey[formKey] = LocationResultDomainDao(
                                formKey,
                                result.lat,
                                result.lng,
                                result.placeId,
                                result.placeName
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

    }

    /**
     * Validates the form, sums the weighted score for type 13 parents, builds a text summary and,
     * when the rules pass, returns the group through setPreviousResult and leaves.
     */
    private class SubmitClickListener(
        view: View,
        private val fragment: GroupFormFragment
    ) : View.OnClickListener {

        /**
         * Runs 1400 ms after a click to clear focus and turn the button back on.
         */
        private class DelayedEnableRunnable(private val view: View) : Runnable {
            override fun run() {
                try {
                    KeyboardUtils.resetFocus(view)
                    if (view is TextView) {
                        view.isEnabled = true
                        view.isClickable = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onClick(view: View) {
            KeyboardUtils.hideKeyboard(view)
            // The button is disabled while the click is handled, so extra taps before the delayed
            // re-enable do nothing.
            if (view is TextView) {
                view.isEnabled = false
                view.isClickable = false
            }
            if (view.context != null) {
                c_2.j(view, ValdevelApp, view)
            }

            fragment.run {
                val formResultBuilder: FormBuilderResultDomainDao?

                val isValid: Boolean

                if (viewerForm != null) {

                    // Location elements need a fix first. This returns from run only, so the
                    // delayed re-enable below still runs.
                    if (isNeedToCollectLocation() && (userLatitude == 0.0 || userLongitude == 0.0)) {

                        showErrorMessage(getString(R.string.location_not_found_please_wait))
                        return@run

                    }

                    formResultBuilder = if (isNeedToCollectLocation() &&
                        (userLatitude == 0.0 || userLongitude == 0.0)
                    ) {

                        Toast.makeText(
                            requireContext(),
                            getString(R.string.location_not_found_please_wait),
                            Toast.LENGTH_SHORT
                        ).show()
                        null
                    } else {

                        try {
                            if (viewerForm != null) {
                                // Coordinates chosen per axis: with placeLatitude 0.0 and
                                // userLatitude -6.2, -6.2 is sent. A null result, or an exception,
                                // makes the form count as invalid and shows the mandatory-field
                                // message.
                                WidgetHelper(
                                    requireContext(),
                                    viewerForm!!,
                                    binding.layoutForm,
                                    passedId,
                                    if (placeLatitude == 0.0) userLatitude else placeLatitude,
                                    if (placeLongitude == 0.0) userLongitude else placeLongitude,
                                    locationResultsByKey,
                                    true
                                ).getFormBuilderResult()
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }

                    isValid = formResultBuilder != null

                } else {
                    formResultBuilder = null
                    isValid = true
                }

                if (isValid) {
                    // Score accumulation happens only when the parent is type 13. For each active
                    // element the last result with a matching elementId is used, and its option
                    // adds indeks × (bobot × indeksTerintegrasi). For example, 1 × (0.5 × 4) adds
                    // 2.0.
                    var sum = BigDecimal.valueOf(0)
                    var descriptionResult : String? = null
                    viewerForm!!.elements.filter { f -> f.status == 1 }.forEach { e ->

                        formResultBuilder!!.elementResults.lastOrNull { c -> c.elementId == e.elementId }
                            ?.let {

                                if (parentElement?.type == 13)
                                    it.value?.let { valueResult ->
                                        try {
                                            val options = e.options
                                            // Option and answer are compared as text, so values of
                                            // different types still match when they print the
                                            // same.
                                            val value = options.lastOrNull { "${it.value}" == "$valueResult" }
                                            value?.let { option ->
                                                val plus = e.indeks.multiply(e.bobot.multiply(option.indeksTerintegrasi))
                                                sum = sum.add(plus)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    }

                                // Location answers show the location_exist text when present.
                                // Other answers show rawValue, and any empty answer shows "-".
                                val value: String =
                                    if (it.type == 10 || it.type == 9) if (! TextUtils.isEmpty(it.rawValue)) {
                                        ValdevelApp.getAppContext().getString(R.string.location_exist)
                                    } else "-" else {
                                        if (! TextUtils.isEmpty(it.rawValue)) it.rawValue!!
                                        else "-"
                                    }

                                // Lines take the form "question ? value" joined by newlines, for
                                // example "Color ? Red\nPlace ? -".
                                descriptionResult = if (descriptionResult.isNullOrEmpty()) {
                                    "${it.question} ? $value"
                                } else {
                                    descriptionResult + "\n" + "${it.question} ? $value"
                                }

                                // The matched result is written back onto the element, so the form
                                // that is sent back carries the answers.
                                e.elementResult = it

                            }
                    }

                    // Officer elements go through the same steps. sum and descriptionResult carry
                    // on from the elements loop, so both lists add to one score and one summary.
                    viewerForm!!.officerElements.filter { f -> f.status == 1 }.forEach { e ->

                        formResultBuilder!!.elementResults.lastOrNull  { c -> c.elementId == e.elementId }
                            ?.let {

                                if (parentElement?.type == 13)
                                    it.value?.let { valueResult ->
                                        try {
                                            val options = e.options
                                            val value = options.lastOrNull { "${it.value}" == "$valueResult" }
                                            value?.let { option ->
                                                val plus = e.indeks.multiply(e.bobot.multiply(option.indeksTerintegrasi))
                                                sum = sum.add(plus)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    }

                                val value: String =
                                    if (it.type == 10 || it.type == 9) if (! TextUtils.isEmpty(it.rawValue)) {
                                        ValdevelApp.getAppContext().getString(R.string.location_exist)
                                    } else "-" else {
                                        if (! TextUtils.isEmpty(it.rawValue)) it.rawValue!!
                                        else "-"
                                    }

                                descriptionResult = if (descriptionResult.isNullOrEmpty()) {
                                    "${it.question} ? $value"
                                } else {
                                    descriptionResult + "\n" + "${it.question} ? $value"
                                }

                                e.elementResult = it

                            }
                    }

                    viewerForm!!.description = descriptionResult

                    // Starts as passing. Only a type 13 parent can fail it.
                    var rule = true
                    parentElement?.apply {

                        if (type == 13) {

                            val indeksKumulatif = this.indeksKumulatif
                            // Used only in error messages. For example, 2.456 is shown as "2.46".
                            val displaySum = DecimalFormat("##.##").format(sum)
                            // Operator type 0 requires sum >= indeksKumulatif, and type 1 requires
                            // sum <= indeksKumulatif. Any other value passes only when sum differs
                            // from it. All three compare values, so 2.0 and 2.00 count as equal.
                            when (this.indeksKumulatifOperatorType) {
                                0 ->
                                    if (sum >= indeksKumulatif) {
                                        rule = true
                                    } else {
                                        showErrorMessage(getString(R.string.bobot_not_less_than, "" + displaySum, "" + indeksKumulatif))
                                        rule = false
                                    }
                                1 ->
                                    if (sum <= indeksKumulatif) {
                                        rule = true
                                    } else {
                                        showErrorMessage(getString(R.string.bobot_not_greater_than, "" + displaySum, "" + indeksKumulatif))
                                        rule = false
                                    }
                                else ->
                                    if (sum.compareTo(indeksKumulatif) != 0) {
                                        rule = true
                                    } else {
                                        showErrorMessage(getString(R.string.bobot_not_equals_than, "" + displaySum, "" + indeksKumulatif))
                                        rule = false
                                    }
                            }
                        }

                    }

                    if (rule) {
                        // The false flag marks an add or update. The delete path in
                        // onOptionsItemSelected sends the same type with true.
                        val groupResultDomainDao =
                            GroupResultDomainDao(
                                passedData,
                                viewerForm,
                                false
                            )

                        setPreviousResult(
                            ValdevelApp.gson.toJson(
                                groupResultDomainDao
                            ),
                            "GROUP_DETAIL_RESULT"
                        )

                        navigateUp()
                    }
                } else {
                    showErrorMessage(getString(R.string.mandatory_field_must_be_filled))
                }
            }

            // The re-enable is scheduled on every path, including validation failures and the
            // early location return.
            try {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(DelayedEnableRunnable(view), 1400)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * False only in officer mode with a loaded form whose isMyResponsibility is false. openForm
     * sets that flag from WidgetUtils.isAuthorized on the parent.
     */
    private fun hasResponsibility() : Boolean {
        return passedId != WidgetUtils.modeOfficer || viewerForm == null || viewerForm!!.isMyResponsibility
    }

    /**
     * The missing-permission lint is suppressed because both permissions are checked again inside
     * the success listener before updates start.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationSettings() {
        // Asks for high accuracy with no wait between updates and stops after two updates.
        locationRequest = LocationRequest.create().apply {
            interval = 0
            fastestInterval = 0
            numUpdates = 2
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest!!)

        val settingsClient = LocationServices.getSettingsClient(requireContext())
        val task = settingsClient.checkLocationSettings(builder.build())

        // When settings allow it, updates go to GroupFormLocationCallback on the main looper, and
        // lastLocation is read as a quicker first value. updateLocation keeps whichever fix
        // arrives first.
        task.addOnSuccessListener { locationSettingsResponse ->

            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                showOverlay()
                locationCallback = GroupFormLocationCallback(this)
                fusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(requireActivity())
                fusedLocationClient!!.requestLocationUpdates(
                    locationRequest!!,
                    locationCallback!!,
                    Looper.getMainLooper()
                )
                fusedLocationClient!!.lastLocation.addOnCompleteListener { lastLocationTask ->
                    if (lastLocationTask.isSuccessful) {
                        lastLocationTask.result?.let {
                            updateLocation(it.latitude, it.longitude)
                        }
                    }
                }

            }

        }

        // A resolvable settings failure opens the system resolution. Its result comes back with
        // code 232 in onActivityResult. Other failures are ignored.
        task.addOnFailureListener { e: Exception ->
            if (e is ResolvableApiException) {
                try {
                    startIntentSenderForResult(e.resolution.intentSender, 232, null, 0, 0, 0, null)
                } catch (sendEx: IntentSender.SendIntentException) {
                    sendEx.printStackTrace()
                }
            }
        }
    }

    /**
     * Looks only at viewerForm.elements, not officerElements, for an active type 9 or 10 element.
     * A null form means no location is needed.
     */
    private fun isNeedToCollectLocation(): Boolean {

        viewerForm?.let {

            return it.elements.any { e -> (e.type == 10 || e.type == 9) && e.status == 1 }

        }

        return false
    }

    override fun onRequestPermissionsResult(requestCode : Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 130) {

            // Counts every result that was not granted. An empty grantResults gives 0, so the form
            // is rebuilt.
            var denied = 0
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    denied += 1
                }
            }

            // A denial only matters when the form has location elements. Otherwise the form is
            // rebuilt without location.
            if (denied > 0 && isNeedToCollectLocation()) {
                showLocationPermissionDenied()
                return
            }

            populateForm()
        }
    }

    /**
     * Cancelling the settings dialog leaves the screen when location is needed. Any other result
     * runs the settings check again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 232) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (isNeedToCollectLocation()) showLocationPermissionDenied()
            } else requestLocationSettings()
        }
    }

    /**
     * The message includes the form title, and the fragment then leaves.
     */
    private fun showLocationPermissionDenied() {
        Toast.makeText(
            requireContext(),
            getString(R.string.please_allow_location_permission_for_access_this_services, viewerForm?.title),
            Toast.LENGTH_SHORT
        ).show()
        navigateUp()
    }

    override fun onStart() {
        super.onStart()

        // Also guards the null-form case at each start, since onInit only navigates away and does
        // not stop later callbacks.
        if (viewerForm == null) {
            navigateUp()
            return
        }

        showToolbarWithDefaults(viewerForm!!.title, null, 0)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Delete is offered only for an existing entry (index above noIndex) that the user is
        // responsible for.
        if (passedData > WidgetUtils.noIndex && hasResponsibility())
            menu.add(getString(R.string.delete))
                .setTitle(getString(R.string.delete))
                .setIcon(R.drawable.ic_delete)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {

            android.R.id.home -> {
                navigateUp()
            }
            else -> {
                AlertDialog.Builder(requireContext()).apply {

                    setTitle(getString(R.string.alert))
                    setMessage(getString(R.string.delete_data_question))
                    setCancelable(false)

                    setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                        dialog.dismiss()

                        // Sends the same index and form with the deleted flag true under the same
                        // result key, then leaves.
                        setPreviousResult(
                            ValdevelApp.gson.toJson(
                                GroupResultDomainDao(passedData, viewerForm, true)
                            ),
                            "GROUP_DETAIL_RESULT"
                        )

                        navigateUp()
                    }

                    setNegativeButton(getString(R.string.no)) { dialog, _ ->
                        dialog.dismiss()
                    }

                }.create().apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
            }

        }
        // Returns false for every item, including home and delete.
        return false
    }

    override fun onDestroyView() {

        // Pending refreshes and location updates are removed before the view is gone, so their
        // callbacks cannot run against the cleared binding.
        pendingRefresh?.let(mainHandler::removeCallbacks)

        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }

        super.onDestroyView()
    }

    private class BackClickListener(
        view: View,
        private val fragment : GroupFormFragment
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            if (view.context != null) {
                c_2.j(view, ValdevelApp, view)
            }
            // Leaves the screen without any result, so the previous screen receives nothing.
            fragment.navigateUp()
        }
    }

    /**
     * Only the first fix is stored: once both coordinates are nonzero, later calls change nothing.
     * That first fix recenters every indexed element's map, subject to the checks in
     * updateLocationForElement.
     */
    fun updateLocation(latitude: Double, longitude: Double) {

        if (userLatitude == 0.0 || userLongitude == 0.0) {
            userLatitude = latitude
            userLongitude = longitude

            for ((key, element) in elementsByKey) {
                updateLocationForElement(element, false)
            }
        }
    }

    private fun updateLocationForElement(e: ElementDomainDao, isAutoCentered: Boolean) {

        // Nothing happens before a fix exists. findMapFragment yields null for elements without a
        // map.
        if (userLatitude != 0.0 && userLongitude != 0.0) {

            formBuilder?.findMapFragment(e)?.let {
                it.getMapAsync { map ->
                    if (isAutoCentered || !locationResultsByKey.containsKey(WidgetUtils.formKey(e))) {
                        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(userLatitude, userLongitude)))
                    }
                }
            }

        }

    }

    fun setupSpinnerObserver() {

        // Loads bulk spinner data only while the area data is unsaved and both selected areas and
        // elements exist. Success calls back here, so loading repeats while these conditions still
        // hold.
        if (! areaViewModel.isSaved && areaViewModel.selectedAreaIds.size > 0 && areaViewModel.selectedElements.size > 0) {

            areaViewModel.elementsLiveData.observe(this, ::handleSpinnerBuilderBulkDataState)

            areaViewModel.loadSpinnerBuilderBulkData()
        }

    }

    private fun handleSpinnerBuilderBulkDataState(state: ViewState<*>) {

        when (state) {
            is ViewState.Loading -> {
            }

            is ViewState.Success -> {
                // An unchecked cast: the Success value is taken as the element list.
                val data = state.value as List<ElementDomainDao>

                formBuilder?.let { builder ->
                    h1_2.L {
                        GroupFormSpinnerBulkUpdate(data, builder).run()
                    }
                }

                setupSpinnerObserver()
            }

            is ViewState.Failure -> {
            }

            is ViewState.Idle -> {
            }
        }
    }

    companion object {

        /**
         * Prepares and opens a nested group form. Parent and form travel as JSON in PrefsStore
         * under the keys onInit reads, so a second call before the target reads them overwrites
         * both.
         */
        fun openForm(
            fragment: Fragment,
            parent: ElementDomainDao,
            formDetail: FormBuilderDomainDao,
            requestCode: Int,
            passId: Int
        ) {

            // Sets the flag on the caller's formDetail before it is converted, so
            // hasResponsibility in the opened fragment sees it.
            formDetail.isMyResponsibility = WidgetUtils.isAuthorized(parent)

            val gson = ValdevelApp.gson

            PrefsStore.put(
                "GROUP_DETAIL_PARENT",
                gson.toJson(
                    parent
                )
            )

            PrefsStore.put(
                "GROUP_DETAIL_VIEWER",
                gson.toJson(
                    formDetail
                )
            )

            // requestCode and passId are formatted into the telnevia_group_form URI, which
            // BaseFragment.navigateTo then opens.
            Uri.parse(ValdevelApp.getAppContext().getString(R.string.telnevia_group_form, requestCode, passId)).also {
                BaseFragment.navigateTo(fragment, it)
            }

        }

    }


}
