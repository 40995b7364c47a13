/*
 * Builds Android views for a dynamic form described by a FormBuilderDomainDao, either as editable
 * input widgets or as read-only label/value rows. A WidgetBuilder is created around a host
 * fragment and a container, and build() picks one of two paths. renderFormLayout dispatches each
 * element through buildWidget, and renderForm goes through addElementView. The element's numeric
 * type picks the widget. The mode, the preview flag and per-element authorization decide which
 * element lists are drawn and whether a widget is editable. Views are found again later by string
 * tags, so the tag formats set while building must match the lookups in setSpinnerLoading,
 * refreshOptions, updateGroupItem and findMapFragment. Cascading area spinners report user choices
 * back to the caller through onElementSelected, and the caller answers by filling options and
 * calling refreshOptions.
 */
package com.valdevel.form_builder

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.valdevel.domain_form_builder.data.ElementDomainDao
import com.valdevel.domain_form_builder.data.FormBuilderDomainDao
import com.valdevel.form_builder.R
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import app.blog.listener.BlogChipClickListener
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_form_builder.data.LocationResultDomainDao
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import app.helper.DateFormatter
import formatter.NumberFormatter
import app.formbuilder.FormBuilderAdapter
import app.formbuilder.FormFieldClickListener
import app.formbuilder.FormMapReadyCallback
import interceptor.ScrollInterceptor
import app.formbuilder.WidgetUtils
import helper.DimensUtil
import helper.KeyboardUtils
import kotlinx.coroutines.runBlocking
import prefs.PrefsStore as PreferenceHelper

/**
 * Holds one form and renders it into container. Map fragments are hosted in the child fragment
 * manager of fragment. mode and preview steer every builder method, and sizeMode only changes
 * label and input text sizes. onValueChanged is fired by the add buttons of group widgets with the
 * element and its groupBuilder template. onGroupItemChanged forwards taps from group list adapters
 * with the item position. onElementSelected(parent, child) asks the caller to load the options of
 * child, where parent is null for the first level.
 */
open class WidgetBuilder(
    val context: Context,
    val fragment: Fragment,
    val container: LinearLayout,
    val formBuilder: FormBuilderDomainDao,
    val mode: Int,
    val sizeMode: Int,
    val preview: Boolean,
    val skipHidden: Boolean = true,
    val scrollView: NestedScrollView? = null,
    val onValueChanged: (ElementDomainDao, FormBuilderDomainDao) -> Unit,
    val onGroupItemChanged: (Int, ElementDomainDao, FormBuilderDomainDao) -> Unit,
    val onElementSelected: (ElementDomainDao?, ElementDomainDao) -> Unit
) {
    /**
     * Callback for location widgets. buildLocationWidget calls onCameraMoved with the map and its
     * element each time a map fragment reports it is ready.
     */
    interface MapListener {
        fun onCameraMoved(map: GoogleMap, e: ElementDomainDao)
        fun onLocationClick(e: ElementDomainDao)
    }
    var mapListener: MapListener? = null

    /**
     * Set to true by renderForm. Once set, unauthorized elements in officer mode (and in other
     * non-zero modes when the element lists authorizations) make the location and group builders
     * return null instead of a read-only view.
     */
    var submitted = false

    /** Renders the form: read-only values in preview, editable widgets otherwise. */
    fun build() = if (preview) renderForm() else renderFormLayout()

    /**
     * Editable rendering path. Officer mode draws only officerElements. Mode 0 and modeAll draw
     * only elements. Any other mode draws elements followed by officerElements. Each built widget
     * goes into one vertical layout, and that layout is then appended to container.
     */
    fun renderFormLayout() {
        val e = formBuilder
        // This check runs before clearChildFragments, so when nothing is visible the views already
        // in container stay as they were.
        if (!hasVisibleElements(e)) return

        clearChildFragments(fragment, container)
        val layout = LinearLayout(context)
        layout.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layout.orientation = LinearLayout.VERTICAL
        layout.tag = WidgetUtils.formKeyPrefix + e.formId
        // The block has no suspension points, so runBlocking simply runs the loops synchronously
        // on the calling thread.
        runBlocking {
            when {
                mode == WidgetUtils.modeOfficer -> {
                    for (element in e.officerElements) buildWidget(this@WidgetBuilder, element)?.let { layout.addView(it) }
                }
                mode != 0 && mode != WidgetUtils.modeAll -> {
                    for (element in e.elements) buildWidget(this@WidgetBuilder, element)?.let { layout.addView(it) }
                    for (element in e.officerElements) buildWidget(this@WidgetBuilder, element)?.let { layout.addView(it) }
                }
                else -> {
                    for (element in e.elements) buildWidget(this@WidgetBuilder, element)?.let { layout.addView(it) }
                }
            }
        }
        // The form layout is added even when every buildWidget call returned null and it has no
        // children.
        container.addView(layout)
    }

    /**
     * Read-only rendering path, with the same mode rules as renderFormLayout. Here old child
     * fragments and views are cleared first, so an invisible form leaves container empty.
     */
    fun renderForm() {
        clearChildFragments(fragment, container)
        // Must be set before the element loop, because the location and group builders read it to
        // drop unauthorized officer widgets.
        submitted = true
        val e = formBuilder
        if (!hasVisibleElements(e)) return

        val layout = LinearLayout(context)
        layout.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layout.orientation = LinearLayout.VERTICAL
        layout.tag = WidgetUtils.formKeyPrefix + e.formId
        runBlocking {
            when {
                mode == WidgetUtils.modeOfficer -> {
                    for (element in e.officerElements) addElementView(layout, element, 0)
                }
                mode != 0 && mode != WidgetUtils.modeAll -> {
                    for (element in e.elements) addElementView(layout, element, 0)
                    for (element in e.officerElements) addElementView(layout, element, 0)
                }
                else -> {
                    for (element in e.elements) addElementView(layout, element, 0)
                }
            }
        }

        // Nothing is added when every element was skipped, which keeps container empty instead of
        // holding an empty layout.
        if (layout.childCount == 0) return

        container.addView(layout)

    }

    /**
     * Appends the read-only view of one element to layout. Types 9 and 10, 11 (non-header), 12, 13
     * and 14 get their own builders. Every other type gets a label plus a value line, which shows
     * "-" when there is no value. The value line is skipped for headers. i is 12 only when the
     * call comes from renderLinked, and it selects the semicolon-split display of linked values.
     */
    fun addElementView(layout: LinearLayout, e: ElementDomainDao, i: Int) {
        if (!isVisible(e)) {
            return
        }
        if (e.type == 10 || e.type == 9) {
            buildLocationWidget(e)?.let { layout.addView(it) }
        } else if (e.type == 11 && !WidgetUtils.isHeader(e.type, e.subType)) {
            buildOfficerGroup(e)?.let { layout.addView(it) }
        } else if (e.type == 12) {
            buildAreaLayout(e)?.let { layout.addView(it) }
        } else if (e.type == 13) {
            buildGroupList(e)?.let { layout.addView(it) }
        } else if (e.type == 14) {
            buildRecyclerGroup(e)?.let { layout.addView(it) }
        } else {
            layout.addView(buildLabel(e))
            if (!WidgetUtils.isHeader(e.type, e.subType)) {
                var value = "-"
                // Linked area values are stored as several parts separated by ';', and only the
                // last part is shown. For example, "12;Name" displays "Name", and a value without
                // ';' is shown as is.
                if (i == 12) {
                    val valueView = TextView(context)
                    valueView.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    valueView.tag = WidgetUtils.titleKey(e)
                    WidgetUtils.setMarginsDp(valueView, top = 8)
                    e.elementResult?.let { result ->
                        try {
                            val raw = "" + result.value
                            value = if (raw.contains(";")) raw.split(";").last() else raw
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                    valueView.text = value
                    valueView.setTextColor(ContextCompat.getColor(context, R.color.black_2))
                    valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.font_medium))
                    layout.addView(valueView)
                } else {
                    val valueView = TextView(context)
                    valueView.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    valueView.tag = WidgetUtils.titleKey(e)
                    WidgetUtils.setMarginsDp(valueView, top = 8)
                    val result = e.elementResult
                    var text: String?
                    if (result != null) {
                        text = result.value
                        // For option-based elements the stored comma-separated values are mapped
                        // to option texts. The result follows the order of e.options, not the
                        // stored order. For example, "3,1" with options 1=A, 2=B, 3=C shows "A,
                        // C". Stored values that match no option are dropped silently.
                        if (e.options.size > 0) {
                            // stored value holds the selected option values separated by commas
                            val selected = ArrayList<String>()
                            if (!TextUtils.isEmpty(text)) {
                                if (text!!.contains(",")) {
                                    selected.addAll(text.split(","))
                                } else {
                                    selected.add(text)
                                }
                            }
                            text = e.options.filter { selected.contains("" + it.value) }
                                .map { it.text }
                                .joinToString(", ")
                        }
                    } else {
                        text = null
                    }
                    // Both a missing result and a mapping that matched no option fall back to "-".
                    valueView.text = if (text.isNullOrEmpty()) value else text
                    valueView.setTextColor(ContextCompat.getColor(context, R.color.black_2))
                    valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.font_medium))
                    layout.addView(valueView)
                }
            }
        }
    }

    /**
     * Label used in read-only views. Headers get a bold, larger, darker style with a 24dp top
     * margin. Other elements get a small grey style with a 12dp top margin. The label is tagged
     * with titleKey(e), the same tag as the value line below it.
     */
    fun buildLabel(e: ElementDomainDao): TextView {
        val label = TextView(context)
        label.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        label.tag = WidgetUtils.titleKey(e)
        label.text = e.label
        var dimension = context.resources.getDimension(R.dimen.font_small)
        if (WidgetUtils.isHeader(e.type, e.subType)) {
            WidgetUtils.setMarginsDp(label, top = 24)
            label.setTypeface(label.typeface, Typeface.BOLD)
            label.setTextColor(ContextCompat.getColor(context, R.color.black_1))
            dimension = context.resources.getDimension(R.dimen.font_medium)
        } else {
            WidgetUtils.setMarginsDp(label, top = 12)
            label.setTextColor(ContextCompat.getColor(context, R.color.grey_2))
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
        return label
    }

    /**
     * Shared label factory for editable widgets and section captions. required adds an asterisk
     * drawable at the end with 4dp padding. With sizeMode 0 the label is always large and black.
     * In any other sizeMode, withDescription switches from medium grey to bold, large and black,
     * which is how the applicant and officer section captions are styled.
     */
    fun createLabel(tag: String?, text: String?, required: Boolean, withDescription: Boolean): TextView {
        val label = TextView(context)
        label.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        tag?.let { label.tag = it }
        WidgetUtils.setMarginsDp(label, top = 16)
        label.typeface = ResourcesCompat.getFont(context, R.font.nunito)
        if (required) {
            val asteriskDrawable = R.drawable.ic_asterisk_symbol
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, asteriskDrawable, 0)
            label.compoundDrawablePadding = DimensUtil.dpToPx(4)
        }
        label.text = text
        if (sizeMode == 0) {
            label.setTextColor(ContextCompat.getColor(context, R.color.black_2))
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.font_large))
        } else {
            var color = R.color.grey_2
            var dimension = context.resources.getDimension(R.dimen.font_medium)
            if (withDescription) {
                color = R.color.black_1
                label.setTypeface(label.typeface, Typeface.BOLD)
                dimension = context.resources.getDimension(R.dimen.font_large)
            }
            label.setTextColor(ContextCompat.getColor(context, color))
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
        }
        return label
    }

    /**
     * Returns null only for invisible elements. Callers that already passed the isVisible check
     * rely on this and use !!.
     */
    fun buildTitle(e: ElementDomainDao): TextView? {
        if (!isVisible(e)) return null
        // unauthorized officer fields are not marked as required
        val isRequired = e.presence == 1 && !(mode == WidgetUtils.modeOfficer && !WidgetUtils.isAuthorized(e))
        return createLabel(WidgetUtils.titleKey(e), e.label, isRequired, false)
    }

    /**
     * Editable text-like field for types 1, 2, 3, 7 and 8: a title above an underlined EditText
     * tagged formKey(e). The keyboard type depends on type and subType, the saved value is
     * prefilled, and NumberInputWatcher clears the title error and normalizes digits. In officer
     * mode, an element the user is not authorized for is shown but cannot be edited.
     */
    fun buildTextInput(e: ElementDomainDao): LinearLayout? {
        if (!isVisible(e)) return null

        val parent = LinearLayout(context)
        parent.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        parent.orientation = LinearLayout.VERTICAL

        val title = buildTitle(e)
        parent.addView(title)

        val editText = EditText(context, null, 0, R.style.EditTextUnderline)
        editText.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        editText.tag = WidgetUtils.formKey(e)
        WidgetUtils.setMarginsDp(editText, left = -2, top = 8)
        editText.setTextColor(ContextCompat.getColor(context, R.color.black_2))
        editText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (sizeMode == 0) context.resources.getDimension(R.dimen.font_large)
            else context.resources.getDimension(R.dimen.font_medium)
        )
        editText.hint = e.placeHolder

        // A length filter is added only for positive maximumLength, so null or 0 means no limit.
        if (e.maximumLength != null && e.maximumLength!! > 0)
            editText.filters = arrayOf(InputFilter.LengthFilter(e.maximumLength!!))

        // Types 7 and 8 take no keyboard input. A tap opens the date or time picker instead.
        if (e.type == 7 || e.type == 8) {
            editText.inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            editText.setSingleLine(true)
            KeyboardUtils.disable(editText)
            editText.setOnClickListener(FormFieldClickListener(e, editText, this, 1))
        } else if (e.type == 1) {
            editText.inputType =
                if (e.subType == 3)
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                else
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            editText.setSingleLine(true)
        } else if (e.type == 2) {
            editText.inputType =
                if (e.subType == 3)
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                else
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE

            // Type 2 is a multi-line box with a fixed height of 120dp and text anchored at the top
            // left. This layout replaces the one set earlier, so the -2dp left and 8dp top margins
            // from setMarginsDp do not carry over.
            editText.maxLines = 3
            editText.layoutParams =
                LinearLayout.LayoutParams(MATCH_PARENT, DimensUtil.dpToPx(120))
            editText.gravity = Gravity.TOP or Gravity.LEFT
            editText.setSingleLine(false)

        } else if (e.type == 3) {
            // Decimal subType 8 accepts digits plus ',', '.' and '-'. NumberInputWatcher then
            // turns '.' and '-' into ','.
            if (e.subType == 8) {
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
                editText.keyListener = DigitsKeyListener.getInstance("0123456789,.-")
            } else {
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            }
            editText.setSingleLine(true)
        }

        // The prefill happens before the watcher is attached, so loading the saved value does not
        // run the normalization. For decimal fields a stored "12.5" is shown as "12,5". Type 7
        // values containing '-' are reformatted from the pattern yyyy-MM-dd to dd MMMM yyyy.
        e.elementResult?.value?.let {
            var value = it
            if (e.type == 3 && e.subType == 8) {
                value = value.replace(".", ",")
            } else if (e.type == 7 && value.contains("-")) {
                value = DateFormatter.convert(value, "yyyy-MM-dd", "dd MMMM yyyy")
            }
            editText.setText(value)
        }

        val textWatcher = NumberInputWatcher(title, editText, e)
        // For decimal fields every touch moves the cursor to the end of the text. Returning false
        // lets the EditText handle the touch normally afterwards.
        editText.setOnTouchListener { _, _ ->
            if (e.type == 3 && e.subType == 8) editText.setSelection(editText.text.length)
            false
        }
        editText.addTextChangedListener(textWatcher)

        if (mode == WidgetUtils.modeOfficer && !WidgetUtils.isAuthorized(e))
            KeyboardUtils.disableEditText(editText, true)

        parent.addView(editText)
        return parent
    }

    /**
     * Map widget for types 9 and 10. It first decides whether the map is read-only from mode,
     * preview and authorization, and may return null for hidden cases. The map is added only after
     * the first layout pass. In read-only mode, a coordinate of exactly 0,0 is treated as "no
     * location".
     */
    fun buildLocationWidget(e: ElementDomainDao): LinearLayout? {
        // location points are skipped in preview outside officer mode
        if (mode != WidgetUtils.modeOfficer && e.type == 9 && preview && skipHidden) {
            return null
        }

        // Officer mode and non-zero modes with listed authorizations follow the same rule:
        // read-only in preview or when unauthorized, and dropped after submit when unauthorized.
        // modeAll always makes type 9 read-only. Mode 0 and modes without authorizations are
        // read-only only in preview.
        var readOnly = false
        if (mode == WidgetUtils.modeOfficer) {
            val authorized = WidgetUtils.isAuthorized(e)
            if (preview || !authorized) readOnly = true
            if (!authorized && submitted) return null
        } else if (mode == 0) {
            if (preview) readOnly = true
        } else if (mode == WidgetUtils.modeAll) {
            if (preview) readOnly = true
            if (e.type == 9) readOnly = true
        } else if (e.elementAuthorization.size == 0) {
            if (preview) readOnly = true
        } else {
            val authorized = WidgetUtils.isAuthorized(e)
            if (preview || !authorized) readOnly = true
            if (!authorized && submitted) return null
        }

        if (isVisible(e)) {
            val parent = LinearLayout(context)
            parent.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            parent.orientation = LinearLayout.VERTICAL
            if (readOnly) {
                parent.addView(buildLabel(e))
            } else {
                parent.addView(buildTitle(e))
            }

            // Stays 0.0/0.0 when there is no result or the JSON cannot be parsed. The parse error
            // is only logged.
            var latitude = 0.0
            var longitude = 0.0
            e.elementResult?.value?.let { value ->
                try {
                    val location = ValdevelApp.jsonHelper.fromJson(LocationResultDomainDao::class.java, value) as LocationResultDomainDao
                    latitude = location.lat
                    longitude = location.lng
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // An empty read-only location shows a "location is empty" label. The exception is an
            // authorized type 9 element in officer preview, which is left out entirely.
            if (readOnly && latitude == 0.0 && longitude == 0.0) {
                if (preview && mode == WidgetUtils.modeOfficer && e.type == 9 && WidgetUtils.isAuthorized(e)) {
                    return null
                }
                parent.addView(createLabel(null, context.getString(R.string.location_data_is_empty), false, false))
            } else {
                // The listener removes itself on the first call, so the frame and map fragment are
                // created exactly once, after parent has been laid out.
                parent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        parent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val frame = FrameLayout(context)
                        frame.id = WidgetUtils.newViewId()
                        frame.tag = WidgetUtils.formKey(e)
                        frame.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, DimensUtil.dpToPx(200))
                        parent.addView(frame)
                        val mapFragment = CustomSupportMapFragment()
                        // commitNow attaches the fragment synchronously, so its view exists when
                        // it is tagged on the next line. findMapFragment later relies on that tag.
                        fragment.childFragmentManager.beginTransaction().replace(frame.id, mapFragment).commitNow()
                        mapFragment.view?.tag = WidgetUtils.mapKeyPrefix + e.elementId
                        // Gestures are disabled when read-only. The camera moves to the saved
                        // point at zoom 16 only when a non-zero coordinate was parsed.
                        // onCameraMoved is reported in either case.
                        mapFragment.getMapAsync { map ->
                            map.uiSettings.setAllGesturesEnabled(!readOnly)
                            if (latitude != 0.0 || longitude != 0.0) {
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 16f))
                            }
                            mapListener?.onCameraMoved(map, e)
                        }
                    }
                })
            }
            return parent
        }
        return null

    }

    /**
     * Single-choice widget built from the element's status-1 options. Each RadioButton is tagged
     * indexedFormKey(e, optionId). Choosing any button clears the error on the title.
     */
    fun buildRadioGroup(e: ElementDomainDao): LinearLayout? {
        if (!isVisible(e)) return null

        val layout = LinearLayout(context)
        layout.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layout.orientation = LinearLayout.VERTICAL

        val title = buildTitle(e)
        layout.addView(title)

        val radioGroup = RadioGroup(context)
        radioGroup.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        WidgetUtils.setMarginsDp(radioGroup, top = 8)
        radioGroup.tag = WidgetUtils.formKey(e)

        val activeOptions = e.options.filter { it.status == 1 }
        val savedValue = e.elementResult?.value
        var checkedTag: String? = null
        for (j in activeOptions.indices) {
            val option = activeOptions[j]
            if (option.status == 1) {
                val radio = RadioButton(context)
                radio.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                radio.setText(option.text)
                radio.tag = WidgetUtils.indexedFormKey(e, option.optionId)
                WidgetUtils.setMarginsDp(radio, top = 8)
                radio.isChecked = false
                // The match is case-sensitive and compares the saved value with the option's value
                // as text. If several options match, the last one wins.
                if (!TextUtils.isEmpty(savedValue) && savedValue.equals("" + option.value, false)) {
                    checkedTag = "" + radio.tag
                }
                radioGroup.addView(radio)
            }
        }

        radioGroup.setOnCheckedChangeListener { _, _ -> title?.error = null }
        if (mode == WidgetUtils.modeOfficer && !WidgetUtils.isAuthorized(e)) {
            KeyboardUtils.disable(radioGroup)
        }

        layout.addView(radioGroup)

        // The selection is applied after all buttons are in the group. RadioGroup gives an id to
        // each child that has none when it is added, and check() needs that id.
        if (checkedTag != null) {
            radioGroup.findViewWithTag<RadioButton>(checkedTag)?.let {
                try {
                    radioGroup.check(it.id)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        return layout
    }

    /**
     * Multi-choice widget. Options with status 1 become CheckBoxes tagged indexedFormKey(e,
     * optionId). The saved value is split on commas, so "1,3" checks the options whose value is 1
     * or 3. Clicking any box clears the title error.
     */
    fun buildCheckboxGroup(e: ElementDomainDao): LinearLayout? {
        // check if element is visible, if not return null to skip rendering
        if (!isVisible(e)) return null

        val parent = LinearLayout(context)
        parent.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        parent.orientation = LinearLayout.VERTICAL

        val title = buildTitle(e)
        parent.addView(title)

        val activeOptions = e.options.filter { it.status == 1 }
        val savedValues = ArrayList<String>()
        e.elementResult?.let { result ->
            try {
                val value = result.value
                if (value != null) {
                    if (value.contains(",")) {
                        savedValues.addAll(value.split(","))
                    } else {
                        savedValues.add(value)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        for (j in activeOptions.indices) {
            val option = activeOptions[j]
            if (option.status == 1) {
                val check = CheckBox(context)
                check.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                check.text = option.text
                check.tag = WidgetUtils.indexedFormKey(e, option.optionId)
                WidgetUtils.setMarginsDp(check, top = 8)
                check.isChecked = false
                if (savedValues.contains("" + option.value)) {
                    check.isChecked = true
                }
                check.setOnClickListener { title?.error = null }
                if (mode == WidgetUtils.modeOfficer && !WidgetUtils.isAuthorized(e)) {
                    KeyboardUtils.disable(check)
                }
                parent.addView(check)
            }
        }

        return parent
    }

    /**
     * Dropdown widget with a header row (title plus a hidden refresh icon), a hidden horizontal
     * progress bar and a spinner tagged formKey(e). setSpinnerLoading and setArrowVisibility later
     * toggle these. Items are the status-1 option texts behind a "----" placeholder at index 0.
     */
    fun buildSpinner(e: ElementDomainDao, isSetText: Boolean): LinearLayout? {
        // check if element is visible, if not return null to skip rendering
        if (!isVisible(e)) return null

        val layout = LinearLayout(context)
        layout.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        layout.orientation = LinearLayout.VERTICAL
        WidgetUtils.setMarginsDp(layout, top = 16)

        val header = LinearLayout(context)
        header.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT

        // buildTitle returns null only for invisible elements, and those were already returned
        // from above.
        val title = buildTitle(e)!!
        title.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        WidgetUtils.setMarginsDp(title, 0, 0, 0, 0)
        val titleWrapper = LinearLayout(context)
        titleWrapper.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        titleWrapper.orientation = LinearLayout.HORIZONTAL
        WidgetUtils.setMarginsDp(titleWrapper, 0, 0, 0, 0)
        titleWrapper.gravity = Gravity.CENTER_VERTICAL
        titleWrapper.addView(title)
        header.addView(titleWrapper)

        // The refresh icon and the progress bar are tagged with the FORMBUILDER_WIDGET_ prefix,
        // the element id and a suffix. buildSpinnerWidget and setSpinnerLoading look them up with
        // the same string.
        val iconSize = DimensUtil.dpToPx(16)
        val refresh = ImageView(context)
        refresh.tag = "FORMBUILDER_WIDGET_" + e.elementId + WidgetUtils.areaRefreshSuffix
        refresh.id = WidgetUtils.newViewId()
        refresh.layoutParams = ConstraintLayout.LayoutParams(iconSize, iconSize)
        refresh.setImageResource(R.drawable.ic_refresh_primary)
        refresh.visibility = View.GONE
        header.addView(refresh)
        layout.addView(header)

        val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        progress.tag = "FORMBUILDER_WIDGET_" + e.elementId + WidgetUtils.areaLoadingSuffix
        progress.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        WidgetUtils.setMarginsDp(progress, top = 16)
        progress.visibility = View.GONE
        layout.addView(progress)

        val statusOption = e.options.filter { it.status == 1 }
        val savedValue = e.elementResult?.value
        var selectedIndex = -1
        // With three active options the array has four slots: "----" at 0 and the options at 1 to
        // 3. A saved value equal to the second option's value gives selectedIndex 2. With no
        // options the array is empty and has no placeholder.
        val items = arrayOfNulls<String>(
            if (statusOption.size > 0) statusOption.size + 1 else statusOption.size
        )

        if (statusOption.isNotEmpty()) {
            items[0] = "----"
            for (i in statusOption.indices) {
                val option = statusOption[i]
                if (option.status == 1) {
                    if (!TextUtils.isEmpty(savedValue) && savedValue.equals("" + option.value, false)) {
                        selectedIndex = i + 1
                    }
                    items[i + 1] = option.text
                }
            }
        }

        val spinner = AppCompatSpinner(context)
        spinner.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        spinner.tag = WidgetUtils.formKey(e)
        WidgetUtils.setMarginsDp(spinner, left = -8, top = 12)
        val adapter = ArrayAdapter(context,
            android.R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        // The selection is posted so it runs after the adapter is attached. selectedIndex stays -1
        // when the saved value matched no option.
        if (isSetText) {
            try {
                spinner.post { spinner.setSelection(selectedIndex) }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                title.error = null
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {}
        }
        if (mode == WidgetUtils.modeOfficer && !WidgetUtils.isAuthorized(e)) {
            KeyboardUtils.disable(spinner)
        }
        layout.addView(spinner)
        return layout
    }

    /**
     * Status 1 is always visible. Status 0 is visible only in preview and only when the element
     * has a result or at least one group result. Any other status is never visible.
     */
    fun isVisible(e: ElementDomainDao): Boolean = (e.status == 1 || (e.status == 0 && preview && (e.elementResult != null || e.groupBuilderResult.size > 0)))

    /**
     * A form with status 1 counts as visible whatever its elements are. A status 0 form counts
     * only in preview, and only when at least one element in either list passes isVisible.
     */
    fun hasVisibleElements(dao: FormBuilderDomainDao): Boolean {
        if (dao.status == 1) return true
        if (dao.status == 0 && preview) {
            val elementCount = dao.elements.count { isVisible(it) }
            val officerCount = dao.officerElements.count { isVisible(it) }
            if (elementCount > 0 || officerCount > 0) return true
        }
        return false
    }

    /**
     * Finds the map fragment of a location element. It locates the frame tagged formKey(e), takes
     * the child fragment manager of the fragment that hosts that frame, and matches the map view's
     * mapKeyPrefix tag. Returns null when the frame is not in container or no fragment matches.
     */
    fun findMapFragment(e: ElementDomainDao): CustomSupportMapFragment? {
        val frame = container.findViewWithTag<FrameLayout>(WidgetUtils.formKey(e))
        if (frame == null) return null
        // FragmentManager.findFragment throws IllegalStateException if the frame is not inside a
        // fragment's view.
        val fragmentManager = FragmentManager.findFragment<Fragment>(frame).childFragmentManager
        for (f in fragmentManager.fragments) {
            if (f is CustomSupportMapFragment && f.view?.tag == WidgetUtils.mapKeyPrefix + e.elementId) {
                return f
            }
        }
        return null
    }

    /**
     * Loading hides the spinner and shows the progress bar, and finishing does the reverse. Either
     * view is silently skipped if its tag is not found.
     */
    fun setSpinnerLoading(e: ElementDomainDao, loading: Boolean) {
        container.findViewWithTag<Spinner>(WidgetUtils.formKey(e))?.visibility = if (loading) View.GONE else View.VISIBLE
        container.findViewWithTag<ProgressBar>("FORMBUILDER_WIDGET_" + e.elementId + WidgetUtils.areaLoadingSuffix)?.visibility =
            if (loading) View.VISIBLE else View.GONE
    }

    /**
     * The refresh icon is looked up by adding the suffix to the spinner's own tag. It only matches
     * when that tag equals the FORMBUILDER_WIDGET_ plus element id string used for the icon in
     * buildSpinner.
     */
    fun setArrowVisibility(e: ElementDomainDao, visibility: Int) {
        container.findViewWithTag<Spinner>(WidgetUtils.formKey(e))?.let { spinner ->
            container.findViewWithTag<ImageView>("" + spinner.tag + WidgetUtils.areaRefreshSuffix)?.visibility = visibility
        }
    }

    /**
     * Edits the entry list of a group RecyclerView found by the tag "FORMBUILDER_WIDGET_" plus
     * index. A null entry removes position action. action equal to noIndex appends the entry. Any
     * other action replaces the entry at that position. The adapter is then fully refreshed and
     * the group total line, if present, is recomputed.
     */
    fun updateGroupItem(index: Int, e: FormBuilderDomainDao?, action: Int) {
        val recycler = container.findViewWithTag<RecyclerView>("FORMBUILDER_WIDGET_" + index)
        if (recycler != null) {
            val adapter = recycler.adapter as FormBuilderAdapter
            val items = adapter.items
            if (e == null) {
                items.removeAt(action)
            } else {
                if (action == WidgetUtils.noIndex) items.add(e)
                else items[action] = e
            }
            adapter.notifyDataSetChanged()

            container.findViewWithTag<TextView>("FORMBUILDER_WIDGET_" + index + WidgetUtils.recyclerDescriptionSuffix)?.let {
                setGroupDescription(it, adapter.items)
            }
        }
    }

    /**
     * Called after the caller has loaded new options into e. The refresh arrow is shown only when
     * there are still no options, so the user can retry. The loading state is ended and the
     * spinner gets a new adapter with a "----" placeholder. This drops any previous selection.
     */
    fun refreshOptions(e: ElementDomainDao) {
        setArrowVisibility(e, if (e.options.size == 0) View.VISIBLE else View.GONE)
        setSpinnerLoading(e, false)

        container.findViewWithTag<Spinner>(WidgetUtils.formKey(e))?.let { spinner ->
            val filteredOptions = e.options.filter { it.status == 1 }
            val items = arrayOfNulls<String>(
                if (filteredOptions.isNotEmpty()) filteredOptions.size + 1 else filteredOptions.size
            )

            if (filteredOptions.isNotEmpty()) {
                items[0] = "----"
                for (i in filteredOptions.indices) items[i + 1] = filteredOptions[i].text
            }

            spinner.adapter = ArrayAdapter(context,
                android.R.layout.simple_spinner_dropdown_item, items)

            try {
                if (container.childCount > 0)
                    // With exactly one option, it is selected at index 1, just after the
                    // placeholder, 100ms later on the main thread. The delay gives the new adapter
                    // time to settle. Nothing is scheduled when container has no children.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (e.options.size == 1) {
                            container.findViewWithTag<Spinner>(WidgetUtils.formKey(e))?.setSelection(1)
                        }
                    }, 100)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Area widget (type 12). A title is followed by the elements of the nested groupBuilder, in
     * the same mode-based order as the form. When editable they are drawn as cascading spinners,
     * and otherwise as linked read-only rows. Then triggerCascade asks for the first level of
     * options to be loaded.
     */
    fun buildAreaLayout(e: ElementDomainDao): LinearLayout? {
        if (!isVisible(e)) return null

        val layout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            WidgetUtils.setMarginsDp(this, top = 16)
        }

        val title = buildTitle(e)!!
        title.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        WidgetUtils.setMarginsDp(title, 0, 0, 0, 0)
        layout.addView(title)

        // When the element has no groupBuilder, only the title is returned.
        e.groupBuilder?.let { groupBuilder ->
            runBlocking {
                when {
                    mode == WidgetUtils.modeOfficer -> {
                        for (element in groupBuilder.officerElements) {
                            // In officer mode only authorized, non-preview elements become
                            // spinners. The rest are shown read-only through renderLinked with the
                            // saved group result.
                            if (!preview && WidgetUtils.isAuthorized(element)) {
                                buildSpinnerWidget(this@WidgetBuilder, element, groupBuilder.officerElements, e.groupBuilderResult)
                                    ?.let { layout.addView(it) }
                                continue
                            }
                            renderLinked(this@WidgetBuilder, layout, element, e.groupBuilderResult)
                        }
                    }
                    // Other non-zero modes put "applicant" and "officer" section captions above
                    // each non-empty list. Applicant elements are editable whenever not in
                    // preview, while officer elements also need authorization.
                    mode != 0 && mode != WidgetUtils.modeAll -> {
                        if (groupBuilder.elements.size > 0) {
                            layout.addView(createLabel(null, context.getString(R.string.applicant_form), false, true))
                            for (element in groupBuilder.elements) {
                                if (!preview) {
                                    buildSpinnerWidget(this@WidgetBuilder, element, groupBuilder.elements, e.groupBuilderResult)
                                        ?.let { layout.addView(it) }
                                    continue
                                }
                                renderLinked(this@WidgetBuilder, layout, element, e.groupBuilderResult)
                            }
                        }
                        if (groupBuilder.officerElements.size > 0) {
                            layout.addView(createLabel(null, context.getString(R.string.officer_form), false, true))
                            for (element in groupBuilder.officerElements) {
                                if (!preview && WidgetUtils.isAuthorized(element)) {
                                    buildSpinnerWidget(this@WidgetBuilder, element, groupBuilder.officerElements, e.groupBuilderResult)
                                        ?.let { layout.addView(it) }
                                    continue
                                }
                                renderLinked(this@WidgetBuilder, layout, element, e.groupBuilderResult)
                            }
                        }
                    }
                    else -> {
                        for (element in groupBuilder.elements) {
                            if (!preview) {
                                buildSpinnerWidget(this@WidgetBuilder, element, groupBuilder.elements, e.groupBuilderResult)
                                    ?.let { layout.addView(it) }
                                continue
                            }
                            renderLinked(this@WidgetBuilder, layout, element, e.groupBuilderResult)
                        }
                    }
                }
            }
            // The cascade is started separately for each list, so the applicant and officer chains
            // are loaded independently. Errors are only logged, so a failing callback does not
            // stop the layout from being returned.
            try {
                runBlocking {
                    when {
                        mode == WidgetUtils.modeOfficer -> {
                            triggerCascade(this@WidgetBuilder, groupBuilder.officerElements)
                        }
                        mode != 0 && mode != WidgetUtils.modeAll -> {
                            triggerCascade(this@WidgetBuilder, groupBuilder.elements)
                            triggerCascade(this@WidgetBuilder, groupBuilder.officerElements)
                        }
                        else -> {
                            triggerCascade(this@WidgetBuilder, groupBuilder.elements)
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        return layout
    }

    companion object {
        /**
         * Read-only row for one nested area element. It prefers the element's copy inside the
         * first group result, searching elements and then officerElements, with the last match
         * winning. It then renders through addElementView with i = 12, so only the text after the
         * last ';' is shown.
         */
        fun renderLinked(
            form: WidgetBuilder,
            layout: LinearLayout,
            e: ElementDomainDao,
            dataLinked: ArrayList<FormBuilderDomainDao>
        ) {
            var data = e
            if (dataLinked.isNotEmpty()) {
                val result = dataLinked[0]
                var linked: ElementDomainDao? =
                    if (result.elements.isNotEmpty()) result.elements.lastOrNull { it.elementId == e.elementId } else null
                if (linked == null && result.officerElements.isNotEmpty()) {
                    linked = result.officerElements.lastOrNull { it.elementId == e.elementId }
                }
                if (linked != null) data = linked
            }
            form.addElementView(layout, data, 12)
        }

        /**
         * Editable cascading spinner for one area element. cb is the ordered chain of sibling
         * elements. Selecting a real item asks for the options of the next element in cb. The
         * refresh icon asks again for this element's own options, passing the previous element as
         * parent.
         */
        fun buildSpinnerWidget(
            form: WidgetBuilder,
            e: ElementDomainDao,
            cb: ArrayList<ElementDomainDao>,
            dataLinked: ArrayList<FormBuilderDomainDao>
        ): LinearLayout? {
            if (!form.isVisible(e)) return null

            // prefer the saved copy of this element from the group result
            var data = e
            if (dataLinked.isNotEmpty()) {
                val result = dataLinked[0]
                var linked: ElementDomainDao? =
                    if (result.elements.isNotEmpty()) result.elements.lastOrNull { it.elementId == data.elementId } else null
                if (linked == null && result.officerElements.isNotEmpty()) {
                    linked = result.officerElements.lastOrNull { it.elementId == data.elementId }
                }
                if (linked != null) data = linked
            }

            // isSetText is false, so no saved selection is applied here. Options for later levels
            // arrive through refreshOptions.
            val layout = form.buildSpinner(data, false) ?: return null

            try {
                val linearIndicator = layout.findViewWithTag<TextView>(WidgetUtils.titleKey(data))
                val spinner = layout.findViewWithTag<Spinner>(WidgetUtils.formKey(data))

                // The saved result is kept as JSON in a hidden TextView tagged resultKey(data), so
                // it can be found by tag later.
                data.elementResult?.let { result ->
                    val tvResult = TextView(form.context).apply {
                        layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                        tag = WidgetUtils.resultKey(data)
                        text = ValdevelApp.jsonHelper.toJson(result)
                        visibility = View.GONE
                    }
                    layout.addView(tvResult)
                }

                // This replaces the listener set in buildSpinner and keeps its error clearing.
                // Position 0 is the "----" placeholder and starts nothing.
                spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parentView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        linearIndicator?.error = null
                        if (position <= 0) return
                        // The index lookup uses the original e, not the linked copy data, because
                        // cb holds the original elements. If e is the last element, nothing is
                        // requested.
                        val next = cb.indexOf(e) + 1
                        if (next < cb.size) {
                            val child = cb[next]
                            form.setSpinnerLoading(child, true)
                            form.onElementSelected(data, child)
                        }
                    }

                    override fun onNothingSelected(parentView: AdapterView<*>?) {}
                }

                // Pressing refresh puts this spinner into loading state and requests its options.
                // The first element in the chain has a null parent.
                layout.findViewWithTag<ImageView>("FORMBUILDER_WIDGET_" + data.elementId + WidgetUtils.areaRefreshSuffix)
                    ?.setOnClickListener {
                        val index = cb.indexOf(e)
                        form.setSpinnerLoading(data, true)
                        form.onElementSelected(if (index > 0) cb[index - 1] else null, data)
                    }

                // With exactly one option, the options JSON is stored under a key made from the
                // element id and areaDataSuffix. The spinner's popup is opened once after layout
                // and the spinner is then disabled.
                if (data.options.size == 1) {
                    val key = "FORMBUILDER_WIDGET_" + data.elementId + WidgetUtils.areaDataSuffix
                    PreferenceHelper.putString(key, ValdevelApp.jsonHelper.toJson(data.options))
                    try {
                        spinner.post { spinner.performClick() }
                        KeyboardUtils.disable(spinner)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return layout
        }

        /**
         * Maps an element type to its editable widget. Header-type 11 elements get a large title
         * block instead of a group. Types not listed here, including 9, produce no widget and are
         * skipped by the caller.
         */
        fun buildWidget(form: WidgetBuilder, e: ElementDomainDao): LinearLayout? {
            return when {
                e.type == 1 || e.type == 2 || e.type == 3 || e.type == 7 || e.type == 8 -> form.buildTextInput(e)
                e.type == 4 -> form.buildRadioGroup(e)
                e.type == 5 -> form.buildCheckboxGroup(e)
                e.type == 6 -> form.buildSpinner(e, true)
                e.type == 10 -> form.buildLocationWidget(e)
                e.type == 11 -> {
                    if (WidgetUtils.isHeader(e.type, e.subType)) {
                        val context = form.context
                        val layout = LinearLayout(context)
                        layout.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        layout.orientation = LinearLayout.VERTICAL
                        val title = TextView(context)
                        title.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                        WidgetUtils.setMarginsDp(title, top = 24, bottom = 12)
                        title.typeface = ResourcesCompat.getFont(context, R.font.poppins_medium)
                        title.setTextColor(ContextCompat.getColor(context, R.color.black_2))
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.font_large))
                        title.text = e.label
                        layout.addView(title)
                        layout
                    } else {
                        form.buildOfficerGroup(e)
                    }
                }
                e.type == 12 -> form.buildAreaLayout(e)
                e.type == 13 -> form.buildGroupList(e)
                e.type == 14 -> form.buildRecyclerGroup(e)
                else -> null
            }
        }

        /**
         * Starts the area cascade for one chain when editing. If an element whose label contains
         * "Provinsi" (any case) has no options, it is loaded with no parent, but only when it is
         * first in the chain. Otherwise the element after the last one holding exactly one option
         * is loaded. For example, [A with 1 option, B, C] requests B with parent A.
         */
        fun triggerCascade(form: WidgetBuilder, cb: ArrayList<ElementDomainDao>) {
            if (cb.size <= 0 || form.preview) return
            // When such an element exists but is not at index 0, the method returns without
            // requesting anything.
            val empty = cb.lastOrNull { it.options.size == 0 && ("" + it.label).contains("Provinsi", true) }
            if (empty != null) {
                val idx = cb.indexOf(empty)
                if (idx < 1) {
                    form.setSpinnerLoading(empty, true)
                    form.onElementSelected(null, empty)
                }
                return
            }
            // When no element has exactly one option, indexOf(null) is -1, so next is 0 and the
            // first element is requested with a null parent. When the single-option element is
            // last, nothing is requested.
            val single = cb.lastOrNull { it.options.size == 1 }
            val next = cb.indexOf(single) + 1
            if (next < cb.size) {
                val child = cb[next]
                form.setSpinnerLoading(child, true)
                form.onElementSelected(single, child)
            }
        }

        /**
         * Shows the total line of a group list, or hides it when there are no entries. The text
         * before "= " is kept as the caption. The type 3 results of all entries are summed and
         * formatted with NumberFormatter.format(total, 2, true). For example, "1000" and "500.5"
         * give a total of 1500.5. Values that are not numbers are skipped.
         */
        fun setGroupDescription(txtDesc: TextView, c: ArrayList<FormBuilderDomainDao>) {
            if (c.size == 0) {
                txtDesc.visibility = View.GONE
                return
            }
            txtDesc.visibility = View.VISIBLE
            // split always returns at least one part, so the caption is rewritten on every call.
            // Repeated calls keep the same caption because only the text before the first "= "
            // survives.
            val split = txtDesc.text.split("= ")
            var total = BigDecimal.valueOf(0)
            if (split.isNotEmpty()) {
                // sum numeric results of every group entry
                runBlocking {
                    for (dao in c) {
                        runBlocking {
                            for (element in dao.elements) {
                                if (element.type != 3) continue
                                val value = element.elementResult?.value?.toBigDecimalOrNull()
                                if (value != null) total = total.add(value)
                            }
                        }
                    }
                }
                txtDesc.text = split[0] + " = " + NumberFormatter.format(total.toString(), 2, true)
            }
        }

        /**
         * Reads the number before the first ';' of the saved value, so "12;Name" gives 12. If the
         * saved value gives nothing and the element has exactly one option, that option's value is
         * parsed the same way. Returns null when there is no ';'. A non-numeric first part throws
         * NumberFormatException.
         */
        fun parseSelectedIndex(e: ElementDomainDao?): Int? {
            if (e == null) return null
            var selectedIndex: Int? = null

            e.elementResult?.value?.let {
                if (it.contains(";")) selectedIndex = it.split(";").toTypedArray()[0].toInt()
            }

            if (selectedIndex == null && e.options.size == 1) {
                e.options[0].value?.let {
                    if (it.contains(";")) selectedIndex = it.split(";").toTypedArray()[0].toInt()
                }
            }
            return selectedIndex
        }

        /**
         * Each removal is committed asynchronously, so the fragments leave the manager after this
         * returns. The views are removed right away.
         */
        fun clearChildFragments(fragment: Fragment, layout: LinearLayout) {
            val fm = fragment.childFragmentManager
            for (f in fm.fragments) {
                fm.beginTransaction().remove(f).commit()
            }
            layout.removeAllViews()
        }
    }

    /**
     * Repeating-group widget (type 11, non-header). A header with a title and, when editable, an
     * add button always shown. A "-" row when read-only and empty. A RecyclerView tagged
     * formKey(e) listing the group entries.
     */
    fun buildOfficerGroup(e: ElementDomainDao): LinearLayout? {
        // Same access rules as buildLocationWidget. It is computed before the visibility check, so
        // an unauthorized officer element is dropped after submit even when it would be visible.
        val readOnly: Boolean
        if (mode == WidgetUtils.modeOfficer) {
            val authorized = WidgetUtils.isAuthorized(e)
            readOnly = preview || !authorized
            if (!authorized && submitted) return null
        } else if (mode != 0 && mode != WidgetUtils.modeAll) {
            if (e.elementAuthorization.size == 0) {
                readOnly = preview
            } else {
                val authorized = WidgetUtils.isAuthorized(e)
                readOnly = preview || !authorized
            }
        } else {
            readOnly = preview
        }

        if (!isVisible(e)) return null

        val layout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            WidgetUtils.setMarginsDp(this, top = 16)
        }

        val header = LinearLayout(context)
        header.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.TOP or Gravity.LEFT
        val title: View = if (readOnly) buildLabel(e) else buildTitle(e)!!
        title.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        WidgetUtils.setMarginsDp(title, 0, 0, 0, 0)
        val titleWrapper = LinearLayout(context)
        titleWrapper.layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f)
        titleWrapper.orientation = LinearLayout.HORIZONTAL
        WidgetUtils.setMarginsDp(titleWrapper, 0, 0, 0, 0)
        titleWrapper.gravity = Gravity.CENTER_VERTICAL
        titleWrapper.addView(title)
        header.addView(titleWrapper)

        val cb = e.groupBuilderResult
        // The add button hands the element and its groupBuilder template to onValueChanged. It
        // does nothing when the element has no groupBuilder.
        if (!readOnly) {
            val iconSize = DimensUtil.dpToPx(24)
            val addButton = ImageView(context)
            addButton.id = WidgetUtils.newViewId()
            addButton.layoutParams = ConstraintLayout.LayoutParams(iconSize, iconSize)
            addButton.setImageResource(R.drawable.ic_add_square)
            addButton.setOnClickListener { e.groupBuilder?.let { onValueChanged(e, it) } }
            header.addView(addButton)
        }
        layout.addView(header)

        if (cb.size == 0 && readOnly) {
            val empty = TextView(context)
            empty.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            WidgetUtils.setMarginsDp(empty, top = 8)
            empty.text = "-"
            empty.setTextColor(ContextCompat.getColor(context, R.color.black_2))
            empty.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.font_medium))
            layout.addView(empty)
        }

        val recycler = RecyclerView(context)
        recycler.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        WidgetUtils.setMarginsDp(recycler, top = 8)
        recycler.tag = WidgetUtils.formKey(e)
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter shares the e.groupBuilderResult list itself, so updateGroupItem's edits
        // through adapter.items also change the element's results.
        recycler.adapter = FormBuilderAdapter(cb) { position, data ->
            onGroupItemChanged(position, e, data)
        }
        recycler.layoutManager = manager
        layout.addView(recycler)

        return layout
    }

    /**
     * Group widget for type 14. It works like buildOfficerGroup, but the add button appears only
     * while there are no entries, and a total line under the list sums the entries' numeric
     * results.
     */
    fun buildRecyclerGroup(e: ElementDomainDao): LinearLayout? {
        val readOnly: Boolean
        if (mode == WidgetUtils.modeOfficer) {
            val authorized = WidgetUtils.isAuthorized(e)
            readOnly = preview || !authorized
            if (!authorized && submitted) return null
        } else if (mode != 0 && mode != WidgetUtils.modeAll) {
            if (e.elementAuthorization.size == 0) {
                readOnly = preview
            } else {
                val authorized = WidgetUtils.isAuthorized(e)
                readOnly = preview || !authorized
            }
        } else {
            readOnly = preview
        }

        if (!isVisible(e)) return null

        val cb = e.groupBuilderResult
        val layout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            WidgetUtils.setMarginsDp(this, top = 16)
        }

        val header = LinearLayout(context)
        header.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.TOP or Gravity.LEFT
        val title: View = if (readOnly) buildLabel(e) else buildTitle(e)!!
        title.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        WidgetUtils.setMarginsDp(title, 0, 0, 0, 0)
        val titleWrapper = LinearLayout(context)
        titleWrapper.layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f)
        titleWrapper.orientation = LinearLayout.HORIZONTAL
        WidgetUtils.setMarginsDp(titleWrapper, 0, 0, 0, 0)
        titleWrapper.gravity = Gravity.CENTER_VERTICAL
        titleWrapper.addView(title)
        header.addView(titleWrapper)

        if (!readOnly && cb.size == 0) {
            val iconSize = DimensUtil.dpToPx(24)
            val addButton = ImageView(context)
            addButton.id = WidgetUtils.newViewId()
            addButton.layoutParams = ConstraintLayout.LayoutParams(iconSize, iconSize)
            addButton.setImageResource(R.drawable.ic_add_square)
            addButton.setOnClickListener { e.groupBuilder?.let { onValueChanged(e, it) } }
            header.addView(addButton)
        }
        layout.addView(header)

        if (cb.size == 0 && readOnly) {
            val empty = TextView(context)
            empty.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            WidgetUtils.setMarginsDp(empty, top = 8)
            empty.text = "-"
            empty.setTextColor(ContextCompat.getColor(context, R.color.black_2))
            empty.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.font_medium))
            layout.addView(empty)
        }

        val recycler = RecyclerView(context)
        recycler.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        WidgetUtils.setMarginsDp(recycler, top = 8)
        recycler.tag = WidgetUtils.formKey(e)
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = FormBuilderAdapter(cb) { position, data -> onGroupItemChanged(position, e, data) }
        recycler.adapter = adapter
        recycler.layoutManager = manager
        layout.addView(recycler)

        // The caption starts as the description followed by " = ". setGroupDescription keeps the
        // text before "= " and adds the formatted sum.
        val txtDesc = TextView(context).apply {
            visibility = View.GONE
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            tag = "FORMBUILDER_WIDGET_" + e.elementId + WidgetUtils.recyclerDescriptionSuffix
            WidgetUtils.setMarginsDp(this, top = 8)
            setTextColor(ContextCompat.getColor(context, R.color.black_2))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.font_medium))
            text = e.description + " = "
        }
        layout.addView(txtDesc)

        // Fills or hides the total line right away. updateGroupItem calls it again after every
        // edit.
        setGroupDescription(txtDesc, adapter.items)
        return layout
    }

    /**
     * Group widget for type 13. It has the same header, empty row and list as buildRecyclerGroup,
     * with the add button only while there are no entries, but no total line.
     */
    fun buildGroupList(e: ElementDomainDao): LinearLayout? {
        val readOnly: Boolean
        if (mode == WidgetUtils.modeOfficer) {
            val authorized = WidgetUtils.isAuthorized(e)
            readOnly = preview || !authorized
            if (!authorized && submitted) return null
        } else if (mode != 0 && mode != WidgetUtils.modeAll) {
            if (e.elementAuthorization.size == 0) {
                readOnly = preview
            } else {
                val authorized = WidgetUtils.isAuthorized(e)
                readOnly = preview || !authorized
            }
        } else {
            readOnly = preview
        }

        if (!isVisible(e)) return null

        val layout = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            WidgetUtils.setMarginsDp(this, top = 16)
        }

        val header = LinearLayout(context)
        header.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.TOP or Gravity.LEFT
        val title: View = if (readOnly) buildLabel(e) else buildTitle(e)!!
        title.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        WidgetUtils.setMarginsDp(title, 0, 0, 0, 0)
        val titleWrapper = LinearLayout(context)
        titleWrapper.layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT, 1.0f)
        titleWrapper.orientation = LinearLayout.HORIZONTAL
        WidgetUtils.setMarginsDp(titleWrapper, 0, 0, 0, 0)
        titleWrapper.gravity = Gravity.CENTER_VERTICAL
        titleWrapper.addView(title)
        header.addView(titleWrapper)

        val cb = e.groupBuilderResult
        if (!readOnly && cb.size == 0) {
            val iconSize = DimensUtil.dpToPx(24)
            val addButton = ImageView(context)
            addButton.id = WidgetUtils.newViewId()
            addButton.layoutParams = ConstraintLayout.LayoutParams(iconSize, iconSize)
            addButton.setImageResource(R.drawable.ic_add_square)
            addButton.setOnClickListener { e.groupBuilder?.let { onValueChanged(e, it) } }
            header.addView(addButton)
        }
        layout.addView(header)

        if (cb.size == 0 && readOnly) {
            val empty = TextView(context)
            empty.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            WidgetUtils.setMarginsDp(empty, top = 8)
            empty.text = "-"
            empty.setTextColor(ContextCompat.getColor(context, R.color.black_2))
            empty.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.font_medium))
            layout.addView(empty)
        }

        val recycler = RecyclerView(context)
        recycler.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        WidgetUtils.setMarginsDp(recycler, top = 8)
        recycler.tag = WidgetUtils.formKey(e)
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler.adapter = FormBuilderAdapter(cb) { position, data -> onGroupItemChanged(position, e, data) }
        recycler.layoutManager = manager
        layout.addView(recycler)

        return layout
    }

    /**
     * Clears the error shown on [view] once an item is selected.
     */
    protected class ClearErrorOnSelect(private val view: TextView?) : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
        ) {
            // this.view is the TextView given to the constructor. The view parameter of this
            // method refers to the selected item.
            try {
                this.view?.run {
                    error = null
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Normalizes numeric input: strips leading zeros (sub type 7) or
     * formats decimal input with a single comma separator (sub type 8).
     */
    protected class NumberInputWatcher(
        private val view: TextView?,
        private val input: EditText,
        private val element: ElementDomainDao
    ) : TextWatcher {

        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        /**
         * Runs on every edit. It clears the title error and then normalizes integer (subType 7) or
         * decimal (subType 8) input. Each rewrite detaches the watcher around setText so it does
         * not trigger itself again, and keeps the cursor within the new text.
         */
        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            if (view != null) {
                if (view?.error != null) {
                    view.error = null
                }
            }

            var textInput = charSequence
            var selector = input.selectionStart

            if (element.subType == 7) {
                if (textInput.isNotEmpty()) {
                    if (textInput.length > 1) {
                        val first = charSequence.first()
                        if (first.toString() == "0") {
                            // The regex removes leading zeros but keeps a final one. "007" becomes
                            // "7" and "000" becomes "0".
                            textInput = charSequence.replace("^0+(?!$)".toRegex(), "")
                            input.removeTextChangedListener(this)
                            input.setText(textInput)
                            if (selector > input.text.length) {
                                selector = input.text.length
                            }
                            input.setSelection(selector)
                            input.addTextChangedListener(this)
                        }
                    }
                }
            }

            // Unlike subType 7, the text is written back on every change, even when nothing was
            // altered.
            if (element.subType == 8) {
                var text = charSequence
                if (text.isNotEmpty()) {
                    // '.' and '-' are both turned into the decimal comma, so "1.5" becomes "1,5".
                    text = text.toString().replace(".", ",")
                    text = text.toString().replace("-", ",")

                    if (text.toString().isNotEmpty()) {
                        var countComa = 0
                        text.toString().forEachIndexed { _, c ->
                            val format = StringBuilder()
                            format.append("$c")
                            if (format.toString() == ",") {
                                countComa++
                            }
                        }


                        // With more than one comma, the newly typed one at start wins. For
                        // example, typing ',' at position 1 of "12,5" gives "1,2,5". That splits
                        // into "1" and "25" with the other commas removed, giving "1,25". Leading
                        // zeros before the new comma are also stripped.
                        if (countComa > 1) {
                            if (text.contains(",")) {
                                if (start < text.length) {
                                    var t1 = text.toString().substring(0, start)
                                    t1 = t1.replace(",", "")
                                        .let { startText ->
                                            if (startText.isNotEmpty()) {
                                               return@let startText.replace("^0+(?!$)".toRegex(), "")
                                            } else {
                                               startText
                                            }
                                        }

                                    var t2 = text.toString()
                                        .substring(start, text.toString().length)
                                    t2 = t2.replace(",", "")
                                    text = "$t1,$t2"
                                }
                            }
                        }

                        // A leading comma gets a zero in front, so ",5" becomes "0,5".
                        val first = text.first()
                        if (first.toString() == ",") {
                            text = "0$text"
                        }

                        // One leading zero that is not followed by a comma is dropped, so "05"
                        // becomes "5", while "0,5" is kept.
                        if (text.toString().length > 1) {
                            val firstText = text.first()
                            if (firstText.toString() == "0" && text.substring(0, 2) != "0,") {
                                text = text.toString().substring(1, text.toString().length)
                            }
                        }
                    }
                }

                // The cursor goes back to where it was before the rewrite, or to the end if the
                // text became shorter.
                input.removeTextChangedListener(this)
                input.setText(text)
                if (selector > input.text.length) {
                    selector = input.text.length
                }

                input.setSelection(selector)
                input.addTextChangedListener(this)
            }
        }

        override fun afterTextChanged(editable: Editable) {

        }
    }

    /**
     * Adds the numeric result of every element to [total].
     */
    class SumElementResults(private val dao: FormBuilderDomainDao, private val total: Ref.ObjectRef<BigDecimal>) {
        /**
         * Adds each element's nilai result to total.element. The ObjectRef lets the caller read
         * the updated sum. A value that BigDecimal cannot parse is logged and skipped, and the
         * remaining elements are still added.
         */
        fun sum(){
            for (elements in dao.elements) {
                val result = elements.elementResult?.nilai

                try {
                    if (result != null) {
                        total.element = total.element.add(BigDecimal(result))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Builds the place picker and map section once [layout] has been measured.
     */
    inner class PlaceMapLayoutListener(
        private val layout: LinearLayout,
        private val builder: WidgetBuilder,
        private val element: ElementDomainDao,
        private val readOnly: Ref.BooleanRef,
        private val latRef: Ref.DoubleRef,
        private val lngRef: Ref.DoubleRef
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Runs once after layout, because it removes itself first. It builds a bordered column
         * with a hidden place autocomplete fragment and a map area whose height is two-thirds of
         * the measured width, for example 900px wide gives 600px. A place icon sits at the top of
         * the map.
         */
        override fun onGlobalLayout() {
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val width = layout.measuredWidth
            val column = LinearLayout(builder.context)
            column.id = WidgetUtils.newViewId()
            val layoutParamsColumn =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            column.layoutParams = layoutParamsColumn
            column.orientation = LinearLayout.VERTICAL
            WidgetUtils.setMarginsDp(column,
                top = 12
            )
            column.setBackgroundResource(R.drawable.shape_rounded_4_white_1_stroke_grey_3)
            // The Places SDK is initialized with the key from resources before the autocomplete
            // fragment is created.
            Places.initialize(
                builder.context,
                builder.context.getString(R.string.maps_api_key)
            )
            Places.createClient(builder.context)
            val autoCompleteFragment = FrameLayout(builder.context)
            val autoCompleteFrameId = WidgetUtils.newViewId()
            autoCompleteFragment.id = autoCompleteFrameId
            autoCompleteFragment.tag = WidgetUtils.autoCompleteKey(element)
            val paramAutoCompleteFragment = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            autoCompleteFragment.layoutParams = paramAutoCompleteFragment
            // The autocomplete container starts as GONE, so the search field stays hidden until
            // other code shows it.
            autoCompleteFragment.visibility = View.GONE
            builder.fragment.childFragmentManager.beginTransaction()
                .add(autoCompleteFrameId, AutocompleteSupportFragment(), null).commit()
            column.addView(autoCompleteFragment)
            val root = ConstraintLayout(builder.context)
            val rootId = WidgetUtils.newViewId()
            root.id = rootId
            root.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, width * 2 / 3)
            val map = FrameLayout(builder.context)


            val mapViewId = WidgetUtils.newViewId()
            map.id = mapViewId
            map.tag = WidgetUtils.formKey(element)
            map.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

            val mapSupportFragmentTransaction =
                builder.fragment.childFragmentManager.beginTransaction()
            val mapFragment = CustomSupportMapFragment()
            // When a scroll view was given, the map fragment gets a ScrollInterceptor for it.
            builder.scrollView?.run {
                mapFragment.scrollInterceptor =
                    ScrollInterceptor(this, 16)
            }

            mapSupportFragmentTransaction
                .add(mapViewId, mapFragment, null)
                .commit()
            // The map fragment is added with an asynchronous commit. FormMapReadyCallback receives
            // the map together with the read-only flag and the coordinate refs.
            mapFragment.getMapAsync(
                FormMapReadyCallback(
                    builder,
                    readOnly,
                    mapFragment,
                    element,
                    latRef,
                    lngRef
                )
            )
            root.addView(map)

            val size = DimensUtil.dpToPx(48)
            val image = ImageView(builder.context)
            image.id = WidgetUtils.newViewId()
            val imageParams = ConstraintLayout.LayoutParams(size, size)
            image.layoutParams = imageParams
            image.setImageResource(R.drawable.ic_place_24)
            // The icon gets a click listener only when the map is read-only, and it passes the
            // same coordinate refs.
            if (readOnly.element) {
                image.setOnClickListener(BlogChipClickListener(2, latRef, lngRef))
            }
            root.addView(image)
            // The icon is tied to the top, start and end of the parent, which centers it
            // horizontally.
            val rootConstraintSet = ConstraintSet()
            rootConstraintSet.clone(root)
            rootConstraintSet.connect(
                image.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                size
            )
            rootConstraintSet.connect(
                image.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            rootConstraintSet.connect(
                image.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            rootConstraintSet.connect(
                image.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            rootConstraintSet.applyTo(root)
            WidgetUtils.setMarginsDp(root,
                left = 1,
                right = 1,
                bottom = 1
            )
            column.addView(root)
            layout.addView(column)
        }
    }
}
