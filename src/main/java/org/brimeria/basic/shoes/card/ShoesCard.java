/*
 * Card view that shows a horizontal list of shoes, with an empty-state text and a button.
 * updateShoes filters the list with ShoesCardPredicate, orders it and submits it to a
 * ShoesCardAdapter. Item clicks from the adapter pass through onItemClick to the listener set by
 * the host. The static filter keeps retired shoes only when its flag is true.
 */
package org.brimeria.basic.shoes.card;


import java.util.Comparator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.BarrierListBinding;
import app.ui.decoration.SpacingItemDecoration;

import com.google.android.material.card.MaterialCardView;

import java.util.stream.Collectors;

import java.util.List;

import org.brimeria.core.domain.model.user.UserShoesSimple;

import shoes.ShoesActivityCountMapper;
import shoes.ShoesCardPredicate;
import shoes.ShoesMapper;

public class ShoesCard extends MaterialCardView {

    private final ShoesCardAdapter adapter;
    private final BarrierListBinding binding;
    /**
     * Null until setOnItemClickListener is called; clicks that happen before then are dropped.
     */
    private ShoesCard.OnItemClickListener itemClickListener;

    public ShoesCard(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout with this card as parent, so the binding's views become its
        // children.
        binding = BarrierListBinding.inflate(LayoutInflater.from(context), this);
        adapter = createAdapter();
        setupRecycler();
    }

    public static boolean matchesFilter(final boolean flag, final UserShoesSimple shoes) {
        return passesFilter(flag, shoes);
    }

    private ShoesCardAdapter createAdapter() {
        return new ShoesCardAdapter(new ShoesCardAdapter.ShoesItemDiffCallback(), this::onItemClick);
    }

    private void setupRecycler() {
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.addItemDecoration(SpacingItemDecoration.create(getContext(), 0, 16, 0, 16, 0));
    }

    private void onItemClick(final View view, final UserShoesSimple shoes) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, shoes);
        }
    }

    private static boolean passesFilter(final boolean flag, final UserShoesSimple shoes) {
        boolean passes = false;
        // With flag true every pair passes; with flag false only non-retired shoes pass, so a
        // retired pair is kept only when flag is true.
        if(flag || !shoes.isRetired()) {
            passes = true;
        }
        return passes;
    }

    private void scrollToStart() {
        binding.recyclerView.scrollToPosition(0);
    }

    public void setShoes(final List shoes, final boolean flag) {
        // Delegates without scrolling to the start.
        updateShoes(shoes, flag, false);
    }

    public void updateShoes(final List shoes, final boolean flag, final boolean scroll) {
        // Null and empty input both clear the adapter and show the empty text.
        if (shoes == null || shoes.isEmpty()) {
            adapter.submitList(null);
            binding.textView.setVisibility(View.VISIBLE);
        } else {
            // Stream sorting is stable, so the second sort decides the order by the
            // ShoesActivityCountMapper key, highest first, and the ShoesMapper key only breaks
            // ties. For example, with counts 5, 2, 5 the two pairs with 5 come first in
            // ShoesMapper order, followed by the pair with 2.
            final List updated = (List) shoes.stream()
                    .filter(new ShoesCardPredicate(flag))
                    .sorted(Comparator.comparing(new ShoesMapper()))
                    .sorted(Comparator.comparing(new ShoesActivityCountMapper()).reversed())
                    .collect(Collectors.toList());
            // Filtering can remove every item, for example when all shoes are retired and flag is
            // false, and that case also shows the empty text.
            if(updated.isEmpty()) {
                adapter.submitList(null);
                binding.textView.setVisibility(View.VISIBLE);
            } else {
                if(scroll) {
                    // The scroll runs as the commit callback after the diff is applied, so
                    // position 0 is the new first item.
                    adapter.submitList(updated, this::scrollToStart);
                } else {
                    adapter.submitList(updated);
                }
                binding.textView.setVisibility(View.GONE);
            }
        }
    }

    public void setButtonText(final String text) {
        binding.button.setText(text);
    }

    public void setOnButtonClickListener(final View.OnClickListener listener) {
        binding.button.setOnClickListener(listener);
    }

    public void setOnItemClickListener(final ShoesCard.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(final View view, final UserShoesSimple shoes);
    }

}
