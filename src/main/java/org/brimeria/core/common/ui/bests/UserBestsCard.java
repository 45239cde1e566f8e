/*
 * Material card that shows a user's bests as a horizontal list. The constructor inflates the
 * layout into the card, builds a UserBestsAdapter with the diff callback, the injected formatter
 * and a click forwarder, and then sets up the recycler. setBests either clears the list and shows
 * the title, or hides the title and submits a copy sorted by duration. Item clicks go to an
 * optional listener, and the button goes to a plain OnClickListener.
 */
package org.brimeria.core.common.ui.bests;


import java.util.Comparator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.stream.Collectors;

import java.util.List;

import javax.inject.Inject;

import app.ui.decoration.SpacingItemDecoration;
import app.units.UnitFormatter;
import app.workout.binding.RecyclerListBinding;

import org.brimeria.core.domain.model.user.UserBest;

public class UserBestsCard extends HiltMaterialCard {
    private final RecyclerListBinding binding;
    private final UserBestsAdapter adapter;
    private OnItemClickListener itemClickListener;

    @Inject
    UnitFormatter distanceFormatter;

    public UserBestsCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        binding = RecyclerListBinding.inflate(LayoutInflater.from(context), this);
        // distanceFormatter is read here, after super() has already run inject(); the adapter
        // keeps whatever value the field holds at this point.
        adapter = createAdapter();
        setupRecycler();
    }

    private UserBestsAdapter createAdapter() {
        return new UserBestsAdapter(
                new UserBestsAdapter.BestDiffCallback(),
                distanceFormatter,
                this::onItemClick);
    }

    private void setupRecycler() {
        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.list.setItemAnimator(new DefaultItemAnimator());
        binding.list.addItemDecoration(SpacingItemDecoration.create(getContext(), 0, 16, 0, 16, 0));
    }

    private void onItemClick(View view, UserBest best) {
        // Clicks that arrive before a listener is set are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, best);
        }
    }

    public void setBests(List<UserBest> _bests) {
        if (_bests == null || _bests.isEmpty()) {
            // Both null and empty input take this path, and submitting null empties the adapter.
            adapter.submitList(null);
            binding.title.setVisibility(VISIBLE);
            return;
        }

        binding.title.setVisibility(GONE);
        // Sorted in ascending order of duration into a new list, so the caller's list is not
        // reordered.
        adapter.submitList(_bests.stream()
                .sorted(Comparator.comparingInt(UserBest::getDuration))
                .collect(Collectors.toList()));
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        binding.button.setOnClickListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, UserBest best);
    }
}
