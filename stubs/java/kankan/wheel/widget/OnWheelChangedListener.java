// Stand-in for android-wheel (kankan.wheel.widget): OnWheelChangedListener.
package kankan.wheel.widget;

/**
 * Told each time the current item of a WheelView changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
