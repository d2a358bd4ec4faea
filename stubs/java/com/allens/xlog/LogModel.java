// Stand-in for XLogHelper (com.allens.xlog), written for this project: write mode - Async (a background writer
// thread) or Sync (written by the calling thread).
package com.allens.xlog;

public enum LogModel {
    Async, Sync
}
