/*
 * Wraps the map's view in a FrameLayout whose dispatchTouchEvent shows each touch to
 * scrollInterceptor before normal dispatch.
 */
package com.valdevel.form_builder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.SupportMapFragment
import interceptor.ScrollInterceptor

/**
 * The form's map: while a finger is on the map, the scrollInterceptor keeps the enclosing scroll
 * view from taking the gesture, so the map can be dragged.
 */
class CustomSupportMapFragment : SupportMapFragment() {
    var scrollInterceptor: ScrollInterceptor? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mapView = super.onCreateView(inflater, container, savedInstanceState)
        // The wrapper, not mapView, is the fragment's view, so every touch on the map passes
        // through it first.
        return object : FrameLayout(inflater.context) {
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                // The interceptor only observes: the event still reaches the map below, and with
                // no interceptor set, touches pass through unchanged.
                scrollInterceptor?.onTouch(ev)
                return super.dispatchTouchEvent(ev)
            }
        }.apply { addView(mapView) }
    }
}
