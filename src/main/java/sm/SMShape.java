/*
 * Holds a geometry plus fill, outline, transparency, antialias and clip settings, and draws them
 * through a Graphics2D. The constructors chain into one another, so each form sets only what
 * differs. paint places the geometry through getAbsTransform. A shape must be added to an SMCanvas
 * before paint runs, and changedShape repaints through that same link.
 */
package sm;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.RectangularShape;

/**
 * A shape that draws itself on an SMCanvas: filled with fillPaint when it has one, then outlined
 * with outlinePaint and stroke when outlined is set.
 */
public abstract class SMShape {
    /**
     * Geometry, before the absolute transform.
     */
    Shape shape;

    /**
     * Fill paint; null for no fill.
     */
    Paint fillPaint = null;

    boolean outlined = true;
    Paint outlinePaint = Color.black;
    Stroke stroke = new BasicStroke();

    /**
     * Alpha given to AlphaComposite: 1 is opaque.
     */
    float transparency = 1.0f;
    boolean antialiased = false;

    /**
     * Shape whose absolute shape clips this one; null for no clip.
     */
    SMShape clip = null;

    /**
     * The canvas holding this shape, set by SMCanvas.addShape.
     */
    SMCanvas smcanvas = null;

    /**
     * A shape with no geometry yet, for duplicate, which lets copyTo fill it in.
     */
    public SMShape() {
    }

    /**
     * Outlined in black with a default BasicStroke, not filled.
     */
    public SMShape(Shape s) {
	shape = s;
    }

    /**
     * Outlined in black with str, not filled.
     */
    public SMShape(Shape s, Stroke str) {
	this(s);
	stroke = str;
    }

    /**
     * Filled with p, not outlined.
     */
    public SMShape(Shape s, Paint p) {
	this(s);
	fillPaint = p;
	// Of all the forms, only the fill-only one turns the outline off, so such a rectangle shows
	// its fill colour right on its edge.
	outlined = false;
    }

    /**
     * Filled with p, outlined with o and a default BasicStroke.
     */
    public SMShape(Shape s, Paint p, Paint o) {
	this(s, p, o, new BasicStroke());
    }

    /**
     * Filled with p, outlined in black with str.
     */
    public SMShape(Shape s, Paint p, Stroke str) {
	this(s, p, Color.black, str);
    }

    /**
     * Filled with p, outlined with o and str.
     */
    public SMShape(Shape s, Paint p, Paint o, Stroke str) {
	// Starts from the stroke-only form, which leaves outlined true, then adds fill and outline
	// paint; the Paint, Paint and Paint, Stroke forms both end here.
	this(s, str);
	fillPaint = p;
	outlinePaint = o;
    }

    void setCanvas(SMCanvas smc) {
	smcanvas = smc;
    }

    /**
     * Called after the geometry changes: repaints the canvas, if any.
     */
    protected void changedShape() {
	// A shape not yet on a canvas changes without a repaint; addShape repaints once it is added.
	if (smcanvas != null) smcanvas.repaint();
    }

    /**
     * @return the transform from the shape to the canvas; always the identity.
     */
    public AffineTransform getAbsTransform() {
	// A new transform on each call, so a caller may change it; getAbsShape and paint both go
	// through here.
	return new AffineTransform();
    }

    /**
     * @return the shape on the canvas.
     */
    public Shape getAbsShape() {
	return getAbsTransform().createTransformedShape(shape);
    }

    public SMPolyLine asPolyLine() {
	// Throws ClassCastException when this shape is not an SMPolyLine.
	return (SMPolyLine)this;
    }

    /**
     * Gives sms its own copy of the geometry and every drawing attribute.
     * @return sms
     */
    public SMShape copyTo(SMShape sms) {
	// A RectangularShape clone keeps its own class, so a copied rectangle stays a rectangle; any
	// other geometry becomes a GeneralPath with the same outline.
	if (shape instanceof RectangularShape) {
	    sms.shape = (Shape)((RectangularShape)shape).clone();
	} else {
	    sms.shape = new GeneralPath(shape);
	}
	// Paints, stroke and clip are shared by reference; smcanvas is not copied, so a copy must be
	// added to a canvas before it is painted.
	sms.fillPaint = fillPaint;
	sms.outlined = outlined;
	sms.outlinePaint = outlinePaint;
	sms.stroke = stroke;
	sms.transparency = transparency;
	sms.antialiased = antialiased;
	sms.clip = clip;
	return sms;
    }

    public abstract SMShape duplicate();

    /**
       Draw the shape: fill first, then outline.
       @param g the graphic context.
    */
    public void paint(Graphics g) {
	Graphics2D g2d = (Graphics2D)g;
	g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
						    transparency));
	// The shape's own flag wins when true; otherwise the canvas decides, so smcanvas must be set.
	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			     antialiased || smcanvas.isAntialiased()
			     ? RenderingHints.VALUE_ANTIALIAS_ON
			     : RenderingHints.VALUE_ANTIALIAS_OFF);

	// The caller's clip is saved and restored at the end, so this shape's clip does not carry over
	// to later shapes.
	Shape clipShape = g2d.getClip();
	if (clip != null) {
	    g2d.setClip(clip.getAbsShape());
	}
	Shape abs = getAbsShape();
	if (fillPaint != null) {
	    g2d.setPaint(fillPaint);
	    g2d.fill(abs);
	}
	if (outlined) {
	    g2d.setPaint(outlinePaint);
	    g2d.setStroke(stroke);
	    g2d.draw(abs);
	}
	g2d.setClip(clipShape);
    }
}
