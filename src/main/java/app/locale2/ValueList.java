package app.locale2;

import java.util.LinkedList;

/**
 * List type without members of its own.
 * 
 */
@SuppressWarnings({ "serial", "rawtypes" })
public class ValueList extends LinkedList {
}
