/*
 * Holds one cache entry's location in public fields and turns it into either a file path or a
 * document URI. The path joins root, relative folder and name with the separator. The URI is built
 * from a tree-style root, and toUri gives null when the root has no "tree" part. The fields are
 * read directly by FileStorage.
 */
package filemanager.storage;

import android.net.Uri;

import java.io.File;

/**
 * Describes a cache location as root, relative folder, file name and the document MIME type.
 */
public class StoragePath
{
    public String rootUri;
    public String relativePath;
    public String fileName;
    public String mimeType;

    public StoragePath(String rootUri, String relativePath, String fileName, String mimeType)
    {
        this.rootUri = rootUri;
        this.relativePath = relativePath;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    private StringBuilder buildPath()
    {
        StringBuilder path = new StringBuilder();
        path.append(rootUri);

        // relativePath must be non-null. An empty one adds no separator, so root "/r" with name
        // "f" gives "/r/f".
        if (!relativePath.equals(""))
        {
            path.append(File.separator);
            path.append(relativePath);
        }
        return path;
    }

    private String buildTreeUri()
    {
        String tree = "";

        // indexOf matches the first "tree" anywhere in the root, not just a whole path segment.
        int rootIndex = rootUri.indexOf("tree");
        if (rootIndex >= 0)
        {
            rootIndex = rootIndex + 5;  //-- skip past the "tree/" path part
            String suffix = rootUri.substring(rootIndex, rootUri.length());
            // Slashes are encoded as "%2F" so that the relative folders become part of a single
            // document ID segment.
            String relativeTreePath = relativePath.equals("") ? "" : "%2F" + relativePath.replaceAll("/", "%2F");
            // Example: root "r/tree/abc" with relative "a/b" gives
            // "r/tree/abc/document/abc%2Fa%2Fb", and with "" gives "r/tree/abc/document/abc".
            tree = rootUri + "/document/" + suffix + relativeTreePath;
        }

        return tree;
    }

    private String buildDocumentUri()
    {
        String document = "";

        if (!buildTreeUri().equals(""))
        {
            // fileName is appended without encoding, after one "%2F" separator.
            document = buildTreeUri() + "%2F" + fileName;
        }

        return document;
    }

    public Uri toUri()
    {
        Uri uri = null;

        String documentUri = buildDocumentUri();
        if (!documentUri.equals(""))
        {
            uri = Uri.parse(documentUri);
        }

        return uri;
    }

    public String getPath()
    {
        return buildPath().toString();
    }

    public String toString()
    {
        StringBuilder path = buildPath();
        path.append(File.separator);
        path.append(fileName);
        return path.toString();
    }
}
