/*
 * Three-constant enum that also keeps a Kotlin EnumEntries list built from values().
 */
package ib;

public enum SuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final kotlin.enums.EnumEntries<SuspendState> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
