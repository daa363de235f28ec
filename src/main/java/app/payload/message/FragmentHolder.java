/*
 * Payload carrying a Fragment plus a flag; the one-argument constructor leaves flagged false, and
 * the two-argument one copies show into it.
 */
package app.payload.message;

import androidx.fragment.app.Fragment;

public class FragmentHolder {
    public Fragment fragment;
    public boolean flagged = false;

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    public FragmentHolder(Fragment fragment, boolean show) {
        this.fragment = fragment;
        this.flagged = show;
    }
}
