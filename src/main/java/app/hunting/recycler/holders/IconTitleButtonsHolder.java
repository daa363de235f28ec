/*
 * Binds a list row with an icon, a title, optional subtitle and info text and up to three buttons
 * to an IconTitleButtonsItem. The constructor looks up each view, and any of them may be absent
 * from the layout. It lays out the root once, stores the icon's measured size and registers this
 * holder as the click listener. bind stores the item and then fills each view that exists. The
 * icon is loaded through Picasso into a target held in a field. Checkable buttons get their
 * checked state while their change listener is detached.
 */
package app.hunting.recycler.holders;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.hunting.R;
import com.application.hunting.common.adapters.recycler_view.IconTitleButtonsItem;
import com.application.hunting.common.adapters.recycler_view.Item;
import com.squareup.picasso.Picasso;

import app.image.circle.DrawableConverter;
import app.image.util.EmptyDrawableTarget;
import app.image.util.ShareUtils;
import com.squareup.picasso.RequestCreator;

public class IconTitleButtonsHolder<T extends IconTitleButtonsItem> extends ItemHolder<T>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Pixel size that Picasso resizes the icon to. It comes from the icon view's measured size,
     * and bindIcon replaces it with defaultIconSize when either value is zero or less.
     */
    public int iconWidth, iconHeight;
    public int defaultIconSize;

    public ImageView iconView;
    public View delimiterView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView infoView;
    public Button button1, button2, button3;
    public ViewGroup rootLayout;
    public DrawableConverter iconTransformer;
    /**
     * Held in a field so the next bind can cancel this exact target. Picasso also keeps targets
     * only weakly, so without this reference the load could be dropped before it finishes.
     */
    private EmptyDrawableTarget iconTarget;

    public IconTitleButtonsHolder(View itemView) {
        super(itemView);

        defaultIconSize = context.getResources().getDimensionPixelSize(R.dimen.list_item_icon_size);
        rootLayout = (ViewGroup) itemView.findViewById(R.id.item_icon_title_buttons_root_layout);
        iconView = (ImageView) itemView.findViewById(R.id.icon_image_view);
        titleView = (TextView) itemView.findViewById(R.id.title_text_view);
        infoView = (TextView) itemView.findViewById(R.id.info_text_view);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle_text_view);
        button1 = (Button) itemView.findViewById(R.id.button_1);
        button2 = (Button) itemView.findViewById(R.id.button_2);
        button3 = (Button) itemView.findViewById(R.id.button_3);
        delimiterView = itemView.findViewById(R.id.delimiter_view);

        if (rootLayout != null) {
            // Runs before the icon's measured width and height are read below. If those still come
            // out zero or less, bindIcon falls back to defaultIconSize.
            ShareUtils.measureAndLayout(rootLayout, 0, 0, 0, 0);
            rootLayout.setOnClickListener(this);
        }

        if (iconView != null) {
            iconWidth = iconView.getMeasuredWidth();
            iconHeight = iconView.getMeasuredHeight();
        }

        if (button1 != null) button1.setOnClickListener(this);
        if (button2 != null) button2.setOnClickListener(this);
        if (button3 != null) button3.setOnClickListener(this);
        // Forced visible once per holder; bind never changes it afterwards.
        if (delimiterView != null) delimiterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(T item) {
        this.item = (T) item;
        if (iconView != null) bindIcon();
        if (titleView != null) titleView.setText(((IconTitleButtonsItem) this.item).getTitle());
        if (infoView != null) bindInfo();
        if (subtitleView != null) bindSubtitle();
        if (button1 != null) bindButton1();
        if (button2 != null) bindButton2();
        if (button3 != null) bindButton3();
    }

    public void bindIcon() {
        // For example, an icon measured as 0×0 is resized to defaultIconSize×defaultIconSize,
        // because resize needs positive dimensions.
        if (iconWidth <= 0 || iconHeight <= 0) {
            iconWidth = iconHeight = defaultIconSize;
        }

        // reset target
        Picasso.get().cancelRequest(iconView);
        // A recycled row may still have a load running for an earlier item, and that target's
        // callback writes into this same iconView. Cancelling both the view request and the old
        // target keeps a stale bitmap from replacing the new one.
        if (iconTarget != null) {
            Picasso.get().cancelRequest(iconTarget);
        }

        // reset content
        iconView.setImageDrawable(null);

        // set content
        if (!TextUtils.isEmpty(((IconTitleButtonsItem) item).getIconUrl())) {
            final RequestCreator builder = Picasso.get().load(((IconTitleButtonsItem) item).getIconUrl());
            // centerCrop together with resize yields a bitmap of exactly iconWidth×iconHeight,
            // cropped rather than stretched.
            builder.centerCrop();
            builder.resize(iconWidth, iconHeight);

            // When the item also has a resource id, it is shown at once and also given to the
            // request as placeholder and error drawable.
            if (((IconTitleButtonsItem) item).getIconResId() != 0) {
                iconView.setImageResource(((IconTitleButtonsItem) item).getIconResId());
                builder.placeholder(((IconTitleButtonsItem) item).getIconResId());
                builder.error(((IconTitleButtonsItem) item).getIconResId());
            }

            // A fresh target is made on each bind. A loaded bitmap goes through iconTransformer
            // when one is set, otherwise it is shown unchanged.
            iconTarget = new EmptyDrawableTarget() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (iconTransformer != null) {
                        iconView.setImageDrawable(iconTransformer.toDrawable(bitmap));
                    } else {
                        iconView.setImageBitmap(bitmap);
                    }
                }
            };
            builder.into(iconTarget);

        } else if (((IconTitleButtonsItem) item).getIconResId() != 0) {
            iconView.setImageResource(((IconTitleButtonsItem) item).getIconResId());
        }
    }

    public void bindInfo() {
        infoView.setText(((IconTitleButtonsItem) item).getInfo());
    }

    public void bindSubtitle() {
        subtitleView.setText(((IconTitleButtonsItem) item).getSubtitle());
    }

    public void bindButton1() {
        // Each of the three button binders passes its own text, end drawable and checked flag from
        // the item into the shared bindButton.
        bindButton(button1, ((IconTitleButtonsItem) item).getButton1Text(), ((IconTitleButtonsItem) item).getButton1DrawableId(), ((IconTitleButtonsItem) item).isButton1Checked());
    }

    public void bindButton2() {
        bindButton(button2, ((IconTitleButtonsItem) item).getButton2Text(), ((IconTitleButtonsItem) item).getButton2DrawableId(), ((IconTitleButtonsItem) item).isButton2Checked());
    }

    public void bindButton3() {
        bindButton(button3, ((IconTitleButtonsItem) item).getButton3Text(), ((IconTitleButtonsItem) item).getButton3DrawableId(), ((IconTitleButtonsItem) item).isButton3Checked());
    }

    public void bindButton(Button button, String text, int buttonDrawableId, boolean isChecked) {
        if (button == null) return;

        boolean textShown = false;
        // A button with empty text and drawable id 0 is hidden. For example, ("", 0) on a plain
        // Button gives GONE, while ("Go", 0) shows the text with no drawable.
        if (TextUtils.isEmpty(text) && buttonDrawableId == 0) {
            textShown = false;
        } else {
            textShown = true;
            button.setText(text);
            // The drawable id goes in the right slot, so the icon sits after the text. An id of 0
            // clears any drawable left from an earlier bind.
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, buttonDrawableId, 0);
        }

        if (button instanceof CompoundButton) {
            CompoundButton compoundButton = (CompoundButton) button;
            // The listener is removed first so that restoring a recycled row's checked state does
            // not reach onCheckedChanged as a user change. It is re-attached right after.
            compoundButton.setOnCheckedChangeListener(null);
            compoundButton.setChecked(isChecked);
            compoundButton.setOnCheckedChangeListener(this);
            // checkable buttons stay visible even without text or drawable
            textShown = true;
        }

        int visibility = textShown ? View.VISIBLE : View.GONE;
        button.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }
}
