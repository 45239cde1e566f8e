/*
 * Injection contract: an implementation fills the injected fields of a PaceZonesFragment, and
 * HiltBaseFragment calls it once on attach.
 */
package pacing;

public interface PaceZonesComponent {
    void inject(PaceZonesFragment fragment);
}
