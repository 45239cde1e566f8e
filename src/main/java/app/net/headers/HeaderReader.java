package app.net.headers;

import java.io.IOException;

import okhttp3.Headers;
import okio.BufferedSource;

/** Reads header lines from a source up to the first blank line, within a total length limit. */
public final class HeaderReader {

    public static final Companion Companion = new Companion();
    private final BufferedSource source;
    // Length still allowed for all header lines together.
    private long headerLimit;

    public HeaderReader(BufferedSource source) {
        this.source = source;
        // Budget of 262144 characters (256 × 1024), shared by every line this reader returns
        // rather than applied to each line.
        this.headerLimit = 262144L;
    }

    public final Headers readHeaders() throws IOException {
        Headers.Builder builder = new Headers.Builder();
        while (true) {
            String s = this.readLine();
            // A zero-length line ends the header block and is not added to the builder.
            if (s.length() == 0) {
                return builder.build();
            } else {
                builder.addLenient$okhttp(s);
            }
        }
    }

    public final String readLine() throws IOException {
        long remaining = this.headerLimit;
        String s = this.source.readUtf8LineStrict(remaining);
        // Each line's length comes off the shared budget. For example, after a 100-character line,
        // 262044 remain for the next call.
        this.headerLimit = remaining - (long)s.length();
        return s;
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
