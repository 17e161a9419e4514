// Stands in for ExoPlayer 2's DownloadManager with its TaskState and Listener: it runs each
// DownloadAction that it is handed on a thread of its own, reading through the DataSource.Factory it
// was made with, and tells its listeners on the main looper when the task has completed
// (TaskState.state 2) or failed (4).
package com.google.android.exoplayer2.offline;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DownloadManager {
    private final DataSource.Factory dataSourceFactory;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<TaskState> runningTasks = new ArrayList<>();

    public DownloadManager(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public interface Listener {
        void onTaskStateChanged(DownloadManager downloadManager, TaskState taskState);
    }

    public static final class TaskState {
        public static final int STATE_STARTED = 1;
        public static final int STATE_COMPLETED = 2;
        public static final int STATE_FAILED = 4;

        public final DownloadAction action;
        public final int state;

        TaskState(DownloadAction action, int state) {
            this.action = action;
            this.state = state;
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    // The tasks that have started and not yet ended.
    public TaskState[] getAllTaskStates() {
        return runningTasks.toArray(new TaskState[0]);
    }

    public boolean isIdle() {
        return runningTasks.isEmpty();
    }

    public void handleAction(final DownloadAction action) {
        final TaskState started = new TaskState(action, TaskState.STATE_STARTED);
        runningTasks.add(started);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int state = TaskState.STATE_COMPLETED;
                try {
                    action.run(dataSourceFactory);
                } catch (Exception e) {
                    e.printStackTrace();
                    state = TaskState.STATE_FAILED;
                }
                final TaskState ended = new TaskState(action, state);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runningTasks.remove(started);
                        for (Listener listener : listeners) {
                            listener.onTaskStateChanged(DownloadManager.this, ended);
                        }
                    }
                });
            }
        }).start();
    }
}
