/*
 * Consumer that forwards each GenreType it receives to RunnerControlMusicViewModel.onTrackAdded,
 * together with the view model it was built with. Any other argument type fails the cast, and
 * andThen only delegates to the interface default.
 */
package music;

import java.util.function.Consumer;

import app.music.genre.GenreType;

import org.brimeria.basic.runner.control.music.RunnerControlMusicViewModel;

public final class MusicViewModelObserver implements Consumer {
    public final RunnerControlMusicViewModel viewModel;

    public MusicViewModelObserver(RunnerControlMusicViewModel runnerControlMusicViewModel) {
        this.viewModel = runnerControlMusicViewModel;
    }

    @Override
    public final void accept(Object obj) {
        RunnerControlMusicViewModel.onTrackAdded(this.viewModel, (GenreType) obj);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
