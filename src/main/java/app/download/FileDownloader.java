package app.download;

import kotlin.coroutines.Continuation;

import java.io.File;

import kotlinx.coroutines.flow.Flow;

/**
 * downloadToFile takes a String source and the target File.
 */
public interface FileDownloader {
    Flow getDispatcher();

    Object downloadToFile(String str, File file, Continuation continuation);
}
