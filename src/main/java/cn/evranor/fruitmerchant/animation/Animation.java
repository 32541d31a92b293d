/*
 * Contract for a startable animation with a horizontal scale, a horizontal offset, a duration and
 * an end listener.
 */
package cn.evranor.fruitmerchant.animation;

import cn.evranor.fruitmerchant.widget.OnEndListener;

public interface Animation {
    void start();

    void setScale(float scaleX);

    void setOffset(int offsetX);

    void setDuration(long duration);

    void setOnEndListener(OnEndListener onEndListener);
}
