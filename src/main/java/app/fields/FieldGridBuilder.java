package app.fields;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.gridlayout.widget.GridLayout;

import app.di.AppComponent;
import app.translation.ui.TranslationManager;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.common.core.ui.FieldData;

import java.util.List;

import javax.inject.Inject;

/**
 * Builds and displays labeled field pairs in a GridLayout.
 */
public class FieldGridBuilder {

  /** Callback invoked when a clickable field value is tapped. */
  public interface FieldClickListener {

    /**
     * Called when a field value is tapped.
     *
     * @param v the tapped field view
     * @param id identifier of the field data
     */
    void onFieldClick(View v, int id);

  }

  public Context context;
  public GridLayout gridLayout;
  public GridLayout.Alignment labelSpec = GridLayout.LEFT;

  @Inject
  public TranslationManager sessionData;

  public FieldClickListener clickListener;

  /**
   * Creates a builder that renders fields into {@code gridLayout}.
   *
   * @param gridLayout target grid that receives field views
   * @param clickListener optional callback for value taps
   */
  public FieldGridBuilder(GridLayout gridLayout, FieldClickListener clickListener) {
    if (gridLayout == null) {
      throw new IllegalArgumentException("Argument 'gridLayout' cannot be null");
    }
    // Resolve the translation manager from the app component
    sessionData = ((AppComponent) EasyhuntApp.getComponent()).translationManagerProvider.get();

    this.gridLayout = gridLayout;
    this.clickListener = clickListener;

    context = gridLayout.getContext();
  }

  /**
   * Adds one TextView in the next free cell and returns it. Integer.MIN_VALUE is
   * GridLayout.UNDEFINED, so the view is auto-placed. The style is applied through a theme
   * wrapper, so its attributes become the view's defaults.
   */
  public final TextView addFieldView(String text, @StyleRes int styleId, int width, GridLayout.Alignment alignment) {
    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
    params.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1, alignment, 0);
    params.rowSpec = GridLayout.spec(Integer.MIN_VALUE, 1, GridLayout.TOP, 0);
    params.width = width;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    final ContextThemeWrapper wrapperContext = new ContextThemeWrapper(context, styleId);
    TextView view = new TextView(wrapperContext, null, 0);
    view.setLayoutParams(params);
    view.setText(text);
    gridLayout.addView(view);
    return view;
  }

  /**
   * Clears current fields and builds views for the provided field data.
   *
   * @param fieldData field descriptors to render
   */
  public void showFields(List<FieldData<String>> fieldData) {
    // Clears the grid before rendering, so repeated calls replace the fields rather than append to
    // them. A null list leaves the grid empty.
    gridLayout.removeAllViews();
    if (fieldData != null) {
      for (final FieldData<String> data : fieldData) {
        String labelText = "";

        if (data.y != 0) {
          labelText = sessionData.getTranslatedString(data.y);
        }

        // Appends a colon unless the label is empty or already ends with one: "Name" becomes
        // "Name:", and "Name:" is unchanged. An empty label view is still added, so every item
        // contributes exactly two views, label then value.
        labelText = new StringBuilder().append(labelText).append(TextUtils.isEmpty(labelText) || labelText.endsWith(":") ? "" : ":").toString();
        addFieldView(labelText, R.style.FieldView_Name, ViewGroup.LayoutParams.WRAP_CONTENT, labelSpec);

        int style = R.style.FieldView_Value;
        if (data.type != null) {
          // field type ordinal 1 is colored text, ordinal 2 is a link
          switch (data.type.ordinal()) {

            case 1:
              style = R.style.FieldView_Value_ColorText;
              break;
            case 2:
              style = R.style.FieldView_Value_Link;
              break;

          }
        }
        TextView valueView = addFieldView(data.value, style, 0, GridLayout.FILL);
        // Link values are underlined in addition to getting the link style.
        if (data.type != null) {
          switch (data.type.ordinal()) {

            case 2:
              valueView.setPaintFlags(valueView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
              break;

          }
        }
        // Only enabled fields with non-empty text get a tap handler. clickListener is read at tap
        // time, so it may be null or replaced later.
        if (data.enabled && !TextUtils.isEmpty(valueView.getText())) {
          final int taskId = data.x;
          valueView.setOnClickListener(v -> {
            if (clickListener != null) {
              clickListener.onFieldClick(v, taskId);
            }
          });
        }
      }
    }
  }

}
