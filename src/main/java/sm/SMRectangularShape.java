/*
 * Limits SMShape's geometry to a RectangularShape, which makes copyTo clone the geometry and keep
 * its class rather than turn it into a GeneralPath. Each constructor passes its arguments
 * unchanged to the SMShape constructor with the same parameters.
 */
package sm;

import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.RectangularShape;

/**
 * A shape over a RectangularShape. Fill and outline defaults are SMShape's.
 */
public abstract class SMRectangularShape extends SMShape {
    public SMRectangularShape(RectangularShape rs) {
	super(rs);
    }
    public SMRectangularShape(RectangularShape rs,
			      Paint p, Paint o, Stroke str) {
	super(rs, p, o, str);
    }
    public SMRectangularShape(RectangularShape rs, Paint p, Stroke str) {
	super(rs, p, str);
    }
    public SMRectangularShape(RectangularShape rs, Paint p, Paint o) {
	super(rs, p, o);
    }
    public SMRectangularShape(RectangularShape rs, Paint p) {
	super(rs, p);
    }
    public SMRectangularShape(RectangularShape rs, Stroke str) {
	super(rs, str);
    }
}
