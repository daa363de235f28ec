/*
 * Dialog fragment that inflates the logcat layout as its content, with the window title removed.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.hunting.R;

public class LogcatDialogFragment extends BaseStandFragment {

  public static final String TAG = LogcatDialogFragment.class.getName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the current theme and only switches the style to no title. setStyle has to run here,
    // before the dialog is created.
    int theme = getTheme();
    setStyle(STYLE_NO_TITLE, theme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_lynx_logcat, container, false);
  }
}
