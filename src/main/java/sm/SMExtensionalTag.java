/*
 * Keeps a tag's members in an explicit collection; addShape appends and returns the tag, so calls
 * can be chained.
 */
package sm;

import java.util.Collection;

/**
 * A tag that lists its shapes in collection; subclasses create it.
 */
public abstract class SMExtensionalTag extends SMTag {
    Collection collection = null;

    public SMExtensionalTag(SMCanvas c) {
	super(c);
    }

    /**
     * Puts a shape in the tag, after those already there.
     */
    public SMExtensionalTag addShape(SMShape sms) {
	// Needs collection to have been set to a non-null collection first.
	collection.add(sms);
	return this;
    }
}
