/*
 * Joins two tags into one whose shapes are those of the first tag followed by those of the second,
 * so a shape held by both appears twice.
 */
package sm;

import java.util.Collection;
import java.util.LinkedList;

public class SMOrTag extends SMTag {
    SMTag tag1;
    SMTag tag2;

    public SMOrTag(SMTag t1, SMTag t2) {
	super(t1.canvas);
	tag1 = t1;
	tag2 = t2;
    }

    public void reset() {
	tag1.reset();
	tag2.reset();
    }
    
    public boolean hasNext() {
	if (!tag1.hasNext()) {
	    return tag2.hasNext();
	} else {
	    return true;
	}
    }

    public Collection getCollection() {
	LinkedList l = new LinkedList();
	// Rewinds and drains both tags, so hasNext is false afterwards until reset is called.
	tag1.reset();
	while (tag1.hasNext()) l.add(tag1.nextShape());
	tag2.reset();
	while (tag2.hasNext()) l.add(tag2.nextShape());
	return l;
    }

    public SMShape nextShape() {
	if (tag1.hasNext()) {
	    return tag1.nextShape();
	} else {
	    return tag2.nextShape();
	}
    }
}
