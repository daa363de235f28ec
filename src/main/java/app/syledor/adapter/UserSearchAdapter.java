/*
 * Binds user search results. Each row shows a circular avatar, the address, the full name and a
 * checkbox that is ticked when the user's id is in the presenter's userIds. Taps go through the
 * row holder to the listener, which edits that same list, so ticks survive scrolling and
 * rebinding.
 */
package app.syledor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hunting.EasyhuntApp;
import com.application.hunting.R;
import com.application.hunting.dao.EHSyledorConversation;
import com.squareup.picasso.Picasso;

import app.image.circle.CircleCropTransformation;
import app.di.AppComponent;
import app.conversation.callback.LongSelectionListener;
import app.syledor.UserSelectionListener;

import com.google.inject.Inject;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class UserSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public List<EHSyledorConversation.UserResponse> users = null;
  public final LongSelectionListener listener;
  @Inject public Context appContext;

  @Override
  public int getItemCount() {
    return (users != null) ? users.size() : 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.syledor_search_user_item, parent, false);
    return new UserSearchViewHolder(view, listener);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    UserSearchViewHolder convertView = (UserSearchViewHolder) holder;
    EHSyledorConversation.UserResponse userResponse = users.get(position);
    // Same avatar rule as the other lists: circular crop, with the default avatar on load failure
    // or when there is no profile image.
    if (userResponse.hasProfileImage()) {
      RequestCreator requestCreator = Picasso.get().load(userResponse.getProfileImageUrl());
      requestCreator.transform(new CircleCropTransformation());
      requestCreator.error(R.drawable.avatar_icon);
      requestCreator.into(convertView.userImage, null);
    } else {
      convertView.userImage.setImageResource(R.drawable.avatar_icon);
    }
    // The address is shown in the view named for the country.
    convertView.countryView.setText(userResponse.getAddress());
    convertView.nameView.setText(userResponse.getFullName());
    // Set on every bind because holders are recycled and the click reports this id; the tick shows
    // whether the user is among the presenter's userIds.
    convertView.userId = userResponse.getId();
    // The listener must be a UserSelectionListener: this cast reaches the fragment's presenter,
    // and any other LongSelectionListener throws ClassCastException here.
    convertView.checkBox.setChecked(((UserSelectionListener) listener).listener.presenter.userIds.contains(userResponse.getId()));
  }

  public UserSearchAdapter(LongSelectionListener listener) {
    // Throws a NullPointerException when the DI component is missing.
    if ((AppComponent) EasyhuntApp.di() == null) {
      throw null;
    }
    this.listener = listener;
  }

}
