/*
 * Abstract factory that subclasses implement to build an a_2 for a carousel host and a child view.
 */
package carousel;

import android.view.View;

public abstract class CarouselStrategyProvider {
    public abstract com.google.android.material.carousel.a_2 createStrategy(CarouselHost carousel, View child);
}
