/*
 * Runner settings page where the user picks music genres and controls playback. onViewCreated
 * wires everything in order: view models, the sorted genre list, the three-column grid, the button
 * and checkbox listeners, then LiveData observers for the activity-recognition permission, the
 * playlist and the player state. Playlist updates flow through submitItems into the adapter.
 * Player state arrives as a LoadState and, once loaded, reaches render through MusicStateObserver.
 * Taps on grid cells open dialogs whose choices add, replace or remove genres in
 * RunnerControlMusicViewModel. The binding exists only between onCreateView and onDestroyView, so
 * callbacks that may run outside that span check it for null.
 */
package music;


import java.util.Comparator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.ui.binding.RunnerSettingsBinding;
import app.music.genre.MusicGenre;
import app.ui.helpers.FragmentMessages;
import permission.state.PermissionStateSource;
import app.spotify.MusicPlayerState;
import app.crash.ReportingSink;
import app.res.DrawableIds;
import app.res.StringIds2;
import app.runner.ui.RunnerScreen;
import state.LoadState;

import org.brimeria.basic.runner.RunnerViewModel;
import org.brimeria.basic.runner.control.music.RunnerControlMusicViewModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.content.res.AppCompatResources;

public class MusicFragment extends HiltBaseFragment {
    private MusicAdapter adapter;
    /**
     * Set through MusicFragmentInjector during injection in onAttach, before any view callback
     * reads it.
     */
    ReportingSink errorReporter;
    PermissionStateSource permissionHelper;
    private RunnerViewModel viewModel;
    private RunnerSettingsBinding binding;
    private RunnerControlMusicViewModel musicViewModel;
    /**
     * All genres, sorted once in loadItems; the picker labels are built from this list in the same
     * order, so picker row i refers to items.get(i).
     */
    private final List<MusicGenre> items = new ArrayList();
    /**
     * Holds the player's paused flag from the last render, not whether music is playing; it starts
     * true, so until a state arrives a connected play click takes the start-playback branch.
     */
    private boolean playing = true;

    public static boolean matches(MusicAdapter.MusicItem musicItem, String str) {
        return nameMatches(musicItem, str);
    }

    private void setupPlayButtons() {
        Objects.requireNonNull(this.binding);
        this.binding.cancelButton.setOnClickListener(view -> onInfoClick(view));
        this.binding.checkBox.setOnCheckedChangeListener((compoundButton, checked) -> onShuffleChanged(compoundButton, checked));
    }

    private void setupControls() {
        Objects.requireNonNull(this.binding);
        this.binding.actionButton.setOnClickListener(view -> onPlayClick(view));
        this.binding.primaryButton.setOnClickListener(view -> onSkipClick(view));
        this.binding.secondaryButton.setOnClickListener(view -> onNextClick(view));
    }

    private void loadItems() {
        this.items.clear();
        // Sorted by the value GenreNameMapper yields, the same mapper that labels the picker rows.
        this.items.addAll((Collection) MusicGenre.allGenres().stream().sorted(Comparator.comparing(new GenreNameMapper())).collect(Collectors.toList()));
    }

    private void onInfoClick(View view) {
        showInfoDialog();
    }

    private void onShuffleChanged(CompoundButton compoundButton, boolean checked) {
        // Without the permission, cadence following cannot stay on, so it is switched off and the
        // slider unlocked. Unchecking a checked box fires this listener again with checked false,
        // which runs this branch once more.
        if (!this.permissionHelper.isActivityRecognitionGranted()) {
            this.viewModel.setMusicFollowsCadence(false);
            this.binding.checkBox.setChecked(false);
            this.binding.slider.setEnabled(true);
            this.permissionHelper.revokeActivityRecognition();
            return;
        }
        // The slider is disabled while the music follows cadence; calling setChecked with the
        // value it already has does not fire the listener again.
        this.viewModel.setMusicFollowsCadence(checked);
        this.binding.checkBox.setChecked(checked);
        this.binding.slider.setEnabled(!checked);
    }

    private void onPlayClick(View view) {
        // Not yet connected: connect the activity. Paused, since playing holds isPaused: start the
        // chosen genres at the slider value truncated to int. Otherwise stop. Example: connected
        // and paused with the slider at 160.7 plays the tracks with 160.
        if (!this.musicViewModel.isPlaying()) {
            this.musicViewModel.connectActivity(requireActivity());
        } else if (this.playing) {
            // An empty genre list has nothing to play, so a snackbar is posted and no playback
            // call is made.
            if (this.musicViewModel.getTracks().isEmpty()) {
                FragmentMessages.postErrorSnackbar(this, StringIds2.EMPTY_PLAYLIST_MESSAGE);
                return;
            }
            this.musicViewModel.playTracks((List) this.musicViewModel.getTracks().stream().map(new TrackGenreMapper()).collect(Collectors.toList()), (int) this.binding.slider.getValue());
        } else {
            this.musicViewModel.stopPlayback();
        }
    }

    private void onSkipClick(View view) {
        // As with the play button, a click before the activity is connected only connects it.
        if (!this.musicViewModel.isPlaying()) {
            this.musicViewModel.connectActivity(requireActivity());
        } else {
            this.musicViewModel.skipToNext();
        }
    }

    private void onNextClick(View view) {
        this.musicViewModel.disconnectActivity(requireActivity());
    }

    private void submitItems(List<MusicGenre> list) {
        List list2 = (List) list.stream().map(new MusicItemMapper()).collect(Collectors.toList());
        // Offer an empty slot while fewer than three genres are chosen
        if (list2.size() < 3) {
            list2.add(MusicAdapter.MusicItem.empty());
        }
        // Example: two chosen genres give two cells plus the placeholder, three in all; with three
        // genres no placeholder is added.
        this.adapter.submitList(list2);
    }

    private void onPlayingChanged(Boolean bool) {
        // Fed by the activity-recognition permission LiveData, not by playback: losing the
        // permission turns cadence following off and unlocks the slider, and gaining it changes
        // nothing.
        if (!bool.booleanValue()) {
            this.viewModel.setMusicFollowsCadence(false);
            RunnerSettingsBinding runnerSettingsBinding = this.binding;
            if (runnerSettingsBinding != null) {
                runnerSettingsBinding.checkBox.setChecked(false);
                this.binding.slider.setEnabled(true);
            }
        }
    }

    private void onUiState(LoadState loadState) {
        // Status 0 is an error, 1 is loading and 2 is loaded data; any other value is ignored.
        switch (loadState.status) {
            case 0:
                // A missing Throwable is replaced by a NullPointerException so that something is
                // still reported.
                showError((Throwable) loadState.getError().orElse(new NullPointerException()));
                return;
            case 1:
                showLoading();
                return;
            case 2:
                // A loaded state with no data is reported as an error instead of being rendered.
                loadState.getData().ifPresentOrElse(new MusicStateObserver(this), () -> showNullError());
                return;
            default:
                return;
        }
    }

    private void showNullError() {
        showError(new NullPointerException());
    }

    /**
     * Publishes the caption's top and the checkbox's bottom, in pixels relative to their parent,
     * to the view model shared with the parent fragment.
     */
    private void updateBounds() {
        RunnerSettingsBinding runnerSettingsBinding = this.binding;
        if (runnerSettingsBinding != null) {
            this.viewModel.setSecondaryValue(runnerSettingsBinding.captionView.getTop());
            this.viewModel.setPrimaryValue(this.binding.checkBox.getBottom());
            // The page was measured under the bounds of the page shown before; measure it again under these.
            this.binding.getRoot().requestLayout();
        }
    }

    /**
     * Publishes only the caption top; it is posted from onViewCreated so that the first layout has
     * run.
     */
    private void updateTop() {
        RunnerSettingsBinding runnerSettingsBinding = this.binding;
        if (runnerSettingsBinding != null) {
            this.viewModel.setSecondaryValue(runnerSettingsBinding.captionView.getTop());
        }
    }

    private void onDialogChoice(MusicAdapter.MusicItem musicItem, DialogInterface dialogInterface, int i) {
        // The indexes follow the options array built in onItemTapped: 0 is change, 1 is remove.
        if (i == 0) {
            showPickerDialog(musicItem);
        } else if (i == 1) {
            this.musicViewModel.removeFromPlaylist(MusicGenre.forType(musicItem.getModel().getGenreType()));
        }
    }

    private static CharSequence[] newArray(int i) {
        return new CharSequence[i];
    }

    private void onItemSelected(MusicAdapter.MusicItem musicItem, DialogInterface dialogInterface, int i) {
        // Index i is a picker row, and the rows are built from items in order.
        applyChange(musicItem, MusicAdapter.MusicItem.of(this.items.get(i)));
    }

    private static String extractName(MusicGenre musicGenre) {
        return musicGenre.getGenreType().getLabel();
    }

    private static boolean nameMatches(MusicAdapter.MusicItem musicItem, String str) {
        // An exact, case-sensitive comparison with the key; str must be non-null.
        return str.equals(musicItem.getKey());
    }

    public static MusicFragment newInstance() {
        return new MusicFragment();
    }

    private void observeItems() {
        this.musicViewModel.getPlaylist().observe(getViewLifecycleOwner(), obj -> submitItems((List) obj));
    }

    private void observePlaying() {
        this.permissionHelper.observeActivityRecognitionGranted().observe(getViewLifecycleOwner(), obj -> onPlayingChanged((Boolean) obj));
    }

    private void observeState() {
        this.musicViewModel.getState().observe(getViewLifecycleOwner(), obj -> onUiState((LoadState) obj));
    }

    /**
     * Reports the failure even when the view is gone. With a view, it stops the spinner, drops
     * progress to 0 and re-enables the buttons that showLoading disabled.
     */
    private void showError(Throwable th) {
        this.errorReporter.recordException(th);
        RunnerSettingsBinding runnerSettingsBinding = this.binding;
        if (runnerSettingsBinding == null) {
            return;
        }
        runnerSettingsBinding.progressIndicator.setIndeterminate(false);
        this.binding.progressIndicator.setProgressCompat(0, true);
        this.binding.actionButton.setEnabled(true);
        this.binding.primaryButton.setEnabled(true);
    }

    private void initRecyclerView() {
        Objects.requireNonNull(this.binding);
        // Taps on cells are routed to onItemTapped.
        MusicAdapter musicAdapter = new MusicAdapter(new MusicAdapter.MusicItemCallback(), musicItem -> onItemTapped(musicItem));
        this.adapter = musicAdapter;
        this.binding.recyclerView.setAdapter(musicAdapter);
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        this.binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initViewModel() {
        // RunnerViewModel is scoped to the parent fragment, so it is shared with that parent, and
        // requireParentFragment throws if this fragment is not nested; the music view model
        // belongs to this fragment alone.
        this.viewModel = (RunnerViewModel) new ViewModelProvider(requireParentFragment()).get(RunnerViewModel.class);
        this.musicViewModel = (RunnerControlMusicViewModel) new ViewModelProvider(this).get(RunnerControlMusicViewModel.class);
    }

    private void showLoading() {
        RunnerSettingsBinding runnerSettingsBinding = this.binding;
        if (runnerSettingsBinding == null) {
            return;
        }
        // The play and skip buttons stay disabled until render or showError enables them again.
        runnerSettingsBinding.progressIndicator.setIndeterminate(true);
        this.binding.actionButton.setEnabled(false);
        this.binding.primaryButton.setEnabled(false);
    }

    private void render(MusicPlayerState musicPlayerState) {
        // Updated before the binding check, so the play button's branch stays current even while
        // there is no view.
        this.playing = musicPlayerState.isPaused();
        RunnerSettingsBinding runnerSettingsBinding = this.binding;
        if (runnerSettingsBinding == null) {
            return;
        }
        runnerSettingsBinding.subtitleView.setText(musicPlayerState.getArtist());
        this.binding.footerView.setText(musicPlayerState.getTrackName());
        this.binding.titleView.setText(musicPlayerState.getAlbum());
        this.binding.progressIndicator.setIndeterminate(false);
        this.binding.progressIndicator.setProgressCompat(musicPlayerState.getProgress(), true);
        // A paused player shows the play icon and description; a playing one shows pause.
        int i = musicPlayerState.isPaused() ? DrawableIds.PLAY_ICON : DrawableIds.PAUSE_ICON;
        String string = getString(musicPlayerState.isPaused() ? StringIds2.PLAY_DESCRIPTION : StringIds2.PAUSE_DESCRIPTION);
        this.binding.actionButton.setIcon(AppCompatResources.getDrawable(requireContext(), i));
        this.binding.actionButton.setContentDescription(string);
        this.binding.actionButton.setEnabled(true);
        this.binding.primaryButton.setEnabled(true);
    }

    private void onItemTapped(final MusicAdapter.MusicItem musicItem) {
        // The placeholder has nothing to change or remove, so it goes straight to the picker.
        if (musicItem.getKey().equals("empty")) {
            showPickerDialog(musicItem);
            return;
        }
        CharSequence[] options = {requireContext().getString(StringIds2.CHANGE_OPTION), requireContext().getString(StringIds2.REMOVE_OPTION)};
        DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> onDialogChoice(musicItem, dialogInterface, i);
        new MaterialAlertDialogBuilder(requireContext()).setItems(options, onClickListener).show();
    }

    private void showInfoDialog() {
        new MaterialAlertDialogBuilder(requireContext()).setMessage(getString(StringIds2.INFO_MESSAGE, "Spotify")).setPositiveButton(android.R.string.ok, null).show();
    }

    private void showPickerDialog(final MusicAdapter.MusicItem musicItem) {
        DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> onItemSelected(musicItem, dialogInterface, i);
        new MaterialAlertDialogBuilder(requireContext()).setItems((CharSequence[]) this.items.stream().map(new GenreNameMapper()).toArray(i -> newArray(i)), onClickListener).show();
    }

    private void applyChange(MusicAdapter.MusicItem musicItem, MusicAdapter.MusicItem musicItem2) {
        // If the chosen genre already matches a track name, nothing changes, which keeps one genre
        // from appearing twice.
        if (this.musicViewModel.getTracks().stream().map(new TrackNameMapper()).anyMatch(new ItemNameMatcher(musicItem2))) {
            return;
        }
        // From the placeholder the genre is added; from a real cell the old genre is replaced by
        // the new one.
        if (musicItem.getKey().equals("empty")) {
            this.musicViewModel.addToPlaylist(MusicGenre.forType(musicItem2.getModel().getGenreType()));
        } else {
            this.musicViewModel.replaceTrack(MusicGenre.forType(musicItem.getModel().getGenreType()), MusicGenre.forType(musicItem2.getModel().getGenreType()));
        }
    }

    public static String getItemName(MusicGenre musicGenre) {
        return extractName(musicGenre);
    }

    public static void pushState(MusicFragment musicFragment, MusicPlayerState musicPlayerState) {
        musicFragment.render(musicPlayerState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        RunnerSettingsBinding inflate = RunnerSettingsBinding.inflate(layoutInflater, viewGroup, false);
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Both are dropped with the view; callbacks that can arrive later check binding for null.
        this.adapter = null;
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.viewModel.setPageType(RunnerScreen.MUSIC_PLAYER);
        RunnerSettingsBinding runnerSettingsBinding = this.binding;
        if (runnerSettingsBinding != null) {
            // Posted so updateBounds reads positions after the pending layout pass.
            runnerSettingsBinding.getRoot().post(() -> updateBounds());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Order matters: the view models exist before the listeners and observers use them, items
        // are loaded before the picker can open, and the adapter is created before observeItems
        // submits a list to it.
        initViewModel();
        loadItems();
        initRecyclerView();
        setupControls();
        setupPlayButtons();
        observePlaying();
        observeItems();
        observeState();
        // Posted so captionView has been laid out when its top is read.
        view.post(() -> updateTop());
    }
}
