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
import interceptor.ScrollInterceptor
import app.blog.listener.BlogChipClickListener
import utils.DimensUtil
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/**
 * Hosts form widgets for one fragment; its childFragmentManager owns the autocomplete and map
 * fragments added below.
 */
open class WidgetBuilder(val context: Context, private val fragment: Fragment){
    /**
     * When set before the map section is built, the map fragment gets a ScrollInterceptor bound to
     * this view; null leaves the map without one.
     */
    protected var scrollView: NestedScrollView? = null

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

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Any edit clears the error shown on the label view, for every sub type.
            if (view != null) {
                if (view?.error != null) {
                    view.error = null
                }
            }

            var textInput = charSequence
            // The caret position is read before the text is rewritten so it can be restored,
            // clamped to the new length because rewriting can shorten the text.
            var selector = input.selectionStart

            if (element.subType == 7) {
                if (textInput.isNotEmpty()) {
                    if (textInput.length > 1) {
                        val first = charSequence.first()
                        if (first.toString() == "0") {
                            // Drops leading zeros but keeps the last character when the text is
                            // all zeros: "007" becomes "7" and "000" becomes "0".
                            textInput = charSequence.replace("^0+(?!$)".toRegex(), "")
                            // The watcher is detached around setText so the rewrite does not
                            // re-enter onTextChanged, and is re-attached afterwards.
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

            if (element.subType == 8) {
                var text = charSequence
                if (text.isNotEmpty()) {
                    // Dot and minus are both turned into a comma so only one separator symbol has
                    // to be counted.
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


                        // With more than one comma, a single comma is placed at the edit position:
                        // commas are removed from both sides and the halves are rejoined. For
                        // example, typing "," after "1,5" gives "1,5,", start 3, t1 "15", t2 "",
                        // result "15,".
                        if (countComa > 1) {
                            if (text.contains(",")) {
                                // This only applies when the edit start lies inside the text.
                                if (start < text.length) {
                                    var t1 = text.toString().substring(0, start)
                                    t1 = t1.replace(",", "")
                                        .let { startText ->
                                            if (startText.isNotEmpty()) {
                                               // Leading zeros are stripped only from the part
                                               // before the comma, keeping a lone "0".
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

                        val first = text.first()
                        if (first.toString() == ",") {
                            // A leading comma gets a zero in front: ",5" becomes "0,5".
                            text = "0$text"
                        }

                        if (text.toString().length > 1) {
                            val firstText = text.first()
                            // A single leading zero is dropped unless it starts "0,": "05" becomes
                            // "5", while "0,5" stays.
                            if (firstText.toString() == "0" && text.substring(0, 2) != "0,") {
                                text = text.toString().substring(1, text.toString().length)
                            }
                        }
                    }
                }

                // For sub type 8 the text is always written back, even when empty or unchanged,
                // again with the watcher detached.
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
         * Adds onto the current value of total rather than resetting it. Null results are skipped,
         * and a value BigDecimal cannot parse is logged and skipped.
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
        private val latRef: Ref.ObjectRef<Double?>,
        private val lngRef: Ref.ObjectRef<Double?>
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The listener removes itself first because global layout fires repeatedly, and the
         * section must be built only once.
         */
        override fun onGlobalLayout() {
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // The measured width is only known after layout; the map height is two thirds of it,
            // so a 900 px width gives a 600 px map.
            val width = layout.measuredWidth
            val column = LinearLayout(builder.context)
            column.id = newViewId()
            val layoutParamsColumn =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            column.layoutParams = layoutParamsColumn
            column.orientation = LinearLayout.VERTICAL
            column.setMarginsDpWithDefaults(
                top = 12
            )
            column.setBackgroundResource(R.drawable.shape_rounded_4_white_1_stroke_grey_3)
            // Places must be initialized before an AutocompleteSupportFragment is created.
            Places.initialize(
                builder.context,
                builder.context.getString(R.string.maps_api_key)
            )
            Places.createClient(builder.context)
            val autoCompleteFragment = FrameLayout(builder.context)
            val autoCompleteFrameId = newViewId()
            autoCompleteFragment.id = autoCompleteFrameId
            autoCompleteFragment.tag = autoCompleteKey(element)
            val paramAutoCompleteFragment = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            autoCompleteFragment.layoutParams = paramAutoCompleteFragment
            // The autocomplete container starts hidden.
            autoCompleteFragment.visibility = View.GONE
            // commit() runs asynchronously, so the container is attached to layout by the end of
            // this method, before the transaction executes.
            builder.fragment.childFragmentManager.beginTransaction()
                .add(autoCompleteFrameId, AutocompleteSupportFragment(), null).commit()
            column.addView(autoCompleteFragment)
            val root = ConstraintLayout(builder.context)
            val rootId = newViewId()
            root.id = rootId
            root.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, width * 2 / 3)
            val map = FrameLayout(builder.context)


            val mapViewId = newViewId()
            map.id = mapViewId
            map.tag = formKey(element)
            map.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)

            val mapSupportFragmentTransaction =
                builder.fragment.childFragmentManager.beginTransaction()
            val mapFragment = CustomSupportMapFragment()
            builder.scrollView?.run {
                mapFragment.scrollInterceptor =
                    ScrollInterceptor(this, 16)
            }

            mapSupportFragmentTransaction
                .add(mapViewId, mapFragment, null)
                .commit()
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
            image.id = newViewId()
            val imageParams = ConstraintLayout.LayoutParams(size, size)
            image.layoutParams = imageParams
            image.setImageResource(R.drawable.ic_place_24)
            // The pin icon gets its click listener only when the section is read only.
            if (readOnly.element) {
                image.setOnClickListener(BlogChipClickListener(2, latRef, lngRef))
            }
            root.addView(image)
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
            // The pin is centered horizontally at the top of root and, being added after the map
            // container, draws over it.
            rootConstraintSet.applyTo(root)
            // 1 dp margins keep the column's stroked rounded background visible around the map.
            root.setMarginsDpWithDefaults(
                left = 1,
                right = 1,
                bottom = 1
            )
            column.addView(root)
            layout.addView(column)
        }
    }
}
