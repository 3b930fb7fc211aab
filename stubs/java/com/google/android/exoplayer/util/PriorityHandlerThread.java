// Stand-in for the ExoPlayer 1.x core class util.PriorityHandlerThread (no registry serves 1.x).
package com.google.android.exoplayer.util;

import android.os.HandlerThread;
import android.os.Process;

/** A HandlerThread that runs at the given process priority. */
public final class PriorityHandlerThread extends HandlerThread {
  private final int priority;

  public PriorityHandlerThread(String name, int priority) {
    super(name);
    this.priority = priority;
  }

  @Override
  public void run() {
    Process.setThreadPriority(priority);
    super.run();
  }
}
