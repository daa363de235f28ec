package app.hunting.map;

import b.l.d.n_2;

/**
 * Declares no members of its own beyond its superclass.
 */
public class LayoutFragmentBase extends n_2.f_2 {
}
