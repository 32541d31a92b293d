/*
 * Hook with one method, called to signal that work has finished.
 */
package cn.evranor.fruitmerchant.ui;

public interface Callback {
    void onComplete();
}
