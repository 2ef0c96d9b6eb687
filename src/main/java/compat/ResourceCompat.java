/*
 * Resolves color state lists and drawables for a Context. On API 23 and up, color state lists come
 * straight from the Context. Below that, getColorStateList first checks a per-Context cache, then
 * inflates the XML resource and caches any result, and finally falls back to FrameworkColorStates.
 * The cache maps each Context weakly to a SparseArray keyed by resource id. Each entry remembers
 * the Configuration it was built under, so a configuration change invalidates it. All cache reads
 * and writes happen under cacheLock.
 */
package compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import framework.FrameworkColorStates;
import inflate.ColorStateListInflater;

import java.util.WeakHashMap;

public abstract class ResourceCompat {
    
    /**
     * Holds one TypedValue per thread for isColorType, so lookups avoid a new allocation each time
     * and concurrent callers never share an instance.
     */
    private static final ThreadLocal typedValueCache = new ThreadLocal();
    /**
     * Weak keys let a Context's entries go once that Context is no longer referenced elsewhere.
     */
    private static final WeakHashMap colorStateListCache = new WeakHashMap(0);
    private static final Object cacheLock = new Object();

    private static void addColorStateListToCache(Context context, int resId, ColorStateList colorStateList) {
        synchronized (cacheLock) {
            WeakHashMap weakHashMap = colorStateListCache;
            SparseArray sparseArray = (SparseArray) weakHashMap.get(context);
            if (sparseArray == null) {
                sparseArray = new SparseArray();
                weakHashMap.put(context, sparseArray);
            }
            // Each entry captures the configuration at insert time, and getCachedColorStateList
            // compares against it on lookup; an id already present is replaced.
            sparseArray.append(resId, new ColorStateListEntry(colorStateList, context.getResources().getConfiguration()));
        }
    }

    private static ColorStateList getCachedColorStateList(Context context, int resId) {
        synchronized (cacheLock) {
            SparseArray sparseArray = (SparseArray) colorStateListCache.get(context);
            if (!(sparseArray == null || sparseArray.size() <= 0)) {
                ColorStateListEntry colorStateListEntry = (ColorStateListEntry) sparseArray.get(resId);
                if (colorStateListEntry != null) {
                    // A stale entry, built under a different configuration, is removed and null is
                    // returned, so the caller reinflates and caches again.
                    if (colorStateListEntry.configuration.equals(context.getResources().getConfiguration())) {
                        return colorStateListEntry.colorStateList;
                    }
                    sparseArray.remove(resId);
                }
            }
            return null;
        }
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColorStateList(resId);
        }
        ColorStateList cachedColorStateList = getCachedColorStateList(context, resId);
        if (cachedColorStateList != null) {
            return cachedColorStateList;
        }
        // Gives null for plain color values and for failed inflation. Only non-null results are
        // cached, so those ids reach the framework path on every call.
        ColorStateList inflatedColorStateList = loadColorStateListFromXml(context, resId);
        if (inflatedColorStateList != null) {
            addColorStateListToCache(context, resId, inflatedColorStateList);
            return inflatedColorStateList;
        }
        return FrameworkColorStates.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatDrawableManager.get().getDrawable(context, resId);
    }

    /**
     * Creates the calling thread's TypedValue lazily on first use and reuses it afterwards.
     */
    private static TypedValue getTypedValue() {
        TypedValue typedValue = (TypedValue) typedValueCache.get();
        if (typedValue != null) {
            return typedValue;
        }
        TypedValue typedValue2 = new TypedValue();
        typedValueCache.set(typedValue2);
        return typedValue2;
    }

    private static ColorStateList loadColorStateListFromXml(Context context, int resId) {
        // A resource that resolves to a single color integer has no XML to parse, so null here
        // sends getColorStateList to the framework path.
        if (isColorType(context, resId)) {
            return null;
        }
        Resources resources = context.getResources();
        XmlResourceParser xml = resources.getXml(resId);
        try {
            return ColorStateListInflater.inflate(resources, xml, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            // Closes the parser on both success and failure.
            xml.close();
        }
    }

    private static boolean isColorType(Context context, int resId) {
        Resources resources = context.getResources();
        TypedValue typedValue = getTypedValue();
        // Passing true resolves references, so type reflects the final value rather than a
        // reference.
        resources.getValue(resId, typedValue, true);
        return typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT;
    }

    private static class ColorStateListEntry {
        final ColorStateList colorStateList;
        final Configuration configuration;

        ColorStateListEntry(ColorStateList stateList, Configuration config) {
            this.colorStateList = stateList;
            this.configuration = config;
        }
    }
}
