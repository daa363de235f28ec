/*
 * Connects ConnectWithGuestCodeFragment to its scroll view, send button and loading view, and
 * sends clicks on both the send button and the root layout to the fragment's onClick. unbind
 * clears the fields and listeners, and the fragment calls it from onDestroy.
 */
package com.application.hunting.ui.map.menu_forms;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.application.hunting.R;

public class ConnectWithGuestCodeFragment_ViewBinding implements Unbinder {
    public ConnectWithGuestCodeFragment target;

    public View sendButtonView;
    public View rootLayoutView;

    public ConnectWithGuestCodeFragment_ViewBinding(final ConnectWithGuestCodeFragment target, View source) {
        this.target = target;

        View view;
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        // The send button is looked up once as a plain View so it can get a listener, then cast to
        // Button for the field. The description string names both uses so either failure can be
        // identified.
        view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onClick'");
        target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", Button.class);
        sendButtonView = view;
        // The debouncing listener collapses rapid repeated clicks, so a double tap does not send
        // the code twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        // Root layout clicks also reach onClick, which ignores every id except send_button.
        view = Utils.findRequiredView(source, R.id.fragment_connect_with_guest_code_root_layout, "method 'onClick'");
        rootLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind is single-use; a second call throws because target is already null.
        ConnectWithGuestCodeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.scrollView = null;
        target.sendButton = null;
        target.loadingView = null;

        // Removing the listeners drops the anonymous handlers that refer to the fragment.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;
    }
}
