/*
 * Keeps one shared cache object per cache directory, so all callers for the same app share one
 * instance and one lock. Writes go to a temporary file beside the entry and are renamed over it
 * only once complete, so a failed write leaves the previous value in place. Each key maps to its
 * file name through a lowercase MD5, so any key string gives a valid 32-character name.
 */
package com.melnora.common.cache;

import android.content.Context;

import com.melnora.common.utils.string.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存: one file per key under cacheDir/ACache. Strings are kept as UTF-8 text, objects by
 * Java serialization; any read that fails (absent, unreadable) answers null.
 */
public class ACache {

    /**
     * Keyed by absolute directory path and guarded by the class lock that get takes.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(dir, StringUtil.MD5(key, false));
    }

    /** A null value removes the key. */
    public synchronized void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        // A String argument picks this overload. A String held in a variable typed Serializable
        // goes to the other overload and is stored serialized.
        write(key, value.getBytes(StandardCharsets.UTF_8), null);
    }

    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, null, value);
    }

    private void write(String key, byte[] text, Serializable value) {
        // Creates the folder on the first write; if that fails, the stream open below throws and
        // the write is dropped.
        dir.mkdirs();
        File target = file(key), tmp = new File(dir, target.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            if (text != null) {
                out.write(text);
            } else {
                ObjectOutputStream oos = new ObjectOutputStream(out);
                oos.writeObject(value);
                oos.flush();
            }
        } catch (Exception e) {
            // Only the temporary file is removed, so the old entry, if any, is kept.
            tmp.delete();
            return;
        }
        // Replaces the entry in one step; if the rename fails, the old entry stays and the
        // temporary file is discarded.
        if (!tmp.renameTo(target)) tmp.delete();
    }

    public synchronized String getAsString(String key) {
        try {
            return new String(Files.readAllBytes(file(key).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Covers an absent key as well as a read error.
            return null;
        }
    }

    public synchronized Object getAsObject(String key) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(key)))) {
            return in.readObject();
        } catch (Exception e) {
            // Also null when the file holds text written by put(String, String), since that is not
            // a serialization stream.
            return null;
        }
    }

    public synchronized void remove(String key) {
        // Deleting an absent key does nothing.
        file(key).delete();
    }
}
