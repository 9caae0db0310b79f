/*
 * Keeps listener and bundle pairs in one flat array, with pairs compared by identity, and guards
 * every access with the instance lock. Removal sets slots to null instead of compacting the array,
 * and later adds reuse those holes. The array grows only when no free pair is found.
 */
package com.melrirex.result.core;

import java.util.Arrays;

final class ListenerList<K, V> {

    private static final Object[] EMPTY_ARRAY = new Object[0];

    // Listeners and their bundles are stored in alternating slots.
    private Object[] entries = EMPTY_ARRAY;

    /**
     * Clears every pair whose listener is this exact object, whatever its bundle, and returns true
     * if at least one pair was cleared.
     */
    boolean remove(K listener) {
        boolean modified = false;
        synchronized(this) {
            for (int i = 0; i < entries.length; i += 2) {
                if (entries[i] == listener) {
                    entries[i] = null;
                    entries[i+1] = null;
                    modified = true;
                }
            }
        }

        return modified;
    }

    /**
     * Scans all pairs and records the last null slot, or the slot of an identical pair if one
     * exists, plus how many pairs hold this listener. If there is no such slot, the array grows
     * from 0 to 2 or doubles, for example from 2 to 4, and the new pair goes at the old length.
     * The return value is true only when the listener was absent before, so adding a known
     * listener with a new bundle stores the pair but returns false.
     */
    boolean addIfAbsent(K newListener, V bundle) {
        boolean modified = false;
        synchronized(this) {
            int freeIndex = -1;
            int count = 0;
            boolean alreadyContains = false;
            for (int i = 0; i < entries.length; i += 2) {
                Object entry = entries[i];
                if (entry == null) {
                    freeIndex = i;
                }
                if (entry == newListener) {
                    count++;
                    if (entries[i+1] == bundle) {
                        freeIndex = i;
                        alreadyContains = true;
                    }
                }
            }

            if (freeIndex == -1) {
                freeIndex = entries.length;
                entries = Arrays.copyOf(entries, freeIndex < 2 ? 2 : freeIndex * 2);
            }

            if (!alreadyContains) {
                entries[freeIndex] = newListener;
                entries[freeIndex+1] = bundle;
            }

            if (count == 0) {
                modified = true;
            }

        }

        return modified;
    }

    /**
     * Clears only pairs that match both the listener and the bundle by identity, so other bundles
     * of the same listener stay in place.
     */
    void removePair(K listener, V bundle) {
        synchronized(this) {
            for (int i = 0; i < entries.length; i += 2) {
                if (entries[i] == listener && entries[i+1] == bundle) {
                    entries[i] = null;
                    entries[i+1] = null;
                }
            }
        }
    }
}
