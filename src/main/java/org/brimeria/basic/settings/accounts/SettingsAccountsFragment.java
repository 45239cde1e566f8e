/*
 * Settings screen that lists linked accounts and lets the user connect or disconnect one. On view
 * creation it gets the view model, fills the list with a single not-connected "Spotify" row and
 * observes the login state. A loading state shows the progress indicator. Success and error hide
 * the indicator and rebuild the list with the new connection flag, and an error is also reported.
 * Tapping that row starts a login when it is disconnected, or asks for confirmation before logging
 * out when it is connected.
 */
package org.brimeria.basic.settings.accounts;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.ProgressListBinding;
import app.crash.ReportingSink;
import app.res.DrawableIds;
import res.StringIds;
import app.spotify.PlayerControls;

import state.LoadState;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class SettingsAccountsFragment extends HiltBaseFragment {
    private static final String TAG = "SettingsAccountsFragment";
    private SettingsAccountsAdapter adapter;
    private ProgressListBinding binding;
    ReportingSink exceptionReporter;
    PlayerControls musicPlayer;
    private SettingsAccountsViewModel viewModel;

    private void initAccounts() {
        // initRecyclerView must have created the adapter first; the call order in onViewCreated
        // ensures that.
        Objects.requireNonNull(adapter);
        List<SettingsAccountsAdapter.AccountItem> list = new ArrayList<>();
        list.add(new SettingsAccountsAdapter.AccountItem(DrawableIds.ic_spotify, "Spotify", false));
        adapter.submitList(list);
    }

    private void initRecyclerView() {
        Objects.requireNonNull(binding);
        adapter = new SettingsAccountsAdapter(new SettingsAccountsAdapter.AccountItemDiffCallback(), this::processOnItemClick);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }

    private void initViewModel() {
        // The view model is scoped to this fragment, so the same instance outlives view recreation
        // for as long as the fragment lives.
        SettingsAccountsViewModel settingsAccountsViewModel = (SettingsAccountsViewModel) new ViewModelProvider(this).get(SettingsAccountsViewModel.class);
        this.viewModel = settingsAccountsViewModel;
    }

    private void processOnError(Throwable th) {
        ProgressListBinding progressListBinding = this.binding;
        // The binding is null after onDestroyView, so the indicator is touched only while a view
        // exists.
        if (progressListBinding != null) {
            progressListBinding.progressIndicator.hide();
        }
        this.exceptionReporter.recordException(th);
        // On an error the row falls back to not connected.
        updateAdapterWithSpotifyData(false);
    }

    private void processOnItemClick(SettingsAccountsAdapter.AccountItem accountItem) {
        // Only the row titled "Spotify" reacts; a click on any other title does nothing.
        if (accountItem.getTitle().equals("Spotify")) {
            if (accountItem.isConnected()) {
                showLogOutConfirmationDialog();
            } else {
                this.viewModel.login(requireActivity());
            }
        }
    }

    private void processOnLoading() {
        ProgressListBinding progressListBinding = this.binding;
        if (progressListBinding != null) {
            progressListBinding.progressIndicator.show();
        }
    }

    private void processOnSuccess(boolean z) {
        ProgressListBinding progressListBinding = this.binding;
        if (progressListBinding != null) {
            progressListBinding.progressIndicator.hide();
        }
        updateAdapterWithSpotifyData(z);
    }

    private void observeSpotifyLoginStatus() {
        // Observing with the view lifecycle owner stops updates when the view is destroyed, so a
        // recreated view does not stack a second active observer.
        this.viewModel.getLoginStatus().observe(getViewLifecycleOwner(), (Object loadState) -> {
            LoadState loadState2 = (LoadState) loadState;
            // status: 0 = error, 1 = loading, 2 = success
            switch (loadState2.status) {
                case 0:
                    // An error state that carries no Throwable still goes through error handling,
                    // with a NullPointerException as the reported cause.
                    processOnError((Throwable) loadState2.getError().orElse(new NullPointerException()));
                    return;
                case 1:
                    processOnLoading();
                    return;
                case 2:
                    // A success state with no data is handled as an error.
                    loadState2.getData().ifPresentOrElse(new LoginSuccessConsumer(this), () -> {
                        processOnError(new NullPointerException());
                    });
                    return;
                default:
                    return;
            }
        });
    }

    private void showLogOutConfirmationDialog() {
        new MaterialAlertDialogBuilder(requireContext())
                .setMessage(StringIds.logout_confirmation)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> viewModel.logout())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void updateAdapterWithSpotifyData(boolean z) {
        if (this.adapter == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        // ListAdapter compares the submitted list against its current one, so each item is copied
        // into a new list.
        this.adapter.getCurrentList().forEach(new AccountsUpdateConsumer(z, arrayList));
        this.adapter.submitList(arrayList);
    }

    public static void updateAccountItem(boolean z, List<SettingsAccountsAdapter.AccountItem> list, SettingsAccountsAdapter.AccountItem accountItem) {
        // Only the "Spotify" item takes the new flag z, and every other item keeps its own state.
        // For example, with z true, a not-connected Spotify item becomes connected.
        list.add(new SettingsAccountsAdapter.AccountItem(accountItem.getIconRes(), accountItem.getTitle(), !accountItem.getTitle().equals("Spotify") ? accountItem.isConnected() : z));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = ProgressListBinding.inflate(layoutInflater, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clearing the binding here lets the null checks in the state callbacks skip view work
        // once the view is gone.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        initViewModel();
        initRecyclerView();
        initAccounts();
        observeSpotifyLoginStatus();
    }

    public static void forwardSuccess(SettingsAccountsFragment settingsAccountsFragment, boolean z) {
        // Static entry point for LoginSuccessConsumer, which cannot call the private
        // processOnSuccess itself.
        settingsAccountsFragment.processOnSuccess(z);
    }
}
