// Stand-in for play-services measurement's internal zzh (not served here): zzh checks that a list
// holds at least the given number of operands for the named operation.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    public static void zzh(String name, int count, List<?> list) {
        if (list.size() < count) {
            throw new IllegalArgumentException(name + " operation requires at least " + count + " parameters found " + list.size());
        }
    }
}
