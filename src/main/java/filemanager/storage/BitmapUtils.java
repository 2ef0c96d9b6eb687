package filemanager.storage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class BitmapUtils
{
    //-- join byte buffers to a single byte buffer then convert to bitmap
    public static Bitmap joinBytesToBitmap(LinkedList buffer)
    {
        // Returns null for an empty list, for a list of empty chunks, or when decoding fails.
        // Every element must be a byte[].
        Bitmap bitmap = null;

        //-- calculate total size
        int size = 0;
        Iterator iterator = buffer.iterator();
        while (iterator.hasNext())
        {
            size = size + ((byte[]) iterator.next()).length;
        }

        //-- create new buffer and append byte chunks
        if (size > 0)
        {
            // Sizes are summed first so that one array holds all chunks; for example, chunks of
            // 8192 and 1000 bytes give a 9192-byte array.
            byte[] bitmapData = new byte[size];
            iterator = buffer.iterator();
            int offset = 0;
            while (iterator.hasNext())
            {
                byte[] byteChunk = (byte[]) iterator.next();

                //-- append chunk
                System.arraycopy(byteChunk, 0, bitmapData, offset, byteChunk.length);

                //-- increase offset
                offset = offset + byteChunk.length;
            }
            // offset equals size here, because the same list was walked twice.
            bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, offset);
        }
        return bitmap;
    }

    public static Rect boundsOf(Bitmap bitmap)
    {
        Rect bounds;

        // A null bitmap gives a zero-size rect instead of null.
        if (bitmap == null)
        {
            // create empty bounds
            bounds = new Rect(0, 0, 0, 0);
        }
        else
        {
            bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return bounds;
    }

    // Decode bitmap resource (scaled down when wider than the target)
    public static Bitmap decodeScaledBitmap(Resources res, int id, int maxWidth, Bitmap.Config config)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, id, options);
        options.inJustDecodeBounds = false;

        // Width is used as the source density and maxWidth as the target, so the result is
        // maxWidth pixels wide. For example, a 640-pixel-wide resource with maxWidth 320 decodes
        // 320 wide.
        if (options.outWidth > maxWidth)
        {
            options.inDensity = options.outWidth;
            options.inTargetDensity = maxWidth;
            options.inScaled = true;
        }
        try
        {
            Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
            // The copy converts to the requested config and the decoded original is recycled.
            // Running out of memory yields null.
            Bitmap newBitmap = bitmap.copy(config, false);
            bitmap.recycle();

            return newBitmap;
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
