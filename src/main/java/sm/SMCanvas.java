/*
 * Holds shapes in a list and paints them in turn. addShape links each shape back to this canvas,
 * which lets the shape ask for repaints and read the canvas's antialias flag while it paints.
 */
package sm;

import java.awt.Canvas;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The component shapes draw on. It paints its shapes in the order added, so a later shape lies
 * over an earlier one. It is an AWT Canvas, so paint gets a Graphics whose origin is the canvas's
 * top-left, which SMImage.paint relies on when it sets the absolute transform.
 */
public class SMCanvas extends Canvas {
    LinkedList shapes = new LinkedList();
    boolean antialiased = false;

    /**
     * Adds a shape on top of the others and hands it this canvas.
     */
    public SMCanvas addShape(SMShape sms) {
	shapes.add(sms);
	// setCanvas must run before the shape is painted, because SMShape.paint reads this canvas's
	// antialias flag through that link.
	sms.setCanvas(this);
	repaint();
	return this;
    }

    /**
     * @return true when every shape is drawn antialiased.
     */
    public boolean isAntialiased() {
	return antialiased;
    }

    public void paint(Graphics g) {
	for (Iterator it = shapes.iterator(); it.hasNext();) {
	    ((SMShape)it.next()).paint(g);
	}
    }
}
