// Stand-in for play-core's OnCompleteListener: hears that a task is complete.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
