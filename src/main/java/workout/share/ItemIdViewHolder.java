/*
 * Holds one inflated text row and writes a non-null string into its label. create inflates the row
 * layout against the parent without attaching it, leaving the attaching to RecyclerView.
 */
package workout.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.ViewIds;

import java.util.Objects;

public class ItemIdViewHolder extends RecyclerView.ViewHolder {

    private final TextView label;

    public ItemIdViewHolder(@NonNull View itemView) {
        super(itemView);
        label = itemView.findViewById(ViewIds.itemIdText);
    }

    @NonNull
    public static ItemIdViewHolder create(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.itemIdRow, parent, false);
        return new ItemIdViewHolder(view);
    }

    public void showText(@NonNull String text) {
        // A null text fails here with NullPointerException before the label changes.
        Objects.requireNonNull(text);
        label.setText(text);
    }
}
