/*
 * Holds one search-result row. A tap on the checkbox, avatar, name or address becomes a selection
 * change for the row's user id, and the checkbox is kept in step.
 */
package app.syledor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.R;

import app.conversation.callback.LongSelectionListener;

import java.lang.ref.WeakReference;

public class UserSearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public CheckBox checkBox;
  public ImageView userImage;
  public TextView nameView;
  public TextView countryView;
  public long userId;
  /**
   * Held weakly, so the row does not keep the listener alive.
   */
  public WeakReference<LongSelectionListener> listener;

  public void onClick(View v) {
    // A tap on the checkbox has already toggled it, so only taps on the other views flip it here;
    // either way the new state is reported. For example, tapping the name of an unticked row ticks
    // it and reports true.
    if (v.getId() != checkBox.getId()) {
      checkBox.setChecked(!checkBox.isChecked());
    }
    listener.get().onSelectionChanged(checkBox.isChecked(), userId);
  }

  public UserSearchViewHolder(View itemView, LongSelectionListener listener) {
    super(itemView);
    this.listener = new WeakReference<>(listener);
    checkBox = itemView.findViewById(R.id.user_check_button);
    userImage = itemView.findViewById(R.id.syledor_searched_user_image);
    nameView = itemView.findViewById(R.id.syledor_searched_user_name);
    countryView = itemView.findViewById(R.id.syledor_searched_user_country);
    checkBox.setOnClickListener(this);
    userImage.setOnClickListener(this);
    nameView.setOnClickListener(this);
    countryView.setOnClickListener(this);
  }
}
