// Stand-in for MMKV (com.tencent:mmkv), written for this project: a persistent key-value store without the
// native library. Each instance keeps its values in memory and writes them all to one file in the root
// directory given to initialize(...) on every change (written to a temporary file, then renamed), and reads the
// file back when the instance is first opened in a process. Values keep their type; numbers decode across
// int/long/float/double as the library does (an int written with encode(key, 1) reads back with decodeLong).
// Parcelables are stored as the bytes of a Parcel (writeToParcel) and decoded with the class's CREATOR.
// It is also the SharedPreferences (and its Editor) of that store.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public static final int SINGLE_PROCESS_MODE = 1 << 0;
    public static final int MULTI_PROCESS_MODE = 1 << 1;

    private static final String TAG = "MMKV";
    private static final String DEFAULT_ID = "mmkv.default";
    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();


    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<OnSharedPreferenceChangeListener> listeners = new CopyOnWriteArrayList<>();

    private MMKV(File file) {

        this.file = file;
        load();
    }

    /**
     * The logLevel argument is ignored and no native library is loaded, whereas MMKV applies the
     * level to its own logging.
     */
    public static String initialize(Context context, String root, MMKVLogLevel logLevel) {
        File dir = new File(root);
        if (!dir.isDirectory() && !dir.mkdirs()) Log.w(TAG, "Cannot create " + root);
        synchronized (instances) {
            rootDir = root;
        }
        return root;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID, SINGLE_PROCESS_MODE);
    }

    /**
     * The mode and cryptKey arguments are ignored. Values are stored unencrypted, and the file is
     * read only when the instance is first opened, so writes from another process go unseen. MMKV
     * itself encrypts with a given key and keeps MULTI_PROCESS_MODE instances in step across
     * processes.
     */
    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return mmkvWithID(DEFAULT_ID, mode);
    }

    private static MMKV mmkvWithID(String mmapID, int mode) {
        synchronized (instances) {
            if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
            MMKV kv = instances.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, mmapID));
                instances.put(mmapID, kv);
            }
            return kv;
        }
    }

    // ---- encode --------------------------------------------------------------------------------------------

    public boolean encode(String key, boolean value) { return put(key, value); }

    public boolean encode(String key, int value) { return put(key, value); }

    public boolean encode(String key, long value) { return put(key, value); }

    public boolean encode(String key, float value) { return put(key, value); }

    public boolean encode(String key, String value) { return value == null ? removeKey(key) : put(key, value); }

    public boolean encode(String key, Set<String> value) {
        return value == null ? removeKey(key) : put(key, new HashSet<>(value));
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return removeKey(key);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, new ParcelBytes(parcel.marshall()));
        } finally {
            parcel.recycle();
        }
    }

    // ---- decode --------------------------------------------------------------------------------------------

    public boolean decodeBool(String key) { return decodeBool(key, false); }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).longValue() != 0;
        return defaultValue;
    }

    public int decodeInt(String key) { return decodeInt(key, 0); }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        return defaultValue;
    }

    public long decodeLong(String key) { return decodeLong(key, 0L); }

    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Boolean) return (Boolean) v ? 1L : 0L;
        return defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    public String decodeString(String key) { return decodeString(key, null); }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object v = get(key);
        return v instanceof Set ? new HashSet<>((Set<String>) v) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        Object v = get(key);
        if (!(v instanceof ParcelBytes) || tClass == null) return defaultValue;
        byte[] bytes = ((ParcelBytes) v).bytes;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            if (creator == null) throw new IllegalStateException("Parcelable protocol requires a non-null CREATOR in " + tClass.getName());
            return creator.createFromParcel(parcel);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalStateException("Parcelable protocol requires a public static CREATOR in " + tClass.getName(), e);
        } finally {
            parcel.recycle();
        }
    }

    public boolean containsKey(String key) {
        synchronized (values) {
            return values.containsKey(key);
        }
    }

    public void removeValueForKey(String key) { removeKey(key); }

    public void clearAll() {
        synchronized (values) {
            values.clear();
            save();
        }
    }

    // ---- SharedPreferences ---------------------------------------------------------------------------------

    @Override
    public Map<String, ?> getAll() {
        // MMKV itself throws UnsupportedOperationException from getAll. This stub instead returns
        // a new map of every value except stored Parcelable bytes.
        synchronized (values) {
            Map<String, Object> copy = new HashMap<>();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                if (!(e.getValue() instanceof ParcelBytes)) copy.put(e.getKey(), e.getValue());
            }
            return copy;
        }
    }

    @Override public String getString(String key, String defValue) { return decodeString(key, defValue); }

    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return decodeStringSet(key, defValues); }

    @Override public int getInt(String key, int defValue) { return decodeInt(key, defValue); }

    @Override public long getLong(String key, long defValue) { return decodeLong(key, defValue); }

    @Override public float getFloat(String key, float defValue) { return decodeFloat(key, defValue); }

    @Override public boolean getBoolean(String key, boolean defValue) { return decodeBool(key, defValue); }

    @Override public boolean contains(String key) { return containsKey(key); }

    @Override public Editor edit() { return this; }

    /**
     * MMKV itself throws UnsupportedOperationException here. This stub keeps the listener and
     * calls it after every put, and after every remove that found the key.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { listeners.addIfAbsent(listener); }

    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) { listeners.remove(listener); }

    // ---- SharedPreferences.Editor (changes are written at once; commit/apply have nothing left to do) -------

    @Override public Editor putString(String key, String value) { encode(key, value); return this; }

    @Override public Editor putStringSet(String key, Set<String> values) { encode(key, values); return this; }

    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }

    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }

    @Override public Editor putFloat(String key, float value) { encode(key, value); return this; }

    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }

    @Override public Editor remove(String key) { removeKey(key); return this; }

    @Override public Editor clear() { clearAll(); return this; }

    @Override public boolean commit() { return true; }

    @Override public void apply() { }

    // ---- storage -------------------------------------------------------------------------------------------

    /** Bytes of a marshalled Parcel. */
    private static final class ParcelBytes {
        final byte[] bytes;

        ParcelBytes(byte[] bytes) { this.bytes = bytes; }
    }

    private Object get(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    private boolean put(String key, Object value) {
        boolean ok;
        synchronized (values) {
            values.put(key, value);
            ok = save();
        }
        notifyChanged(key);
        return ok;
    }

    private boolean removeKey(String key) {
        boolean had;
        synchronized (values) {
            had = values.remove(key) != null;
            if (had) save();
        }
        if (had) notifyChanged(key);
        return true;
    }

    private void notifyChanged(String key) {
        for (OnSharedPreferenceChangeListener l : listeners) l.onSharedPreferenceChanged(this, key);
    }

    private static final int T_BOOL = 1, T_INT = 2, T_LONG = 3, T_FLOAT = 4, T_DOUBLE = 5, T_STRING = 6,
            T_SET = 7, T_PARCEL = 9;

    /**
     * Every change rewrites the whole store through a .tmp file and a rename, so the cost of one
     * write grows with the number and size of all values. MMKV instead appends each change to a
     * memory-mapped file.
     */
    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) { out.writeByte(T_BOOL); out.writeBoolean((Boolean) v); }
                else if (v instanceof Integer) { out.writeByte(T_INT); out.writeInt((Integer) v); }
                else if (v instanceof Long) { out.writeByte(T_LONG); out.writeLong((Long) v); }
                else if (v instanceof Float) { out.writeByte(T_FLOAT); out.writeFloat((Float) v); }
                else if (v instanceof Double) { out.writeByte(T_DOUBLE); out.writeDouble((Double) v); }
                else if (v instanceof String) { out.writeByte(T_STRING); writeString(out, (String) v); }
                else if (v instanceof Set) {
                    out.writeByte(T_SET);
                    out.writeInt(((Set<?>) v).size());
                    for (Object s : (Set<?>) v) writeString(out, (String) s);
                }
                else if (v instanceof ParcelBytes) { out.writeByte(T_PARCEL); out.writeInt(((ParcelBytes) v).bytes.length); out.write(((ParcelBytes) v).bytes); }
            }
        } catch (IOException e) {
            Log.e(TAG, "Cannot write " + file, e);
            return false;
        }
        if (!tmp.renameTo(file)) {
            Log.e(TAG, "Cannot replace " + file);
            return false;
        }
        return true;
    }

    private void load() {
        if (!file.isFile()) return;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                String key = in.readUTF();
                int type = in.readByte();
                Object v;
                switch (type) {
                    case T_BOOL: v = in.readBoolean(); break;
                    case T_INT: v = in.readInt(); break;
                    case T_LONG: v = in.readLong(); break;
                    case T_FLOAT: v = in.readFloat(); break;
                    case T_DOUBLE: v = in.readDouble(); break;
                    case T_STRING: v = readString(in); break;
                    case T_SET: {
                        int size = in.readInt();
                        Set<String> s = new HashSet<>();
                        for (int k = 0; k < size; k++) s.add(readString(in));
                        v = s;
                        break;
                    }
                    case T_PARCEL: { byte[] b = new byte[in.readInt()]; in.readFully(b); v = new ParcelBytes(b); break; }
                    default: throw new IOException("bad value type " + type);
                }
                values.put(key, v);
            }
        } catch (IOException e) {
            Log.e(TAG, "Cannot read " + file + "; starting empty", e);
            values.clear();
        }
    }

    // writeUTF is limited to 64 KB; values such as cached JSON lists can be longer.
    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }
}
