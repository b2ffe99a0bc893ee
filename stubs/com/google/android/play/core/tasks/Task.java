// Stand-in for play-core's Task (the Play Store does not exist under Robolectric): a task that is
// complete and successful from the start; each success or complete listener added is called on the
// main looper, as play-core does, so a run idles the main looper to hear it.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<ResultT> {
    private final ResultT result;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Task(ResultT result) {
        this.result = result;
    }

    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new Task<>(result);
    }

    /**
     * Fixed true here; play-core reports false for an unfinished or failed task.
     */
    public boolean isSuccessful() {
        return true;
    }

    public ResultT getResult() {
        return result;
    }

    public Task<ResultT> addOnSuccessListener(final OnSuccessListener<? super ResultT> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    /** Nothing fails here, so the listener is never called. */
    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    public Task<ResultT> addOnCompleteListener(final OnCompleteListener<ResultT> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
