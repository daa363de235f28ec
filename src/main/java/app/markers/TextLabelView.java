/*
 * Inflates a marker label layout and keeps its root view and its text view with id text_view_1 for
 * callers to fill in.
 */
package app.markers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

import app.di.AppComponent;

/**
 * Text label of a marker, inflated from a layout.
 */
public class TextLabelView {

    @javax.inject.Inject
    public Context context = ((AppComponent) EasyhuntApp.getAppComponent()).contextProvider.get();

    public View view;

    public TextView textView;

    public int layoutRes;

    /**
     * @param layoutResId layout resource of the label
     */
    public TextLabelView(int layoutResId) {
        // With a zero id nothing is inflated, and view and textView stay null.
        if (layoutResId != 0) {
            synchronized (this) {
                if (layoutResId == 0) {
                    throw new IllegalArgumentException("Argument 'layoutResId' cannot be 0");
                }
                this.layoutRes = layoutResId;
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent. The layout must contain text_view_1, otherwise
                // textView is null.
                view = inflater.inflate(layoutRes, null);
                textView = (TextView) view.findViewById(R.id.text_view_1);
            }
        }
    }
}
