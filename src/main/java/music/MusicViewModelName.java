package music;

public abstract class MusicViewModelName implements oj.a_2 {
    public static String getViewModelName() {
        // Passes the class name through ci.b_2.d and casts the result.
        return (String) ci.b_2.d(MusicViewModelClassName.getViewModelClassName());
    }
}
