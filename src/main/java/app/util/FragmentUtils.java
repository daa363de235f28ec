package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class FragmentUtils {

    public static void setFragmentShown(FragmentManager fragmentManager, Fragment fragment, boolean shown) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (shown) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
        transaction.commit();
    }
}
