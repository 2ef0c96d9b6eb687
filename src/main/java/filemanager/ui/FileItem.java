/*
 * Pairs a file with its list position; both fields are public.
 */
package filemanager.ui;

import java.io.File;

public class FileItem
{
    public File file;
    public int position;
}
