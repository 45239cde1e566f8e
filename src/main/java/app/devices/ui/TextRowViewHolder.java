/*
 * Holds the title and subtitle text views of one row and fills them with a device's name and
 * address.
 */
package app.devices.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.ble.HrmDevice;
import app.res.LayoutIds;
import app.res.ViewIds;

public class TextRowViewHolder extends RecyclerView.ViewHolder
{
    private final TextView titleView;
    private final TextView subtitleView;

    /**
     * Private; holders are made through create, which inflates the matching layout.
     */
    private TextRowViewHolder(View itemView)
    {
        super(itemView);
        titleView = itemView.findViewById(ViewIds.rowTitle);
        subtitleView = itemView.findViewById(ViewIds.rowSubtitle);
    }

    public static TextRowViewHolder create(ViewGroup parent)
    {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View itemView = inflater.inflate(LayoutIds.textRow, parent, false);
        return new TextRowViewHolder(itemView);
    }

    public void bind(HrmDevice uiModel)
    {
        // Fails at once with a NullPointerException for a null model instead of later inside a
        // getter call.
        Objects.requireNonNull(uiModel);
        titleView.setText(uiModel.getName());
        subtitleView.setText(uiModel.getAddress());
    }
}
