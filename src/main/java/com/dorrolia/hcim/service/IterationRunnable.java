package com.dorrolia.hcim.service;

/**
 * One step of a notification loop, run for each registered callback.
 */
interface IterationRunnable<T> {
    void run(T callback);
}
