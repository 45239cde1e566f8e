/*
 * Returns the fully qualified name of RunnerControlMusicViewModel as a fixed string.
 */
package music;

public abstract class MusicViewModelClassName {
    public static String getViewModelClassName() {
        return "org.brimeria.basic.runner.control.music.RunnerControlMusicViewModel";
    }
}
