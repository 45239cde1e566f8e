package naming;

public final class FileNameFormatter {

    private FileNameFormatter() {
    }

    /**
     * The base of a storage key: the file name without its extension.
     */
    public static String format(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
