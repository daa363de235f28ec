/*
 * A header bar fragment with a title, a back button and an optional action button, configured from
 * XML attributes when it is declared in a layout. onInflate copies the styled attributes into the
 * fragment arguments. onViewCreated reads them back to colour the root, set the title and show the
 * action button. Because the values live in the arguments, they are applied again whenever the
 * view is recreated. Clicks are routed by view id to listeners the host may set, with a default
 * behaviour for back.
 */
package com.application.hunting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.payload.message.MessageNotice;

import app.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;

public class MenuFormHeaderFragment extends Fragment {

  public Unbinder unbinder;

  @BindView(R.id.action_button)
  public Button actionButton;
  @BindView(R.id.back_image_button)
  public ImageButton backImageButton;
  @BindView(R.id.title_text_view)
  public TextView titleTextView;
  @BindView(R.id.menu_form_header_root_layout)
  public ViewGroup rootView;

  public OnActionClickListener actionClickListener;
  public OnBackClickListener backClickListener;


  /**
   * Writes to the arguments as well as the view, so the title survives the view being rebuilt.
   * Without arguments the call does nothing, not even on the view.
   */
  public void setTitle(String title) {
    if (getArguments() != null) {
      getArguments().putString("TITLE_ARG", title);

      if (titleTextView != null) {
        titleTextView.setText(title);
      }
    }
  }

  /**
   * The root layout is bound here too, but its id matches no case, so clicks on it are consumed
   * and ignored.
   */
  @OnClick({R.id.action_button, R.id.back_image_button, R.id.menu_form_header_root_layout})
  public void onButtonClick(View v) {
    switch (v.getId()) {
      case R.id.action_button:
        if (actionClickListener != null) {
          actionClickListener.onClick(v);
        }
        break;
      case R.id.back_image_button:
        if (backClickListener != null) {
          backClickListener.onBackClick();
        } else {
          // With no back listener set, a MessageNotice is posted on the app event bus.
          EasyhuntApp.eventBus.post(new MessageNotice());
        }
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.menu_form_header, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Null-checked and then cleared, so a repeated onDestroyView does not call unbind() a second
    // time, which would throw.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  @Override
  public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
    super.onInflate(context, attrs, savedInstanceState);
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MenuFormHeaderFragment, 0, 0);

    // Indexes follow the R.styleable.MenuFormHeaderFragment order: 0 icon, 1 action text, 2
    // background, 3 title.
    String title = a.getString(3);
    String actionText = a.getString(1);
    int actionIcon = a.getResourceId(0, 0);
    // Falls back to the app's orange when the attribute is absent.
    int backgroundColor = a.getColor(2, AppUtils.getColor(R.color.eh_map_orange));
    // The TypedArray must be recycled once the values have been read out.
    a.recycle();

    Bundle arguments = new Bundle();
    arguments.putString("TITLE_ARG", title);
    arguments.putString("ACTION_TEXT_ARG", actionText);
    arguments.putInt("ACTION_ICON_ARG", actionIcon);
    arguments.putInt("BACKGROUND_COLOR_ARG", backgroundColor);

    // Replaces any arguments set earlier, so values put in before inflation are lost.
    setArguments(arguments);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);

    if (getArguments() != null) {
      rootView.setBackgroundColor(getArguments().getInt("BACKGROUND_COLOR_ARG"));
      titleTextView.setText(getArguments().getString("TITLE_ARG"));

      String actionText = getArguments().getString("ACTION_TEXT_ARG");
      int actionIcon = getArguments().getInt("ACTION_ICON_ARG");

      // An icon takes precedence over text. With neither set, the button keeps the visibility it
      // has in the layout.
      if (actionIcon != 0 || !TextUtils.isEmpty(actionText)) {
        if (actionIcon != 0) {
          // Draws the icon at the right end of the button.
          actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, actionIcon, 0);

        } else {
          actionButton.setText(actionText);
        }

        actionButton.setVisibility(View.VISIBLE);
      }
    }

    // The back button is shown in every case, with or without arguments.
    backImageButton.setVisibility(View.VISIBLE);
  }

  public interface OnActionClickListener {
    void onClick(View v);
  }

  public interface OnBackClickListener {
    void onBackClick();
  }
}
