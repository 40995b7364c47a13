/*
 * Smooth scroller for a CarouselLayoutManager. Both the distance for a view and the direction for
 * a position come from the manager's M0 applied to u.a, measured against its field p.
 */
package carousel;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends l_2 {

    public final CarouselLayoutManager layoutManager;

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int h(View view, int i2) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // The sign is the reverse of the vector from a: this returns p minus M0, while a returns
        // M0 minus p. The cast truncates toward zero.
        return (int) (((float) carouselLayoutManager.p) - carouselLayoutManager.M0(carouselLayoutManager.u.a, RecyclerView.m_2.I(view)));
    }

    @Override
    public final PointF a(int i2) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        com.google.android.material.carousel.b_2 state = carouselLayoutManager.u;
        // With u unset there is nothing to measure from, so no vector is given. Otherwise y is
        // always 0, so the vector is purely horizontal.
        if (state == null) {
            return null;
        }
        return new PointF(carouselLayoutManager.M0(state.a, i2) - ((float) carouselLayoutManager.p), 0.0f);
    }
}
