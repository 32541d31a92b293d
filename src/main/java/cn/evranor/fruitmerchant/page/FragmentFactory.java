/*
 * Creates the four main tab fragments on first request and caches them by position in a static
 * SparseArray, so every later call for the same position returns the same instance.
 */
package cn.evranor.fruitmerchant.page;

import android.util.SparseArray;

import cn.evranor.fruitmerchant.base.TitleBarFragment;
import cn.evranor.fruitmerchant.fragment.MyInfoFragment;
import cn.evranor.fruitmerchant.fragment.OrderFragment;
import cn.evranor.fruitmerchant.fragment.ProductFragment;
import cn.evranor.fruitmerchant.fragment.WholesaleFragment;

public class FragmentFactory {

    private static SparseArray<TitleBarFragment> fragmentCache;

    /**
     * Hands out the same array getFragment uses, creating it if needed, so callers can read or
     * clear cached fragments.
     */
    public static SparseArray<TitleBarFragment> getFragmentCache() {
        if (fragmentCache == null) {
            fragmentCache = new SparseArray<>();
        }
        return fragmentCache;
    }

    public static TitleBarFragment getFragment(int position) {
        TitleBarFragment fragment = null;
        if (fragmentCache == null) {
            fragmentCache = new SparseArray<>();
        }
        if (fragmentCache.get(position) != null) {
            fragment = fragmentCache.get(position);
        } else {
            // A position other than 0 to 3 leaves the fragment null; the null is stored and
            // returned, and the next call for it checks the switch again.
            switch (position) {
                case 0:
                    fragment = new OrderFragment();
                    break;
                case 1:
                    fragment = new ProductFragment();
                    break;
                case 2:
                    fragment = new WholesaleFragment();
                    break;
                case 3:
                    fragment = new MyInfoFragment();
                    break;
            }
            fragmentCache.put(position, fragment);
        }
        return fragment;
    }
}
