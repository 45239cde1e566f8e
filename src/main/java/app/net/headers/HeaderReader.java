package app.net.headers;

import java.io.EOFException;

import protocol.HeaderSet;
import stream.LineSource;

/** Reads header lines from a source up to the first blank line, within a total length limit. */
public final class HeaderReader {

    public static final Companion Companion = new Companion();
    private final LineSource source;
    // Length still allowed for all header lines together.
    private long headerLimit;

    public HeaderReader(LineSource source) {
        this.source = source;
        // Budget of 262144 characters (256 × 1024), shared by every line this reader returns
        // rather than applied to each line.
        this.headerLimit = 262144L;
    }

    public final HeaderSet readHeaders() throws EOFException {
        HeaderSet.Builder builder = new HeaderSet.Builder();
        while (true) {
            String s = this.readLine();
            // A zero-length line ends the header block and is not added to the builder.
            if (s.length() == 0) {
                return builder.build();
            } else {
                builder.addLine(s);
            }
        }
    }

    public final String readLine() throws EOFException {
        long remaining = this.headerLimit;
        String s = this.source.readLine(remaining);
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
