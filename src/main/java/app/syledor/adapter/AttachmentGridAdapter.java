/*
 * Backs a grid of picked image attachments held as a list of URIs. Each cell decodes its URI into
 * a bitmap and offers a button that drops that URI from the list and redraws the grid.
 */
package app.syledor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.application.hunting.R;

import app.image.picker.ImagePickerHelper;

import java.util.ArrayList;
import java.util.List;

public class AttachmentGridAdapter extends BaseAdapter {
  public final LayoutInflater inflater;
  /**
   * Callers add URIs to this list directly; the grid reflects the change only after
   * notifyDataSetChanged.
   */
  public List<Uri> attachmentUris;

  @Override
  public int getCount() {
    return attachmentUris.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public Object getItem(int position) {
    return attachmentUris.get(position);
  }

  @Override
  public View getView(final int position, View convertView,
                      ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.syledor_attachment_grid_item, parent, false);

      // Child views are cached as tags keyed by their own ids, so recycled cells skip findViewById
      // on later binds.
      convertView.setTag(R.id.attachment_image_view, convertView.findViewById(R.id.attachment_image_view));
      convertView.setTag(R.id.remove_added_attachment_button, convertView.findViewById(R.id.remove_added_attachment_button));
    }

    Uri attachmentUri = attachmentUris.get(position);
    // The bitmap is decoded on every getView call, including for recycled cells.
    Bitmap attachmentBitmap = ImagePickerHelper.decodeBitmap(attachmentUri);

    ((ImageView) convertView.getTag(R.id.attachment_image_view)).setImageBitmap(attachmentBitmap);
    ((ImageButton) convertView.getTag(R.id.remove_added_attachment_button)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View rv) {
        // Removes the entry at the position captured when the cell was bound, then notifies so
        // getCount and the cells update. For example, removing index 1 of three URIs leaves two
        // cells.
        attachmentUris.remove(position);
        notifyDataSetChanged();
      }
    });

    return convertView;
  }



  public AttachmentGridAdapter(Context context) {
    inflater = LayoutInflater.from(context);
    attachmentUris = new ArrayList<>();
  }

}
