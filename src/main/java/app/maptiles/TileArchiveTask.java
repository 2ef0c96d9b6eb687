/*
 * Unpacks a tile archive from the app files directory on a background thread and writes each
 * relative ".png" entry into the tile cache as a ".tile" file. Unpacking resumes after the
 * directory entry last recorded in preferences. The archive is deleted only when every entry has
 * been handled. run waits up to 10000 ms for dataStore.loadLock and holds a partial wake lock
 * during the work. It reports progress through the listener, clears the unpack-pending flag, and
 * releases doneLock unless cancelled.
 */
package app.maptiles;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;

import application.MapApplication;

import filemanager.storage.FileStorage;
import filemanager.storage.StoragePath;
import filemanager.storage.StreamUtils;

import flags.ToggleState;

import app.locale.LocalizedStrings;
import app.locale2.Language;

import preferences.PreferenceHelper;

import app.listeners.ProgressListener;

import threads.CancellableThread;

import data.DataStore;
import app.util.ThreadUtil;

import java.io.File;
import java.util.concurrent.Semaphore;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts files from an archive in a separate thread. Supports cancellation.
 */
public class TileArchiveTask extends CancellableThread{
	private ToggleState legacyStorage;
	private DataStore dataStore;
	private Language language;
	private SharedPreferences preferences;
	private File filesDir;
	private PowerManager powerManager;
	private ProgressListener listener;
	private String fileName;
	private Semaphore writeLock;
	private Context context;
	private ContentResolver resolver;
	
	public TileArchiveTask(DataStore dataStore, MapApplication app,
		ProgressListener listener, String fileName){
		
		this.legacyStorage = app.internalCache;
		this.dataStore = dataStore;
		this.language = app.language;
		this.preferences = app.sharedPreferences;
		this.filesDir = app.appFilesDir;
		this.powerManager = app.powerManager;
		this.listener = listener;
		this.fileName = fileName;
		this.writeLock = app.writeLock;
		this.context = app.getApplicationContext();
		this.resolver = app.getContentResolver();
	}
	
	/**
	 * Removes references to context-dependent and system classes
	 * when they are no longer needed.
	 */
	private void clearFields(){
		this.resolver = null;
		this.context = null;
		this.writeLock = null;
		this.listener = null;
		this.powerManager = null;
		this.filesDir = null;
		this.preferences = null;
		this.dataStore = null;
	}
	
	/**
	 * Skips entries up to the directory entry whose name matches the stored last unpacked name, so
	 * extraction continues after it. An empty stored name returns the stream untouched. If the
	 * stream ends without a match, the archive is reopened from the start. On cancellation the
	 * partly advanced stream is returned.
	 */
	private ZipInputStream seekEntry(ZipInputStream zip, File file){
		String lastEntry = PreferenceHelper.getLastUnpackedEntry(preferences);		
		
		if(lastEntry.equals("")){
			return zip;
		}
		
		ZipEntry e = null;
		while(!cancelState.enabled){
			e = StreamUtils.getNextEntry(zip);
			if(e == null){
				/* Stream ended, could not find entry */
				break;
			}
			
			// Only directory names are ever stored by extractEntries, so only directory entries
			// can match.
			if(e.isDirectory() && lastEntry.equals(e.getName())){
				break;
			}
			
			StreamUtils.closeZipEntry(zip);
		}
		
		/* Entry not found, rewind zip */
		if(!cancelState.enabled && e == null){
			StreamUtils.closeZip(zip);
			return StreamUtils.openZipInputStream(file);
		}
		
		return zip;
	}
	
	private boolean extractZip(File file){
		ZipInputStream zip = StreamUtils.openZipInputStream(file);
		if(zip == null){
			return false;
		}
		
		if((zip = seekEntry(zip, file)) == null){
			return false;
		}
		
		if(extractEntries(zip)){
			StreamUtils.closeZip(zip);
			file.delete();
			return true;
		}
		
		StreamUtils.closeZip(zip);
		return false;
	}
	
	/**
	 * Checks that an entry name is a relative path that does not step out
	 * of the directory it is extracted to.
	 * 
	 * @param name entry name
	 * @return true if the name stays below the target directory
	 */
	private static boolean isRelativeEntry(String name){
		if(name.startsWith("/") || name.startsWith("\\") || new File(name).isAbsolute()){
			return false;
		}
		
		// Splitting on both separators catches a ".." segment written either way, so "a\..\b" and
		// "a/../b" are both rejected.
		for(String part : name.split("[/\\\\]")){
			if(part.equals("..")){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Extracts images from ZIP archive.
	 * 
	 * @param zip zip archive stream
	 * @return true on success
	 */
	private boolean extractEntries(ZipInputStream zip){
		ZipEntry entry;
		StoragePath key;
		String tilesDir;
		boolean isOk = true;
		
		while((entry = StreamUtils.getNextEntry(zip)) != null){
			if(entry.isDirectory()){
				// Recording each directory as it is reached gives seekEntry a resume point if a
				// later run starts over.
				PreferenceHelper.setLastUnpackedEntry(preferences, entry.getName());
			}
			else{
				String name = entry.getName();
				int len = name.length();
				String extension = name.substring(len - 3, len);
				if(extension.equals("png") && isRelativeEntry(name)){
					File entryFile = new File(name);
					tilesDir = PreferenceHelper.getCachePath(preferences, filesDir);
					// For "12/345/678.png" this gives directory "12/345" and file "678.png.tile",
					// the zoom/column/row layout MapTileView.makeCacheKey reads.
					key = new StoragePath(tilesDir, entryFile.getParent(), entryFile.getName() + ".tile",
							"image/tile");
					
					isOk = FileStorage.copyStream(zip, key, null, writeLock, legacyStorage,
							cancelState, context, resolver);
				}
			}
			
			// isOk changes only after a png copy, so skipped entries never end the loop; a failed
			// copy makes extractZip keep the archive.
			if(!isOk){
				StreamUtils.closeZipEntry(zip);
				return false;
			}
		}
		
		StreamUtils.closeZipEntry(zip);
		return true;
	}
	
	@Override
	public void run(){
		// When the lock is not obtained in time nothing is unpacked, yet doneLock is still
		// released unless cancelled.
		if(ThreadUtil.tryAcquire(dataStore.loadLock, 10000L)){
			if(powerManager != null){
				PowerManager.WakeLock wake = powerManager.newWakeLock(
						PowerManager.PARTIAL_WAKE_LOCK, "wl2");
				wake.acquire();
				
				listener.showMessage(LocalizedStrings.packageUnpacking(language), true);
				
				if(extractZip(new File(filesDir, fileName))){
					listener.showMessage(LocalizedStrings.packageUnpackDone(language), true);
				}
				else if(!cancelState.enabled){
					listener.showMessage(LocalizedStrings.packageDownloadError(language), true);
				}
				
				// The pending flag is cleared after success and failure alike.
				PreferenceHelper.setUnpackPending(preferences, false);
				wake.release();
			}
			
			dataStore.loadLock.release();
		}
		
		if(!cancelState.enabled){
			dataStore.doneLock.release();
		}
		
		// Runs last because every step above reads these fields; language, legacyStorage and
		// fileName are kept.
		clearFields();
	}
}
