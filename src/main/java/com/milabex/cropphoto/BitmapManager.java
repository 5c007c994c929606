/*
 * Decoding state is keyed by Thread in a WeakHashMap held by one lazily created instance, so an
 * entry goes away once its thread is garbage collected. A thread with no entry may decode; only a
 * state whose state field is CANCEL refuses it. decodeFileDescriptor checks the options' mCancel
 * flag first and then the thread state. It records the options in the thread's state for the
 * length of the decode and clears them afterwards.
 */
package com.milabex.cropphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileDescriptor;
import java.util.WeakHashMap;

import unnamed.BitmapWorkerState;

/**
 * Keeps per-thread decoding state so that bitmap decoding can be refused for
 * cancelled threads.
 */
public class BitmapManager {

    public enum State {
        CANCEL, ALLOW
    }

    private final WeakHashMap<Thread, BitmapWorkerState> threadStates = new WeakHashMap<Thread, BitmapWorkerState>();
    private static BitmapManager instance = null;

    /**
     * Class-level synchronization keeps two threads from each creating an instance on the first
     * call.
     */
    public synchronized static BitmapManager getInstance() {
        if (instance == null) {
            instance = new BitmapManager();
        }
        return instance;
    }

    private BitmapManager() {
    }

    /**
     * On a thread's first use, creates and registers a fresh BitmapWorkerState.
     */
    private synchronized BitmapWorkerState getThreadState(Thread thread) {
        BitmapWorkerState state = threadStates.get(thread);
        if (state == null) {
            state = new BitmapWorkerState();
            threadStates.put(thread, state);
        }
        return state;
    }

    public synchronized boolean isDecodeAllowed(Thread thread) {
        BitmapWorkerState state = threadStates.get(thread);
        return state != null ? state.state != State.CANCEL : true;
    }

    /**
     * Decodes the bitmap from the file descriptor unless the options or the
     * current thread have been cancelled; returns null in that case.
     */
    public Bitmap decodeFileDescriptor(FileDescriptor fileDescriptor, BitmapFactory.Options options) {
        if (options.mCancel) {
            return null;
        }
        Thread thread = Thread.currentThread();
        if (!isDecodeAllowed(thread)) {
            Log.d("BitmapManager", "Thread " + thread + " is not allowed to decode.");
            return null;
        }
        // Creates the thread's entry if it is missing, which clearThreadOptions relies on after
        // the decode.
        setThreadOptions(thread, options);
        Bitmap b = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        clearThreadOptions(thread);
        return b;
    }

    /**
     * release worker thread options reference.
     */
    synchronized void clearThreadOptions(Thread thread) {
        // Requires an existing entry for the thread; decodeFileDescriptor ensures one through
        // setThreadOptions before calling this.
        threadStates.get(thread).options = null;
    }
    
    private synchronized void setThreadOptions(Thread thread,
            BitmapFactory.Options options) {
        getThreadState(thread).options = options;
    }

}
