/*
 * Hosts a child fragment inside the simple dialog layout, shown either in a dialog window or as a
 * plain fragment view. The child comes from a Serializable FragmentBuilder kept in the arguments.
 * addFragmentInside places it in fragment_container under a fixed tag, so repeat calls and
 * recreation do not add it twice. While resumed, the dialog is registered on the app event bus and
 * dismisses itself when an event matches the class stored in its arguments.
 */
package com.application.hunting.dialogs;

import app.translation.ui.TranslationManager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.activities.EHCommonActivity;

import app.di.AppComponent;

import java.io.Serializable;

public class SimpleFragmentDialog extends SimpleDialog {

    public static final String TAG4 = SimpleFragmentDialog.class.getName();

    /**
     * Serializable so it can be stored in the arguments bundle and rebuild the child after
     * recreation.
     */
    public interface FragmentBuilder extends Serializable {
        Fragment createFragment();
    }

    public static SimpleFragmentDialog newFragmentInstance( FragmentBuilder fragmentBuilder, String title ) {
        AppComponent appComponent = (AppComponent) EasyhuntApp.getComponent();
        String cancelString = TranslationManager.getInstance().getTranslatedString(R.string.cancel_button);
        SimpleFragmentDialog result = new SimpleFragmentDialog();
        // The positive label is empty and the negative label is a translated Cancel; a margin of
        // -1 leaves the window background alone.
        Bundle args = SimpleDialog.createArguments( title, null, "", cancelString, -1 );
        args.putSerializable( "FRAGMENT_BUILDER_ARG", fragmentBuilder );
        result.setArguments( args );
        // No callbacks are given, so onCreate installs the DialogAnswerListener default.
        result.setCallbacks( null );
        return result;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        if ( getDialog() != null ) {
            Window window = getDialog().getWindow();
            if ( window != null ) {
                // let the soft keyboard work for inputs of the embedded fragment
                window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING );
                // ADJUST_NOTHING keeps the window from resizing or panning, and clearing both
                // flags lets views of the child fragment take focus and input.
                window.clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent inflates dialog_simple_fragment into this.view, which addFragmentInside needs
        // in order to find the container.
        Dialog result = super.onCreateDialog( savedInstanceState );
        addFragmentInside();
        return result;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_simple_fragment;
    }

    /*
    * When not shown as a dialog, the content view is inflated here
    * and returned from onCreateView.
    * */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // When embedded, the same layout is inflated here and an EHCommonActivity host is switched
        // to fragment mode; the title from the arguments is passed to showMessage.
        if ( !getShowsDialog() ) {
            if ( getActivity() instanceof EHCommonActivity ) {
                ((EHCommonActivity)getActivity()).setFragmentMode( true );
            }
            String title = ( getArguments() != null ) ? getArguments().getString( "TITLE" ) : null;
            showMessage( title );
            view = getActivity().getLayoutInflater().inflate( R.layout.dialog_simple_fragment, null );
            addFragmentInside();
        }
        // The parent's view is discarded; this.view is returned in both modes.
        super.onCreateView( inflater, container, savedInstanceState );
        return view;
    }

    public void onEventMainThread( Object event ) {
        // Without a stored event class every event is ignored; otherwise any event of that class
        // or a subclass dismisses the dialog.
        Class eventClass = (Class)ensureArguments().getSerializable( "CLOSE_DIALOG_EVENT_ARG" );
        if ( eventClass != null ) {
            if ( eventClass.isInstance( event ) ) {
                dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppComponent appComponent = (AppComponent)EasyhuntApp.getComponent();
        // Registration is limited to the resumed state, so events posted while paused do not reach
        // this dialog.
        appComponent.getEventBus().unregister( this );
    }

    @Override
    public void onResume() {
        super.onResume();
        AppComponent appComponent = (AppComponent)EasyhuntApp.getComponent();
        appComponent.getEventBus().register( this );
    }

    public final void addFragmentInside() {

        final String FRAGMENT_TAG = "FRAGMENT_INSIDE_DIALOG_TAG";

        if ( view != null ) {
            View container = view.findViewById( R.id.fragment_container );
            // A child already present under this tag, for example one restored after recreation,
            // is kept instead of building a new one.
            androidx.fragment.app.Fragment fragmentInside = getChildFragmentManager().findFragmentByTag( FRAGMENT_TAG );
            if ( fragmentInside == null ) {
                Bundle args = getArguments();
                androidx.fragment.app.Fragment fragment = null;
                Serializable builder = null;
                if (args != null) {
                    builder = args.getSerializable("FRAGMENT_BUILDER_ARG");
                    if ( builder instanceof FragmentBuilder) {
                        fragment = ((FragmentBuilder) builder).createFragment();
                    }
                }
                // Nothing is added when the layout has no container or when the builder is missing
                // or returns null.
                if ( container != null && fragment != null ) {
                    FragmentTransaction tx = getChildFragmentManager().beginTransaction();
                    tx.replace(R.id.fragment_container, fragment, FRAGMENT_TAG);
                    tx.commit();
                }
            }
        }

    }

}
