/*
 * Stores objects as text by running them through Java serialization and then Base64 with NO_WRAP,
 * and rebuilds them the same way in reverse. The game keeps puzzles, scores and settings in
 * SharedPreferences this way, so a string written by serialize reads back through deserialize as
 * an equal object graph.
 */
package com.melvatec.djsde.splashactivity;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns Serializable objects into Base64 strings for SharedPreferences and back. An empty string
 * reads as null; a damaged one ends in IOException.
 */
public class ObjectSerializer {

    public static String serialize(Serializable obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        // Closing flushes the object stream's internal buffer into bytes; taking the array before
        // this could miss the tail of the written data.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object deserialize(String str) throws IOException {
        if (str == null || str.isEmpty())
            return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            return in.readObject();
        } catch (ClassNotFoundException | IllegalArgumentException e) {
            // Malformed Base64 from decode and a class missing at read time are both folded into
            // the one checked IOException, so callers handle a single failure type.
            throw new IOException(e);
        }
    }
}
