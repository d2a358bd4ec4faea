// Stand-in for MMKV (com.tencent:mmkv), written for this project: log levels passed to MMKV.initialize.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
