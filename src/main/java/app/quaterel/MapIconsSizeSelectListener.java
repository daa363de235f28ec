package app.quaterel;

import android.app.Activity;
import android.content.Intent;

import app.adapters.CheckableListAdapter;
import app.adapters.ItemClickHelper;

import com.application.hunting.ui.map.menu_forms.MapIconsSizeFragment;

import java.io.Serializable;
import java.util.List;

/**
 * Returns the selected map icon scale to the caller fragment.
 */
public class MapIconsSizeSelectListener implements CheckableListAdapter.CheckableItemListener {

  public final MapIconsSizeFragment fragment;
  public final List sizes;

  /**
   * Creates a map icons size listener.
   *
   * @param fragment host fragment
   * @param sizes available scale options
   */
  public MapIconsSizeSelectListener(MapIconsSizeFragment fragment, List sizes) {
    this.fragment = fragment;
    this.sizes = sizes;
  }

  @Override
  public void onItemSelected(int position) {
    // The choice is delivered by calling the target's onActivityResult directly with RESULT_OK.
    // Without a target fragment, nothing happens. Elements of sizes must be Serializable, or the
    // cast throws.
    if (fragment.getTargetFragment() != null) {
      Intent data = new Intent();
      data.putExtra(MapIconsSizeFragment.SELECTED_SCALE_EXTRA_KEY, (Serializable) sizes.get(position));
      fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, data);
    }
  }

  @Override
  public void onItemLongClick(int position) {
    ItemClickHelper.notifyItemClick(this, position);
  }

}
