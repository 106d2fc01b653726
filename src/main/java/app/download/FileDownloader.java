package app.download;

import Ki.f_2;

import java.io.File;

import sk.g_2;

/**
 * downloadToFile takes a String source and the target File.
 */
public interface FileDownloader {
    g_2 getDispatcher();

    Object downloadToFile(String str, File file, f_2 continuation);
}
