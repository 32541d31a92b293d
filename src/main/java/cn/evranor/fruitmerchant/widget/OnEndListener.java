package cn.evranor.fruitmerchant.widget;

/**
 * Told when an animation (animation.Animation) has ended.
 */
public interface OnEndListener {

    void onEnd();
}
