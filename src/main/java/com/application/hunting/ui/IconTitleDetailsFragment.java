/*
 * Shows one item as an icon, a title, a grid of labelled fields and the description of the
 * selected field, driven by a presenter built from the fragment arguments. onViewCreated binds the
 * views. When arguments exist, it creates the presenter by reflection, binds itself as the
 * presenter's view together with the fragment lifecycle, and starts it; the presenter then pushes
 * data back through showData. Tapping a grid field records the tapped view and passes its index to
 * the presenter. Whenever the fragment becomes visible, the presenter's getIndex() value is shown
 * as a toast.
 */
package com.application.hunting.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.common.core.ui.FieldData;
import com.squareup.picasso.Picasso;

import app.di.AppComponent;
import app.hunting.map.BaseFragment;
import app.image.circle.CropSpec;
import app.image.circle.DrawableConverter;
import app.translation.ui.TranslationManager;
import app.hunting.user.IconImageTarget;
import app.hunting.user.ProfileEditView;
import app.hunting.user.SpinnerData;
import app.hunting.user.UserEditPresenter;
import app.fields.FieldGridBuilder;
import app.image.util.RoundIconTransformation;
import com.squareup.picasso.RequestCreator;
import javax.inject.Inject;

import java.lang.reflect.Constructor;
import java.util.List;

public class IconTitleDetailsFragment<P extends UserEditPresenter> extends BaseFragment implements ProfileEditView {

  @BindView(R.id.icon_image_view)
  public ImageView iconImageView;
  @BindView(R.id.title_text_view)
  public TextView titleTextView;
  @BindView(R.id.details_grid_layout)
  public GridLayout detailsGridLayout;
  @BindView(R.id.description_plain_text_view)
  public TextView descriptionPlainTextView;
  @BindView(R.id.description_text_view)
  public TextView descriptionTextView;
  public View selectedView;
  public P presenter;
  /**
   * Held in a field because Picasso keeps only a weak reference to targets; a target referenced
   * nowhere else could be collected before the image arrives.
   */
  private IconImageTarget iconImageTarget;

  public Unbinder unbinder;

  public DrawableConverter drawableConverter;

  @Inject
  public Context context;
  public int imageWidth;
  public int imageHeight;

  public IconTitleDetailsFragment() {
    context = ((AppComponent) EasyhuntApp.appComponent()).getContext();

    imageWidth = imageHeight = context.getResources().
            getDimensionPixelSize(R.dimen.l_profile_image_size);
  }

  /**
   * Arguments must carry a presenter Class under PRESENTER_CLASS_ARG and a non-zero long under
   * ITEM_ID_ARG; zero is treated as missing. The class needs a public constructor taking a boxed
   * Long, because getConstructor finds neither a long-parameter constructor nor a non-public one.
   * Any failure while constructing is rethrown as an unchecked exception.
   */
  public P createPresenter() {
    // ID:
    if (getArguments() == null) {
      throw new RuntimeException("Can't define presenter class and item id");
    }

    Class<P> presenterClass = (Class<P>) getArguments().getSerializable("PRESENTER_CLASS_ARG");
    long id = getArguments().getLong("ITEM_ID_ARG", 0L);

    if(presenterClass == null || id == 0L) {
      throw new RuntimeException("Wrong value of presenterClass or itemId argument");
    }

    // Construct:
    Long itemId = id;

    Constructor constructor;

    try {
      constructor = presenterClass.getConstructor(Long.class);

    } catch (NoSuchMethodException e) {
      throw new IllegalArgumentException("Incorrect argument presenterClass was supplied");
    }

    try {
      return (P) constructor.newInstance(itemId);

    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Runs on each visibility change. refreshTitle does nothing while the fragment is hidden or
    // before the presenter exists.
    refreshTitle();
  }

  public void refreshTitle() {
    if(getUserVisibleHint() && presenter != null) {
      setToolbarVisible(true);

      // getIndex() is passed to getString, so it must be a valid string resource id.
      showToast(getString(presenter.getIndex()));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_icon_title_details, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    unbinder.unbind();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);

    if (getArguments() != null) {
      presenter = createPresenter();
      presenter.bindView(this, getLifecycle());

      presenter.onStart();
    }
  }

  public P getPresenter() {
    return presenter;
  }

  @Override
  public void showData(SpinnerData data) {
    refreshTitle();

    // Image
    CropSpec type = data.type;

    Picasso req = Picasso.get();
    // Both pending requests are cancelled so an image still loading for earlier data cannot land
    // over this one.
    req.cancelRequest(iconImageView);
    if (iconImageTarget != null) {
      req.cancelRequest(iconImageTarget);
    }

    iconImageView.setImageDrawable(null);

    if (type != null) {
      if (!TextUtils.isEmpty(type.path)) {
        RequestCreator builder = req.load(type.path);

        builder.centerCrop();
        builder.resize(imageWidth, imageHeight);

        // A non-zero type.height is used as a drawable resource id. It is shown at once and kept
        // as Picasso's placeholder while the remote image loads.
        if (type.height != 0) {
          iconImageView.setImageResource(type.height);
          builder.placeholder(type.height);
        }

        // Rounding is opt-in through ROUND_ICON_ARG and defaults to off when there are no
        // arguments.
        boolean isRoundIcon = getArguments() != null ? getArguments()
                .getBoolean("ROUND_ICON_ARG", false) : false;

        if (isRoundIcon) {
          builder.transform(new RoundIconTransformation());
        }

        iconImageTarget = new IconImageTarget(this);
        builder.into(iconImageTarget);

      } else {
        // Without a path, a non-zero type.width is used as a local drawable resource id. When both
        // are missing, the icon stays empty.
        if (type.width != 0) {
          iconImageView.setImageResource(type.width);
        }
      }
    }

    // Title
    String name = data.label;
    titleTextView.setText(name);

    // Field items
    List<FieldData<String>> items = data.items;
    FieldGridBuilder gridBuilder = new FieldGridBuilder(
            detailsGridLayout,
            (view, index) -> {
              // The click callback keeps the tapped view and forwards its grid index to the
              // presenter.
              selectedView = view;
              presenter.setIndex(index);
            });

    gridBuilder.labelSpec = GridLayout.RIGHT;

    gridBuilder.showFields(items);

    // Selected field
    FieldData<String> selected = data.selected;

    // With no selected field, the description views keep whatever text they already had.
    if(selected != null) {
      String description = "";

      if(selected.y != 0) {
        description = TranslationManager.getInstance().getTranslatedString(selected.y);
      }

      // Ensures one trailing colon: "Weight" becomes "Weight:", "Weight:" stays as it is, and an
      // empty string stays empty.
      description = new StringBuilder().append(description)
              .append(TextUtils.isEmpty(description) || description.endsWith(":") ? "" : ":")
              .toString();

      descriptionPlainTextView.setText(description);
      descriptionTextView.setText(selected.value);
    }
  }
}
