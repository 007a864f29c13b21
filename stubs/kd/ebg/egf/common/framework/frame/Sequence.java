// Stand-in for the bank gateway host, which no registry serves: its sequence numbers.
package kd.ebg.egf.common.framework.frame;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong last = new AtomicLong(System.currentTimeMillis());

    /** Unique in a run; starting from the clock keeps a later run from repeating an earlier one's numbers. */
    public static String genSequence() {
        return String.valueOf(last.incrementAndGet());
    }
}
