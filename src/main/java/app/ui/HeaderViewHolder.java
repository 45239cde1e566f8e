/*
 * Holds the title view of a section-header row in the shoes list; create inflates the header
 * layout without attaching it to the parent, and bind sets the text.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.brimeria.R;

/**
 * Section header row of the shoes list.
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {
  private final TextView title;

  private HeaderViewHolder(android.view.View itemView) {
    super(itemView);
    title = itemView.findViewById(R.id.shoe_header_title);
  }

  static HeaderViewHolder create(ViewGroup parent) {
    return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_shoe_header, parent, false));
  }

  void bind(String header) {
    title.setText(header);
  }
}
