// Stand-in for play-core's internal task zzi (not served here): a task made with no result.
package com.google.android.play.core.tasks;

public class zzi {
}
