package ic;

import hb.g_2;

/**
 * tryResume answers with a boolean, while resumeWith returns nothing.
 */
public interface Resumable<R> {
    boolean tryResume(Object value, Object idempotent);
    void resumeWith(Object result);
    g_2 getContext();
}
