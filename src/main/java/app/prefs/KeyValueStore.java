/*
 * Declares an asynchronous key-value store for strings, booleans and ints, plus removal, clearing
 * and presence checks, in Kotlin continuation-passing form: each operation takes a Continuation
 * for its result and returns an Object. The nested defaults class supplies static bridges for
 * calls that omit the default value of getString or getBoolean; each bridge fills in that value
 * and forwards to the store's own method.
 */
package app.prefs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Interface for storing key-value pairs.
 */
public interface KeyValueStore {
    /**
     * The Object result is either the finished value or the coroutine suspension marker, in which
     * case the value reaches the continuation later; every method in this interface follows this
     * convention.
     */
    Object getString(@NonNull String key, @Nullable String defaultValue, @NonNull Continuation<? super String> continuation);
    Object setString(@NonNull String key, @NonNull String value, @NonNull Continuation<? super Unit> continuation);
    Object getBoolean(@NonNull String key, boolean defaultValue, @NonNull Continuation<? super Boolean> continuation);
    Object setBoolean(@NonNull String key, boolean value, @NonNull Continuation<? super Unit> continuation);
    Object getInt(@NonNull String key, int defaultValue, @NonNull Continuation<? super Integer> continuation);
    Object setInt(@NonNull String key, int value, @NonNull Continuation<? super Unit> continuation);
    Object remove(@NonNull String key, @NonNull Continuation<? super Unit> continuation);
    Object clearAll(@NonNull Continuation<? super Unit> continuation);
    Object contains(@NonNull String key, @NonNull Continuation<? super Boolean> continuation);

    abstract class KeyValueStoreDefaults {
        // Default-argument bridges: bit 2 of the mask means the default value was omitted.
        public static Object getString_0E7RQCE$default(KeyValueStore keyValueStore, String key,
                String defaultValue, Continuation continuation, int mask, Object marker) {
            // A non-null marker signals a super call, which these bridges reject before the mask
            // is even read.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getString-0E7RQCE");
            }
            if ((mask & 2) != 0) {
                // For example, mask 2 turns any passed defaultValue into null, so getString
                // receives null as its fallback.
                defaultValue = null;
            }
            return keyValueStore.getString(key, defaultValue, continuation);
        }

        public static Object getBoolean_0E7RQCE$default(KeyValueStore keyValueStore, String key,
                boolean defaultValue, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBoolean-0E7RQCE");
            }
            if ((mask & 2) != 0) {
                // Here the omitted default becomes false; a mask without bit 2 leaves the caller's
                // value untouched.
                defaultValue = false;
            }
            return keyValueStore.getBoolean(key, defaultValue, continuation);
        }
    }
}
