/*
 * Builds a path on the GeneralPath held in shape through chained calls that return this. The
 * constructor opens it at a start point kept in startX and startY, and segment calls append to it.
 * arcTo approximates an elliptic arc with cubic curves from the static helpers, and
 * removeLastSegment rebuilds the path without its final segment.
 */
package sm;

import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

public class SMPolyLine extends SMShape {
    /**
     * Point given at construction or reset, kept so a path emptied by removeLastSegment can still
     * start there.
     */
    float startX, startY;
    private SMPolyLine() {
	super();
    }

    public SMPolyLine(double x, double y,
		      Paint p, Paint o, Stroke str) {
	super(new GeneralPath(), p, o, str);
	init(x, y);
    }

    public SMPolyLine(Point2D pt, Paint p, Paint o, Stroke str) {
	this(pt.getX(), pt.getY(), p, o, str);
    }

    public SMPolyLine(double x, double y,
		      Paint p, Paint o) {
	super(new GeneralPath(), p, o);
	init(x, y);
    }

    public SMPolyLine(Point2D pt,
		      Paint p, Paint o) {
	this(pt.getX(), pt.getY(), p, o);
    }
 
    public SMPolyLine(double x, double y,
		      Paint p, Stroke str) {
	super(new GeneralPath(), p, str);
	init(x, y);
    }

    public SMPolyLine(Point2D pt,
		      Paint p, Stroke str) {
	this(pt.getX(), pt.getY(), p, str);
    }

    public SMPolyLine(double x, double y, Paint p) {
	super(new GeneralPath(), p);
	init(x, y);
    }

    public SMPolyLine(Point2D pt, Paint p) {
	this(pt.getX(), pt.getY(), p);
    }

    public SMPolyLine(double x, double y, Stroke str) {
	super(new GeneralPath(), str);
	init(x, y);
    }

    public SMPolyLine(Point2D pt, Stroke str) {
	this(pt.getX(), pt.getY(), str);
    }

    public SMPolyLine(double x, double y) {
	super(new GeneralPath());
	init(x, y);
    }

    public SMPolyLine(Point2D pt) {
	this(pt.getX(), pt.getY());
    }
	
    /**
     * Records the start and opens the path with a moveTo, so later segment calls always have a
     * current point.
     */
    private void init(double x, double y) {
	startX = (float)x;
	startY = (float)y;
	((GeneralPath)shape).moveTo((float)x, (float)y);
	changedShape();
    }

    /**
     * Clears every segment, then starts over at the given point, which also becomes the new
     * fallback start.
     */
    public SMPolyLine reset(double x, double y) {
	((GeneralPath)shape).reset();
	init(x, y);
	return this;
    }

    public SMPolyLine reset(Point2D pt) {
	((GeneralPath)shape).reset();
	init(pt.getX(), pt.getY());
	return this;
    }

    public SMPolyLine lineTo(double x, double y) {
	((GeneralPath)shape).lineTo((float)x, (float)y);
	changedShape();
	return this;
    }

    public SMPolyLine lineTo(Point2D pt) {
	return lineTo(pt.getX(), pt.getY());
    }


    public SMPolyLine moveTo(double x, double y) {
	((GeneralPath)shape).moveTo((float)x, (float)y);
	return this;
    }

    public SMPolyLine moveTo(Point2D pt) {
	return moveTo(pt.getX(), pt.getY());
    }


    /**
     * Angle swept going up from ang1 to ang2, wrapping past 2π, so it is never negative: from 3π/2
     * to π/2 it gives π.
     */
    private static double angDiff(double ang1, double ang2) {
	return (ang2 >= ang1
		? ang2 - ang1
		: ang2 + Math.PI*2 - ang1);
    }
    private static double ang360(double a) {
	if (a >= Math.PI*2) return Math.PI*2;
	if (a <= -Math.PI*2) return -Math.PI*2;
	return a;
    }
    /**
     * Tangent length for a cubic curve on a unit circle spanning twice alpha; the expression
     * reduces to (4/3)·tan(alpha/2), about 0.5523 for a quarter turn (alpha = π/4).
     */
    private static double btan(double alpha) {
	double a = 1-Math.cos(alpha);
	double b = Math.tan(alpha);
	double c = Math.sqrt(1+b*b)-1+a;
	return (4.0/3.0)*a*b/c;
    }

    /**
     * Fills result with the arc's unit-circle start point, then six numbers per cubic curve (two
     * control points and the end point), and returns the curve count.
     */
    private static int arcToCurve(double ang1, double ang2, boolean ccw,
				  double[] result) {
	double SMALL_NUM = Math.PI/20;

	double ang = (ccw
		      ? angDiff(ang1, ang2)
		      : angDiff(ang2, ang1));
	if (Math.abs(ang) < SMALL_NUM) {
	    // insignificant arc, simulate no move ...
	    return 0;
	}
	double angle = ang360(ang);
	// Each curve covers at most a quarter turn: a sweep of π/2 gives 1 curve, π gives 2 and 2π
	// gives 4, so result never needs more than 2+6·4 numbers.
	int n = (int)((2*Math.abs(angle)-SMALL_NUM)/Math.PI)+1;
	// The step is negative for clockwise arcs, and w takes the same sign, so the control points
	// follow the direction of travel.
	double ainc = angle/n * (ccw ? 1 : -1);

	double w = btan(ainc / 2.0);


	double s = Math.sin(ang1);
	double c = Math.cos(ang1);
	result[0] = c;
	result[1] = s;

	int j = 2;
	for (int i = 0; i < n; i++) {
	    result[j++] = c-w*s; // x1
	    result[j++] = s+w*c; // y1

	    ang1 += ainc;
	    s = Math.sin(ang1);
	    c = Math.cos(ang1);
	    result[j++] = c+w*s; // xe1
	    result[j++] = s-w*c; // ye1

	    result[j++] = c; // xe
	    result[j++] = s; // ye
	}

	return n;
    }
    /**
     * Appends an elliptic arc with radii rx and ry, angles in radians, beginning at the path's
     * current point rather than around a center. Angles are mirrored as 2π minus the value, and a
     * non-negative extent is walked with decreasing angle.
     */
    public SMPolyLine arcTo(double start, double extent, double rx, double ry) {
	double controlPoints[] = new double[2+12*2];
	int nbSegments = 0;
	if (extent >= 0) {
	    nbSegments = arcToCurve(Math.PI*2-start,
				    Math.PI*2-(start+extent),
				    false, controlPoints);
	} else {
	    nbSegments = arcToCurve(Math.PI*2-start,
				    Math.PI*2-(start+extent),
				    true, controlPoints);
	}
	if (nbSegments == 0) return this;
	double x0 = controlPoints[0];
	double y0 = controlPoints[1];
	
	GeneralPath path = (GeneralPath)shape;
	// Shifts the unit-circle points so the arc's start lands on the current point and scales them
	// by the radii; even indices are x, odd are y. For start 0, extent π/2, rx = ry = 5 and
	// current point (10, 10), unit end (0, -1) becomes (5, 5).
	for (int i = 2; i < controlPoints.length; i++) {
	    if ((i % 2) == 0) {
		controlPoints[i] = (controlPoints[i]-x0) * rx + path.getCurrentPoint().getX();
	    } else {
		controlPoints[i] = (controlPoints[i]-y0) * ry + path.getCurrentPoint().getY();
	    }
	}

	// Curve i reads the six numbers at indices 6i+2 to 6i+7, after the two start values.
	for (int i = 0; i < nbSegments; i++) {
	    path.curveTo((float)controlPoints[i*6+2], (float)controlPoints[i*6+3],
			 (float)controlPoints[i*6+4], (float)controlPoints[i*6+5],
			 (float)controlPoints[i*6+6], (float)controlPoints[i*6+7]);
	}
	changedShape();
	return this;
    }

    public Point2D getCurrentPoint() {
	return ((GeneralPath)shape).getCurrentPoint();
    }

    public SMPolyLine quadTo(double ctrlx1, double ctrly1,
			     double xEnd, double yEnd) {
	((GeneralPath)shape).quadTo((float)ctrlx1, (float)ctrly1,
				    (float)xEnd, (float)yEnd);
	changedShape();
	return this;
    }

    public SMPolyLine quadTo(Point2D ptCtrl, Point2D ptEnd) {
	return quadTo(ptCtrl.getX(), ptCtrl.getY(),
		      ptEnd.getX(), ptEnd.getY());
    }


    public SMPolyLine curveTo(double ctrlx1, double ctrly1,
			     double ctrlx2, double ctrly2,
			     double xEnd, double yEnd) {
	((GeneralPath)shape).curveTo((float)ctrlx1, (float)ctrly1,
				     (float)ctrlx2, (float)ctrly2,
				     (float)xEnd, (float)yEnd);
	changedShape();
	return this;
    }

    public SMPolyLine curveTo(Point2D ptCtrl1, Point2D ptCtrl2, Point2D ptEnd) {
	return curveTo(ptCtrl1.getX(), ptCtrl1.getY(),
		       ptCtrl2.getX(), ptCtrl2.getY(),
		       ptEnd.getX(), ptEnd.getY());
    }

    public SMPolyLine close() {
	((GeneralPath)shape).closePath();
	changedShape();
	return this;
    }

    /**
     * Copies the path into a new one while holding each segment back one step, so the segment
     * still held when the iterator finishes is never written: moveTo, lineTo, lineTo becomes
     * moveTo, lineTo.
     */
    public SMPolyLine removeLastSegment() {
        PathIterator iter = ((GeneralPath)shape).getPathIterator(null);
        GeneralPath newShape = new GeneralPath();
        float coords[] = new float[6];
        
        int segType = iter.currentSegment(coords);
        iter.next();
        
        int nbSegLeft = 0;
        
        while (!iter.isDone()) {
            nbSegLeft++;
            switch (segType) {
            case PathIterator.SEG_MOVETO: 
                newShape.moveTo(coords[0], coords[1]);
                break;
            case PathIterator.SEG_LINETO: 
                newShape.lineTo(coords[0], coords[1]);
                break;
            case PathIterator.SEG_QUADTO: 
                newShape.quadTo(coords[0], coords[1], coords[2], coords[3]);
                break;
            case PathIterator.SEG_CUBICTO: 
                newShape.curveTo(coords[0], coords[1],
				 coords[2], coords[3],
				 coords[4], coords[5]);
                break;
            case PathIterator.SEG_CLOSE: 
                newShape.closePath();
                break;
	    default:
		break;
            }

            segType = iter.currentSegment(coords);
            iter.next();
        }
        
        // When only the opening segment existed, the copy is empty, so the stored start point is
        // moved to and the path keeps a current point.
        if (nbSegLeft == 0) {
            newShape.moveTo(startX, startY);
        }
        shape = newShape;
        changedShape();
	return this;
    }

    /**
     * Copies the start point as well, so removeLastSegment on the copy falls back to the same
     * point.
     */
    public SMShape copyTo(SMShape sms) {
        SMShape copy = super.copyTo(sms);
        copy.asPolyLine().startX = startX;
        copy.asPolyLine().startY = startY;
        return copy;
    }

    public SMShape duplicate() {
        SMPolyLine sms = new SMPolyLine();
        copyTo(sms);
        return sms;
    }
    
}
