// Stand-in for play-services measurement's internal enum zzbl (not served here): the operation
// names that zzh checks.
package com.google.android.gms.internal.measurement;

public enum zzbl {
    ADD, AND, APPLY, ASSIGN, EQUALS, GET, OR, SUBTRACT
}
