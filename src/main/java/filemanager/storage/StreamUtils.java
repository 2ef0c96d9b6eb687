/*
 * Wraps stream opening, closing, zip reading, bitmap decoding and chunked copying so that I/O
 * errors become null, false or -2 return values with a printed stack trace instead of exceptions.
 * copyWithCancel is the core. It reads 8192-byte chunks through readChunk, optionally gathers them
 * into a LinkedList through ChunkCollector, and writes them with writeChunk. It stops on cancel,
 * at end of stream or on an error. FileStorage uses these helpers for both plain files and
 * documents opened through a ContentResolver.
 */
package filemanager.storage;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.provider.DocumentFile;

import app.chunk.ChunkCollector;

import flags.ToggleState;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class StreamUtils
{
    //--- stream input/output
    public static void closeQuietly(InputStream stream)
    {
        try
        {
            // Only IOException is caught; callers must pass a non-null stream.
            stream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when close throws, which can mean buffered bytes never reached the target.
     */
    public static boolean closeOutput(OutputStream stream)
    {
        boolean success;
        try
        {
            stream.close();
            success = true;
        }
        catch (IOException e)
        {
            success = false;
            e.printStackTrace();
        }

        return success;
    }

    //-- zip utilities
    public static void closeZip(ZipInputStream zipInputStream)
    {
        try
        {
            zipInputStream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static void closeZipEntry(ZipInputStream zipInputStream)
    {
        try
        {
            // closeEntry skips the rest of the current entry, so the next getNextEntry starts at
            // the following one.
            zipInputStream.closeEntry();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static InputStream openInputStream(DocumentFile cacheFile, ContentResolver resolver)
    {
        InputStream inputStream = null;

        try
        {
            inputStream = resolver.openInputStream(cacheFile.getUri());
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        return inputStream;
    }

    public static OutputStream openOutputStream(DocumentFile cacheFile, ContentResolver resolver)
    {
        OutputStream outputStream = null;

        try
        {
            outputStream = resolver.openOutputStream(cacheFile.getUri());
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        return outputStream;
    }

    public static FileInputStream openFileInput(File file)
    {
        FileInputStream inputStream = null;

        try
        {
            inputStream = new FileInputStream(file);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        return inputStream;
    }

    public static FileOutputStream openFileOutput(File file)
    {
        FileOutputStream outputStream = null;

        try
        {
            outputStream = new FileOutputStream(file);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        return outputStream;
    }

    /**
     * Null when the file can't be opened; otherwise the zip reader sits on a buffered file stream,
     * which closeZip closes through the chain.
     */
    public static ZipInputStream openZipInputStream(File file)
    {
        ZipInputStream zipFileStream = null;

        FileInputStream inputStream = openFileInput(file);
        if (inputStream != null)
        {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            zipFileStream = new ZipInputStream(bufferedInputStream);
        }

        return zipFileStream;
    }

    /**
     * Null both at the end of the archive and on a read error, so callers can't tell the two
     * apart.
     */
    public static ZipEntry getNextEntry(ZipInputStream zipInputStream)
    {
        ZipEntry zipEntry = null;
        try
        {
            zipEntry = zipInputStream.getNextEntry();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return zipEntry;
    }

    public static Bitmap decodeBitmap(InputStream inputStream, Bitmap.Config config)
    {
        // The input stream isn't closed here; its caller closes it after decoding.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        if (bitmap != null)
        {
            // The copy converts to the requested config and is immutable; the decoded original is
            // recycled to free its pixels at once.
            Bitmap newBitmap = bitmap.copy(config, false);
            bitmap.recycle();
            return newBitmap;
        }
        else
        {
            return null;
        }
    }

    private static int readChunk(BufferedInputStream inputStream, byte[] buffer)
    {
        // read gives -1 at end of stream, and an IOException gives -2; either ends the copy loop.
        int readLength = -2;
        try
        {
            //-- read chunk
            readLength = inputStream.read(buffer);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // Example: an 8192-byte array against a stream with 3000 bytes left returns 3000, then -1
        // on the next call.
        return readLength;
    }

    //--- copy buffered input to output (cancel supported)
    public static boolean copyWithCancel(InputStream inputStream, OutputStream outputStream, LinkedList buffer,
            ToggleState cancel)
    {
        // Used both as the size of the read buffer and as the size of the chunk array.
        final int CHUNK_SIZE = 8192;

        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, CHUNK_SIZE);

        int readLength = 0;
        byte[] currentChunk = new byte[CHUNK_SIZE];
        // completed turns false only on a failed write; a read failure shows up as readLength -2
        // at the end. Example: a 20000-byte stream reads 8192, 8192 and 3616 bytes, then -1, and
        // returns true. Cancelling stops the loop without marking a failure.
        boolean completed = true;

        // Cancel is checked before each read. The loop also ends at end of stream or on a read
        // error, and only the read error is reported as a failure.
        while ((!cancel.enabled) && ((readLength = readChunk(bufferedInputStream, currentChunk)) > 0))
        {
            //-- cache to memory
            if (buffer != null)
                ChunkCollector.collect(currentChunk, readLength, buffer);

            //-- write chunk to output
            if (outputStream != null)
            {
                // A failed write stops at once; the chunk has already been added to buffer, so
                // buffer can hold more than the output got.
                if (!writeChunk(outputStream, currentChunk, readLength))
                {
                    completed = false;
                    break;
                }
            }
        }

        //-- false when a read or a write failed
        return completed && readLength != -2;
    }

    public static boolean writeChunk(OutputStream outputStream, byte[] buffer, int readLength)
    {
        boolean success;

        try
        {
            // Writes only the first readLength bytes, since the last chunk read is usually shorter
            // than the array.
            outputStream.write(buffer, 0, readLength);
            success = true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            success = false;
        }

        return success;
    }
}
