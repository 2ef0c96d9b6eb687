package filemanager.storage;

import java.util.LinkedList;

/**
 * Raw linked list of File objects, used as the adapter's backing list.
 */
public class FileList extends LinkedList
{

}
