/*
 * A task that is complete from creation: its listener runs at once inside addOnCompleteListener,
 * on the caller's thread, whereas Play Core calls it on the main thread.
 */
package com.google.android.play.core.tasks;

/** STAND-IN for Play Core's task: one that has already completed. */
public class Task<T> {
    private final T result;
    private final boolean successful;

    public Task(T result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
