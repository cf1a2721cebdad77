package ib;

/**
 * Constant order fixes each ordinal; reordering changes the values that follow.
 */
public enum SuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final jb.a_2 entries = jb.b_2.a(values());
}
