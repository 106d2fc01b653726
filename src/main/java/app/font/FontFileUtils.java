/*
 * Helpers for font files. They copy a raw resource or stream into a file, reserve a unique
 * temporary file in the cache directory, and memory-map content URIs read-only. File streams are
 * wrapped by Sentry's file instrumentation before use. The usual path is createTempFontFile, then
 * writeRawResource or copyStreamToFile to fill the file, or loadUriBuffers to map provider-backed
 * fonts.
 */
package app.font;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;

import io.sentry.android.core.D0_2;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class FontFileUtils {
    /**
     * Log tag used when a stream copy fails.
     */
    private static final String TAG = "TypefaceCompatUtil";

    /**
     * Accepts null and swallows any IOException from close, so it can be called from finally
     * blocks without hiding an earlier result or exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The resource stream is closed in finally whether the copy succeeds, fails or throws; an
     * unknown id propagates the exception from openRawResource.
     */
    public static boolean writeRawResource(File file, Resources res, int id) {
        InputStream is = null;
        try {
            is = res.openRawResource(id);
            return copyStreamToFile(file, is);
        } finally {
            closeQuietly(is);
        }
    }

    public static boolean copyStreamToFile(File file, InputStream is) {
        // Allows disk writes on this thread for the duration of the copy; the previous policy is
        // restored in finally.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // Passing false opens the file for overwriting, so any earlier contents are truncated
            // rather than appended to.
            os = io.sentry.instrumentation.file.l_2.b_2.b(new FileOutputStream(file, false), file, false);
            byte[] buffer = new byte[1024];
            int readLen;
            // Copies in 1024-byte chunks until read returns -1 at end of stream; the input stream
            // is left open for the caller to close.
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            // Any read or write failure is logged and reported as false instead of being thrown.
            D0_2.d(TAG, "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            // The output stream is closed before the thread policy is restored, so the final flush
            // also runs under the relaxed policy.
            closeQuietly(os);
            StrictMode.setThreadPolicy(old);
        }
    }

    /**
     * Returns null when there is no cache directory or when no free name is found.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Names combine process id, thread id and a counter; for example pid 1234, tid 56 and i 0
        // give ".font1234-56-0".
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        // Tries at most 100 counter values; createNewFile returns false for an existing name, and
        // an IOException also just moves on to the next index.
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Maps each distinct URI of the entries whose b() is 0 to its memory-mapped contents.
     */
    public static Map<Uri, ByteBuffer> loadUriBuffers(
        Context context,
        n1.k_2.b_2[] entries,
        CancellationSignal cancellationSignal
    ) {
        Map<Uri, ByteBuffer> buffers = new HashMap<>();
        for (n1.k_2.b_2 entry : entries) {
            if (entry.b() != 0) {
                continue;
            }
            Uri uri = entry.d();
            // containsKey, not get, is checked so a URI whose mapping returned null is still
            // stored once and not mapped again.
            if (!buffers.containsKey(uri)) {
                buffers.put(uri, mapUriToBuffer(context, cancellationSignal, uri));
            }
        }
        // The result is read-only, and values may be null for URIs that could not be opened or
        // mapped.
        return Collections.unmodifiableMap(buffers);
    }

    public static ByteBuffer mapUriToBuffer(Context context, CancellationSignal cancellationSignal, Uri uri) {
        // try-with-resources closes the descriptor even on early return; a missing file surfaces
        // as FileNotFoundException, which the outer catch turns into null.
        try (ParcelFileDescriptor parcelFileDescriptor =
                 context.getContentResolver().openFileDescriptor(uri, "r", cancellationSignal)) {
            if (parcelFileDescriptor == null) {
                return null;
            }
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            try (FileInputStream fileInputStream = io.sentry.instrumentation.file.h_2.b_2.b(
                new FileInputStream(fileDescriptor),
                fileDescriptor
            )) {
                FileChannel fileChannel = fileInputStream.getChannel();
                long size = fileChannel.size();
                // Maps the whole file from offset 0; the mapping stays valid after the channel and
                // descriptor are closed.
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            } catch (IOException e) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
    }
}
