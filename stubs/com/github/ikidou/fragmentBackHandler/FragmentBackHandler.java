// Stand-in for FragmentBackHandler (com.github.ikidou.fragmentBackHandler): a fragment that may consume back presses.
package com.github.ikidou.fragmentBackHandler;

public interface FragmentBackHandler {
    /** @return true when the back press was handled here */
    boolean onBackPressed();
}
