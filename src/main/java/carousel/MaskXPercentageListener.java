package carousel;

/**
 * Callback that receives a float x mask percentage.
 */
public interface MaskXPercentageListener {
    void setMaskXPercentage(float f);
}
