/*
 * Injection entry point: HiltBaseFragment.inject casts its generated component to this type and
 * passes it the fragment.
 */
package music;

public interface MusicFragmentComponent
{
	void injectMusicFragment(MusicFragment fragment);
}
