/*
 * Serves a document tree rooted at the static folder from plain files. query returns one document
 * or a folder's children, always with the same flags. call creates or deletes a file or folder,
 * and openFile opens a file by its document id.
 */
package documents;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * A document tree over a folder, standing in for the device's storage provider behind the
 * document-tree picker: the document calls that DocumentFile makes. The folder's id is "root", a
 * document's id "root/" and its path below.
 */
public class FolderDocumentsProvider extends ContentProvider {
	public static final String AUTHORITY = "test.documents";
	public static File folder;


	private static File file(String id) {
		return id.equals("root") ? folder : new File(folder, id.substring("root/".length()));
	}

	private static void addRow(MatrixCursor cursor, String[] projection, String id) {
		File file = file(id);
		MatrixCursor.RowBuilder row = cursor.newRow();
		for (String column : projection) {
			switch (column) {
				case Document.COLUMN_DOCUMENT_ID: row.add(id); break;
				case Document.COLUMN_MIME_TYPE: row.add(file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream"); break;
				case Document.COLUMN_DISPLAY_NAME: row.add(file.getName()); break;
				case Document.COLUMN_LAST_MODIFIED: row.add(file.lastModified()); break;
				case Document.COLUMN_FLAGS: row.add(Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE
						| Document.FLAG_DIR_SUPPORTS_CREATE); break;
				default: row.add(file.length());
			}
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		List<String> path = uri.getPathSegments();
		String id = DocumentsContract.getDocumentId(uri);
		if (path.get(path.size() - 1).equals("children")) {
			String[] names = file(id).list();
			for (String name : names == null ? new String[0] : names) addRow(cursor, projection, id + "/" + name);
		} else if (file(id).exists()) {
			addRow(cursor, projection, id);
		}
		return cursor;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
		String id = DocumentsContract.getDocumentId(uri);
		Bundle out = new Bundle();
		if (method.equals("android:createDocument")) {
			String child = id + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
			File file = file(child);
			try {
				boolean made = Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE))
						? file.mkdir() : file.createNewFile();
				if (!made) return null;
			} catch (IOException e) {
				return null;
			}
			out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(uri, child));
		} else if (method.equals("android:deleteDocument")) {
			file(id).delete();
		}
		return out;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
	}

	/**
	 * Always returns null here, whereas the platform's DocumentsProvider reports the document's
	 * MIME type.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
