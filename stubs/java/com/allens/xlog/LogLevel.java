// Stand-in for XLogHelper (com.allens.xlog), written for this project: the lowest level that is written.
package com.allens.xlog;

public enum LogLevel {
    LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_FATAL, LEVEL_NONE
}
