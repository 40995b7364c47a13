/*
 * Stops a parent scroll container from taking over a touch gesture that begins on one of its
 * children, by setting the parent's disallow-intercept flag across the gesture's down, move and
 * end events.
 */
package interceptor

import android.view.MotionEvent
import android.view.ViewGroup

/**
 * Keeps [scrollView] from taking over a touch that starts on a child (the form's map) until the
 * touch ends, once the finger has moved [slopDp] dp or more.
 */
class ScrollInterceptor(private val scrollView: ViewGroup, private val slopDp: Int) {
    private var downY = 0f

    fun onTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Screen-relative Y, so the distance measured on later moves is not shifted if the
                // child itself moves.
                downY = event.rawY
                scrollView.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Slop is turned from dp into pixels on each move; for example, 8 dp at density
                // 2.0 gives 16 px.
                val slop = slopDp * scrollView.resources.displayMetrics.density
                if (Math.abs(event.rawY - downY) >= slop) scrollView.requestDisallowInterceptTouchEvent(true)
            }
            // Up and cancel both end the gesture, so the container may intercept touches again.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> scrollView.requestDisallowInterceptTouchEvent(false)
        }
    }
}
