/*
 * Stores and loads cache entries through one of two back ends, chosen by isLegacyStorage: plain
 * java.io files under a path, or Storage Access Framework documents under a tree URI described by
 * a StoragePath. copyStream, loadBitmap, getLastModified and touchCacheEntry each pick the back
 * end and leave the byte work to StreamUtils. On the document side, resolveDocumentFile first
 * walks or creates the folder chain, and createDocumentFile then replaces any file of the same
 * name before an output is opened. A Semaphore passed in by the caller guards directory creation
 * and folder walks, and a RefreshThrottle counts touches that fail.
 */
package filemanager.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.provider.DocumentFile;

import app.util.ThreadUtil;

import flags.ToggleState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

public abstract class FileStorage
{
    //-- open output stream to unique file described by storage path
    private static OutputStream openOutputStream(StoragePath storagePath, Context context, ContentResolver resolver,
            Semaphore lock)
    {
        // Null is returned when the folder chain can't be resolved, when the file can't be
        // created, or when the resolver can't open a stream; every caller checks for null before
        // writing.
        OutputStream outputStream = null;

        //-- get or create document directory
        DocumentFile directory = resolveDocumentFile(storagePath, context, lock);
        // A null directory means the tree root could not be read or a folder in relativePath could
        // not be created.
        if (directory != null)
        {
            //-- create file in directory with tile name
            DocumentFile file = createDocumentFile(directory, storagePath.mimeType, storagePath.fileName);

            //-- open unique tile file in the given directory
            if (file != null)
                outputStream = StreamUtils.openOutputStream(file, resolver);
        }

        return outputStream;
    }

    /**
     * Returns the directory when it already is one or mkdirs made it, and null when the lock isn't
     * taken or creation failed; an existing plain file with that name also gives null.
     */
    public static File ensureDirectory(String storagePath, Semaphore lock)
    {
        File directory = new File(storagePath);

        // The lock is released on both inner branches only when acquire returned true, so it is
        // held just around the isDirectory/mkdirs check.
        if (ThreadUtil.acquire(lock))
        {
            if (directory.isDirectory() || directory.mkdirs())
            {
                lock.release();
                return directory;
            }
            lock.release();
        }

        return null;
    }

    //-- get or create document directory
    private static DocumentFile resolveDocumentFile(StoragePath storagePath, Context context, Semaphore lock)
    {
        // Each part of relativePath is looked up under the tree root and created when absent, so
        // the result is the deepest folder. If the root doesn't exist or the lock isn't taken, the
        // root itself comes back unchanged.
        DocumentFile directory = null;

        Uri treeUri = Uri.parse(storagePath.rootUri);
        // rootUri is the tree URI string that StoragePath also uses as the base for its document
        // URIs.
        if (treeUri != null)
        {
            //-- path to treeUri chosen by user in the open dialog
            directory = DocumentFile.fromTreeUri(context, treeUri);
            if (directory != null)
            {
                if (directory.exists())
                {
                    //-- iterate path parts to find the document folder
                    String pathParts[] = storagePath.relativePath.split(File.separator);

                    // The walk runs under the lock so that two threads can't each find a folder
                    // missing and both create it.
                    if (ThreadUtil.acquire(lock))
                    {
                        for (int index = 0; index < pathParts.length; index++)
                        {
                            //-- use the existing folder if found
                            DocumentFile oldFolder = directory.findFile(pathParts[index]);
                            if (oldFolder != null)
                            {
                                directory = oldFolder;
                            }
                            else
                            {
                                //-- create directory for document
                                directory = directory.createDirectory(pathParts[index]);
                                //-- if folder was not created return null
                                if (directory == null)
                                    break;
                            }
                        }
                        // Released whether the loop finished or stopped at a failed
                        // createDirectory; in the second case directory is null, and so is the
                        // result.
                        lock.release();
                    }
                }
            }
        }

        return directory;
    }

    //-- remove any existing document of that name, then create a new one in directory
    public static DocumentFile createDocumentFile(DocumentFile directory, String mimeType, String fileName)
    {
        // Returns null when canReplaceChild refuses.
        DocumentFile documentFile = null;

        // Creation goes ahead only once no file of that name remains; an existing folder with the
        // name doesn't block it.
        if (canReplaceChild(directory, fileName))
        {
            documentFile = directory.createFile(mimeType, fileName);
        }

        return documentFile;
    }

    /**
     * True only when any old regular file was removed and createNewFile then made a fresh, empty
     * one. It is false when the name belongs to a directory, when the old file can't be deleted,
     * or when an IOException occurs.
     */
    public static boolean recreateFile(File file)
    {
        boolean created = false;

        if (deleteIfFile(file))
        {
            //-- create a new file
            try
            {
                if (file.createNewFile())
                {
                    created = true;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return created;
    }

    /**
     * False only when a same-named file exists and its delete fails; a missing child or a
     * same-named folder gives true.
     */
    private static boolean canReplaceChild(DocumentFile directory, String fileName)
    {
        DocumentFile found = directory.findFile(fileName);
        if (found != null)
        {
            if (found.isFile())
            {
                return found.delete();
            }
        }
        return true;
    }

    /**
     * A missing path or a directory counts as success, so only a file that resists delete stops
     * recreateFile.
     */
    private static boolean deleteIfFile(File file)
    {
        if (file.exists())
        {
            if (file.isFile() && !file.delete())
                return false;
        }
        return true;
    }

    // check for cache file existence
    private static boolean cacheExists(StoragePath path, boolean legacyStorage)
    {
        // Builds the same path as toString through getPath and fileName. With legacyStorage true
        // the mount state is not checked.
        boolean exists = false;

        if (legacyStorage || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            exists = new File(path.getPath(), path.fileName).exists();
        }

        return exists;
    }

    /**
     * Falls back to the absolute path on IOException, so callers always get a string to compare;
     * the adapter and the row builder compare folders this way.
     */
    public static String getCanonicalPath(File file)
    {
        String path;

        try
        {
            path = file.getCanonicalPath();
        }
        catch (IOException e)
        {
            path = file.getAbsolutePath();
        }
        return path;
    }

    //--- get external storage directory
    public static File getExternalStorage()
    {
        return Environment.getExternalStorageDirectory();
    }

    private static long getDocumentLastModified(StoragePath storagePath, Context context)
    {
        // 0 stands for unknown: a URI that can't be built, a DocumentFile that can't be made, or a
        // document that doesn't exist.
        long modified = 0;

        Uri documentUri = storagePath.toUri();
        if (documentUri != null)
        {
            DocumentFile singleFile = DocumentFile.fromSingleUri(context, documentUri);
            if (singleFile != null)
            {
                if (singleFile.exists())
                {
                    modified = singleFile.lastModified();
                }
            }
        }
        return modified;
    }

    //-- get dating for legacy android files
    private static long getFileLastModified(StoragePath storagePath)
    {
        // File.lastModified returns 0 for a missing file, so both back ends report a missing entry
        // as 0.
        return new File(storagePath.toString()).lastModified();
    }

    //-- get last modified date by storage path
    public static long getLastModified(StoragePath storagePath, boolean legacyStorage, Context context)
    {
        long modified;

        // isLegacyStorage is also true below Lollipop, so a false flag can still pick the file
        // branch.
        if (isLegacyStorage(legacyStorage))
        {
            modified = FileStorage.getFileLastModified(storagePath);
        }
        else
        {
            modified = FileStorage.getDocumentLastModified(storagePath, context);
        }

        return modified;
    }

    //-- get cache directory
    public static String getTileCacheDir(File fileStorage)
    {
        // A null storage gives an empty string. Otherwise, for example, a storage whose canonical
        // path is "/data/x" gives "/data/x/osm_tiles".
        StringBuilder path = new StringBuilder();

        if (fileStorage != null)
        {
            path.append(getCanonicalPath(fileStorage));
            path.append(File.separator);
            path.append("osm_tiles");
        }
        return path.toString();
    }

    //-- load bitmap from file or document
    public static Bitmap loadBitmap(StoragePath storagePath, Bitmap.Config config, ToggleState legacyStorage,
            Context context, ContentResolver resolver)
    {
        Bitmap bitmap = null;

        // The file branch checks existence before decoding; the document branch checks it inside
        // loadBitmapFromDocument.
        if (isLegacyStorage(legacyStorage.enabled))
        {
            //-- get bitmap from existing file
            if (FileStorage.cacheExists(storagePath, legacyStorage.enabled))
                bitmap = FileStorage.loadBitmapFromFile(storagePath, config, legacyStorage.enabled);
        }
        else
        {
            // Returns null when the URI can't be built, the document is missing, the stream can't
            // be opened or the bytes don't decode.
            bitmap = FileStorage.loadBitmapFromDocument(storagePath, config, context, resolver);
        }

        return bitmap;
    }

    //-- load bitmap from single document URI
    private static Bitmap loadBitmapFromDocument(StoragePath storagePath, Bitmap.Config config, Context context,
            ContentResolver resolver)
    {
        Bitmap bitmap = null;

        //-- load bitmap from document's buffered input stream
        Uri fileUri = storagePath.toUri();
        if (fileUri != null)
        {
            DocumentFile documentFile = DocumentFile.fromSingleUri(context, fileUri);
            if (documentFile.exists())
            {
                // The stream is closed right after decoding, whatever decodeBitmap returns.
                InputStream inputStream = StreamUtils.openInputStream(documentFile, resolver);

                if (inputStream != null)
                {
                    bitmap = StreamUtils.decodeBitmap(inputStream, config);
                    StreamUtils.closeQuietly(inputStream);
                }
            }
        }
        return bitmap;
    }

    //-- load bitmap from file uri
    private static Bitmap loadBitmapFromFile(StoragePath storagePath, Bitmap.Config config, boolean legacyStorage)
    {
        Bitmap bitmap = null;

        // The mount state is checked again here, even though cacheExists already checked it on the
        // way in.
        if (legacyStorage || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            // toString joins the root, the relative folder and fileName, which is the same path
            // copyStreamToFile writes.
            File cacheFile = new File(storagePath.toString());
            if (cacheFile.exists())
            {
                //-- open file's input stream
                FileInputStream inputStream = StreamUtils.openFileInput(cacheFile);

                if (inputStream != null)
                {
                    bitmap = StreamUtils.decodeBitmap(inputStream, config);
                    StreamUtils.closeQuietly(inputStream);
                }
            }
        }
        return bitmap;
    }

    //-- write cached chunks
    private static void writeChunks(LinkedList buffer, StoragePath cachePath, Context context, ContentResolver resolver,
            Semaphore lock)
    {
        // Nothing is written if openOutputStream returns null, for example when a folder can't be
        // created.
        OutputStream outputStream = openOutputStream(cachePath, context, resolver, lock);
        if (outputStream != null)
        {
            Iterator iterator = buffer.iterator();
            while (iterator.hasNext())
            {
                byte[] chunk = (byte[]) iterator.next();
                // Chunks are written in list order, each in full, so the output repeats the bytes
                // in the order they were collected.
                StreamUtils.writeChunk(outputStream, chunk, chunk.length);
            }
            StreamUtils.closeOutput(outputStream);
        }
    }

    //-- save stream to document file
    private static boolean copyStreamToDocument(InputStream inputStream, StoragePath copyPath, LinkedList buffer,
            ToggleState cancel, Context context, ContentResolver resolver, Semaphore lock)
    {
        boolean copied;
        // openOutputStream deletes any same-named file and creates a new document, so the copy
        // never appends to old content.
        OutputStream outputStream = openOutputStream(copyPath, context, resolver, lock);

        if (outputStream != null)
        {
            // When buffer is non-null, the bytes copied are also collected there for the caller.
            copied = StreamUtils.copyWithCancel(inputStream, outputStream, buffer, cancel);
            StreamUtils.closeOutput(outputStream);
        }
        else
        {
            // An output that can't be opened counts as a failed copy, and the input is left
            // unread.
            copied = false;
        }
        return copied;
    }

    //--- copy input stream to a file
    private static boolean copyStreamToFile(InputStream inputStream, StoragePath copyPath, LinkedList buffer,
            Semaphore lock, ToggleState cancel)
    {
        boolean copied = false;

        // The folder is created under the lock first; a null result skips the copy and returns
        // false.
        File directory = ensureDirectory(copyPath.getPath(), lock);
        if (directory != null)
        {
            // Built the same way as the path cacheExists checks, so a finished copy is found by a
            // later loadBitmap.
            File cacheFile = new File(copyPath.getPath(), copyPath.fileName);
            // recreateFile replaces any existing file, so the copy starts from an empty file.
            if (recreateFile(cacheFile))
            {
                FileOutputStream outputStream = StreamUtils.openFileOutput(cacheFile);
                if (outputStream != null)
                {
                    copied = StreamUtils.copyWithCancel(inputStream, outputStream, buffer, cancel);
                    StreamUtils.closeOutput(outputStream);
                }

                // A failed copy deletes the partial file, so later reads don't find a truncated
                // entry; a cancelled copy counts as success and keeps what was written.
                if (!copied)
                    cacheFile.delete();
            }
        }

        return copied;
    }

    //--- copy input stream to a target (document or file)
    public static boolean copyStream(InputStream inputStream, StoragePath copyPath, LinkedList buffer, Semaphore lock,
            ToggleState legacyStorage, ToggleState cancel, Context context, ContentResolver resolver)
    {
        boolean copied;

        // Both branches return true only when a copy ran with no read or write error.
        if (FileStorage.isLegacyStorage(legacyStorage.enabled))
        {
            copied = copyStreamToFile(inputStream, copyPath, buffer, lock, cancel);
        }
        else
        {
            copied = copyStreamToDocument(inputStream, copyPath, buffer, cancel, context, resolver, lock);
        }

        return copied;
    }

    //-- read the document's content, delete the document and write the content again
    private static void rewriteDocument(StoragePath metadata, Context context, ContentResolver resolver, Semaphore lock)
    {
        //-- get document uri
        Uri fileUri = metadata.toUri();
        // The document's modified time is refreshed by replacing the document. Its whole content
        // is read into memory first, because it is deleted before the rewrite.
        if (fileUri != null)
        {
            DocumentFile cacheFile = DocumentFile.fromSingleUri(context, fileUri);
            if (cacheFile != null)
            {
                if (cacheFile.exists())
                {
                    //-- open input stream
                    InputStream inputStream = StreamUtils.openInputStream(cacheFile, resolver);

                    if (inputStream != null)
                    {
                        //-- read copy of the stream
                        LinkedList buffer = new LinkedList();
                        // A null output only collects into the buffer. A cancel flag of false
                        // means the whole document is read; a read error leaves it as it is.
                        boolean complete = StreamUtils.copyWithCancel(inputStream, null, buffer, new ToggleState(false));
                        StreamUtils.closeQuietly(inputStream);

                        // Between delete and writeChunks, the content exists only in buffer.
                        if (complete)
                        {
                            //-- delete document
                            cacheFile.delete();

                            //-- write the content again
                            writeChunks(buffer, metadata, context, resolver, lock);
                        }
                    }
                }
            }
        }
    }

    //-- touch cache entry's last modified time
    private static void touchFile(StoragePath storagePath, RefreshThrottle throttle, boolean legacyStorage)
    {
        if (legacyStorage || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File cacheFile = new File(storagePath.toString());
            // Only existing files are touched; a missing entry is neither created nor counted as a
            // failure.
            if (cacheFile.exists())
            {
                // Success is judged by lastModified growing past this value, not only by
                // setLastModified returning true.
                long timestamp = cacheFile.lastModified();
                boolean touched = false;

                //-- set new last modified
                if (cacheFile.setLastModified(System.currentTimeMillis()))
                {
                    //-- check if last modified changed
                    if (cacheFile.lastModified() > timestamp)
                        touched = true;
                }

                //-- touch failed: try touching by a write
                if (!touched)
                {
                    // The fallback tries a length change, which alters the file without changing
                    // its bytes.
                    if (touchByWrite(cacheFile, timestamp))
                        touched = true;
                }

                //-- both ways failed
                if (!touched)
                {
                    // Counted only when both ways failed; the throttle acts on repeated failures.
                    throttle.countFailedTouch();
                }
            }
        }
    }

    //-- change the file's length and back, then check that its last modified moved
    private static boolean touchByWrite(File file, long timestamp)
    {
        // Grows the file by one byte and truncates it back, for example from 100 to 101 to 100, so
        // the content stays the same. It returns true only if lastModified then moved past
        // timestamp, and false on any I/O error.
        boolean touched = false;
        try (RandomAccessFile accessFile = new RandomAccessFile(file, "rw"))
        {
            long length = accessFile.length();
            accessFile.setLength(length + 1);
            accessFile.setLength(length);
            // Closed before lastModified is read; the second close from try-with-resources has no
            // further effect.
            accessFile.close();

            //-- last modified should have changed
            if (file.lastModified() > timestamp)
                touched = true;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return touched;
    }

    //-- touch existing cache entry
    public static void touchCacheEntry(StoragePath metadata, RefreshThrottle throttle, boolean legacyStorage,
            Context context, ContentResolver resolver, Semaphore lock)
    {
        // The throttle is only used on the file branch; the document branch has no failure count.
        if (isLegacyStorage(legacyStorage))
            touchFile(metadata, throttle, legacyStorage);
        else
            rewriteDocument(metadata, context, resolver, lock);
    }

    public static boolean isLegacyStorage(boolean legacyStorage)
    {
        // Below API 21 the tree back end isn't used, since tree URIs from the document tree picker
        // first came with Lollipop.
        return legacyStorage || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
