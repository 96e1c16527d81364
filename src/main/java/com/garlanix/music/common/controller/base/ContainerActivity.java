package com.garlanix.music.common.controller.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Activity holding a stack of fragments in the view containerLayoutId() names. Each pushed
 * fragment is a back-stack entry named (and bread-crumb titled) after its class. Back goes first to
 * a top fragment implementing InterceptBackPressed, then pops the stack, and with one entry left
 * finishes.
 */
public abstract class ContainerActivity extends AbsActivity {

    protected abstract int containerLayoutId();

    public void pushFragment(Fragment fragment) {
        String name = fragment.getClass().getName();
        getSupportFragmentManager().beginTransaction()
                .replace(containerLayoutId(), fragment)
                .addToBackStack(name)
                .setBreadCrumbTitle(name)
                .commit();
    }

    public Fragment getTopStackFragment() {
        return getSupportFragmentManager().findFragmentById(containerLayoutId());
    }

    @Override
    public void onBackPressed() {
        Fragment top = getTopStackFragment();
        if (top instanceof InterceptBackPressed && ((InterceptBackPressed) top).onBackPressed()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStackImmediate();
        } else {
            finish();
        }
    }
}
