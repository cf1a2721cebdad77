/*
 * Contract to try or perform a resume with a value, and to report a CoroutineContext.
 */
package ic;

import kotlin.coroutines.CoroutineContext;

public interface Resumable<R> {
    boolean tryResume(Object value, Object idempotent);
    void resumeWith(Object result);
    CoroutineContext getContext();
}
