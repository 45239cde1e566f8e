/*
 * Fragment showing the history tabs layout, whose tab button switches the parent fragment's
 * HistoryTabsViewModel to compact display. The ViewModel is looked up with the parent fragment as
 * owner, so both share one instance; injection and context wrapping come from HiltBaseFragment.
 */
package app.history;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import org.brimeria.basic.history.HistoryTabsViewModel;

/**
 * A simple {@link Fragment} subclass. Use the {@link HistoryTabsFragment#newInstance} factory method to create an
 * instance of this fragment.
 */

public class HistoryTabsFragment extends HiltBaseFragment {

    /**
     * Always sets compact display to true; the clicked view is not used.
     */
    private static void onTabButtonClicked(HistoryTabsViewModel viewModel, View view) {
        viewModel.setDisplayCompact(true);
    }

    public static HistoryTabsFragment newInstance() {
        return new HistoryTabsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.historyTabsFragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Button button = view.findViewById(ViewIds.tabButton);
        // requireParentFragment throws when this fragment is not nested in another fragment, so it
        // must be hosted as a child.
        HistoryTabsViewModel viewModel =
            new ViewModelProvider(requireParentFragment()).get(HistoryTabsViewModel.class);
        button.setOnClickListener((View v) -> onTabButtonClicked(viewModel, v));
    }
}
