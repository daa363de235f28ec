package app.hunting.map;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import roboguice.RoboGuice;
import roboguice.inject.InjectView;

/**
 * Fragment whose members are injected by RoboGuice, as RoboXFragmentActivity does for activities.
 * RoboGuice 3 binds @InjectView fields only for the old support fragments, so this fragment binds its
 * own from its view.
 */
public abstract class BaseFeedFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (Class<?> type = getClass(); type != BaseFeedFragment.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                InjectView inject = field.getAnnotation(InjectView.class);
                if (inject != null) {
                    try {
                        field.setAccessible(true);
                        field.set(this, view.findViewById(inject.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
