package app.hunting.map;

import androidx.fragment.app.FragmentManager;

/**
 * Declares no members of its own beyond its superclass.
 */
public class LayoutFragmentBase extends FragmentManager.FragmentLifecycleCallbacks {
}
