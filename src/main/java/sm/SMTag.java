/*
 * Stores only the canvas the tag was made for; visit order and where members are kept are left to
 * subclasses.
 */
package sm;

/**
 * A group of shapes of a canvas, visited with reset, hasNext and nextShape.
 */
public abstract class SMTag {
    SMCanvas canvas;

    public SMTag(SMCanvas c) {
	canvas = c;
    }

    /**
     * Rewinds the iteration to the first shape.
     */
    public abstract void reset();

    public abstract boolean hasNext();

    public abstract SMShape nextShape();
}
