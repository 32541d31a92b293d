package cn.evranor.fruitmerchant.widget;

/**
 * Told when an animation (animation.Animation2) has ended.
 */
public interface OnEndListener {

    void onEnd();
}
