/*
 * Returns wall-clock time as milliseconds since the Unix epoch, taken from Instant.now.
 */
package app.time;

import java.time.Instant;

public class SystemTimeSource implements TimeSource {


    @Override
    public long currentTimeMillis() {
        return Instant.now().toEpochMilli();
    }

}
