/*
 * Rectangle shape whose geometry is a Rectangle2D.Double handed to SMRectangularShape.
 * Constructors take a corner as a Point2D or as x and y, plus width and height, with any mix of
 * the paints p and o and a stroke; the Point2D forms only unpack the point and delegate.
 */
package sm;

import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
   A rectangular shape.
*/
public class SMRectangle extends SMRectangularShape {
    /**
       A rectangular shape.
    */
    public SMRectangle() {
	// Without given geometry the rectangle is a 1 by 1 square at the origin, as in every
	// constructor that takes no corner.
	super(new Rectangle2D.Double(0, 0, 1, 1));
    }
    public SMRectangle(Paint p, Paint o, Stroke str) {
	super(new Rectangle2D.Double(0, 0, 1, 1),
	      p, o, str);
    }
    public SMRectangle(Paint p, Stroke str) {
	super(new Rectangle2D.Double(0, 0, 1, 1),
	      p, str);
    }
    public SMRectangle(Point2D point, double w, double h,
		       Paint p, Paint o, Stroke str) {
	super(new Rectangle2D.Double(point.getX(), point.getY(), w, h),
	      p, o, str);
    }
    public SMRectangle(double x, double y, double w, double h,
		       Paint p, Paint o, Stroke str) {
	super(new Rectangle2D.Double(x, y, w, h),
	      p, o, str);
    }
    public SMRectangle(Point2D point, double w, double h,
		       Paint p, Stroke str) {
	this(point.getX(), point.getY(), w, h,
	     p, str);
    }
    public SMRectangle(double x, double y, double w, double h,
		       Paint p, Stroke str) {
	super(new Rectangle2D.Double(x, y, w, h),
	      p, str);
    }
    public SMRectangle(Paint p, Paint o) {
	super(new Rectangle2D.Double(0, 0, 1, 1),
	      p, o);
    }
    public SMRectangle(Paint p) {
	super(new Rectangle2D.Double(0, 0, 1, 1),
	      p);
    }
    public SMRectangle(Point2D point, double w, double h,
		       Paint p, Paint o) {
	this(point.getX(), point.getY(), w, h,
	     p, o);
    }
    public SMRectangle(double x, double y, double w, double h,
		       Paint p, Paint o) {
	super(new Rectangle2D.Double(x, y, w, h),
	      p, o);
    }
    public SMRectangle(Point2D point, double w, double h,
		       Paint p) {
	this(point.getX(), point.getY(), w, h,
	     p);
    }
    public SMRectangle(double x, double y, double w, double h,
		       Paint p) {
	super(new Rectangle2D.Double(x, y, w, h),
	      p);
    }

    
    public SMRectangle(Stroke str) {
	super(new Rectangle2D.Double(0, 0, 1, 1),
	      str);
    }
    public SMRectangle(Point2D point, double w, double h,
		       Stroke str) {
	this(point.getX(), point.getY(), w, h,
	     str);
    }
    public SMRectangle(double x, double y, double w, double h,
		       Stroke str) {
	super(new Rectangle2D.Double(x, y, w, h),
	      str);
    }

    public SMRectangle(Point2D point, double w, double h) {
	this(point.getX(), point.getY(), w, h);
    }
    /**
     * A zero or negative width or height gives a rectangle that Rectangle2D reports as empty.
     */
    public SMRectangle(double x, double y, double w, double h) {
	super(new Rectangle2D.Double(x, y, w, h));
    }

    /**
     * Starts from the default unit square, then copyTo transfers this rectangle's state onto it.
     */
    public SMShape duplicate() {
        SMRectangle sms = new SMRectangle();
        copyTo(sms);
        return sms;
    }
    
}
