/*
 * Keeps a table, shared by all instances, of tags keyed by name, so any code can fetch a tag's
 * shape list with getTaggedShapes or getTag. Each tag walks its list with one iterator: getTag and
 * reset rewind it, then hasNext and nextShape advance it.
 */
package sm;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

public class SMNamedTag extends SMExtensionalTag {
    static Hashtable namedTags = null;
    String name;
    Iterator iterator = null;
    
    public SMNamedTag(String n, SMCanvas c) {
	super(c);

	name = n;

	// Only the first tag made under a name is stored and given a fresh list here; a later tag with
	// the same name stays out of the table.
	if (namedTags == null) namedTags = new Hashtable();
	if (namedTags.get(name) == null) {
	    namedTags.put(n, this);
	    collection = new LinkedList();
	    iterator = collection.iterator();
	}
    }

    public static LinkedList getTaggedShapes(String t) {
	if (namedTags == null) return null;
	SMNamedTag tg = (SMNamedTag)namedTags.get(t);
	if (tg != null) {
	    return (LinkedList)tg.collection;
	} else {
	    return null;
	}
    }

    public static SMNamedTag getTag(String t) {
	if (namedTags == null) return null;
	SMNamedTag res = (SMNamedTag)namedTags.get(t);
	if (res != null) res.reset();
	return res;
    }

    public void reset() {
	iterator = collection.iterator();
    }
	

    public boolean hasNext() {
	return iterator.hasNext();
    }

    public String getName() {
	return name;
    }

    public boolean setName(String n) {
	// A name already in the table, including this tag's own current name, is refused with false.
	if (namedTags.get(n) != null) return false;
	namedTags.remove(name, this);
	name = n;
	namedTags.put(name, this);
	return true;
    }

    public SMShape nextShape() {
	return (SMShape)iterator.next();
    }
}
