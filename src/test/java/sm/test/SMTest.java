/*
 * Checks the library by rendering canvases into an in-memory image and reading back single pixels,
 * and by listing the segment types of shape paths. SMNamedTag names are looked up through static
 * methods, so each test uses its own name prefix to keep its tags apart.
 */
package sm.test;

import static org.junit.Assert.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sm.*;

/**
 * What the library does, through its public API, as a caller outside package sm uses it.
 */
public class SMTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Paints the canvas on white, as its window would. */
    static BufferedImage render(SMCanvas c) {
	// TYPE_INT_RGB has no alpha, so getRGB reports opaque pixels, matching the opaque Color
	// constants the tests compare against.
	BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
	Graphics2D g = img.createGraphics();
	g.setColor(Color.white);
	g.fillRect(0, 0, 100, 100);
	c.paint(g);
	g.dispose();
	return img;
    }

    static void assertPixel(Color expected, BufferedImage img, int x, int y) {
	// Comparing hex strings makes a failure show both colours readably, for example ffff0000 for
	// red.
	assertEquals(Integer.toHexString(expected.getRGB()),
		     Integer.toHexString(img.getRGB(x, y)));
    }

    /** Segment types of a shape's path. */
    static List segments(SMShape s) {
	List types = new ArrayList();
	for (PathIterator it = s.getAbsShape().getPathIterator(null); !it.isDone(); it.next()) {
	    // Six doubles fit the largest segment, a cubic with three points; only the returned type
	    // is kept.
	    types.add(it.currentSegment(new double[6]));
	}
	return types;
    }

    @Test
    public void canvasPaintsInOrderAndRepaintsOnChange() {
	final int[] repaints = {0};
	SMCanvas c = new SMCanvas() {
		public void repaint() {
		    repaints[0]++;
		}
	    };
	c.addShape(new SMRectangle(10, 10, 40, 40, Color.red));
	c.addShape(new SMRectangle(30, 30, 40, 40, Color.blue));
	BufferedImage img = render(c);
	// Red spans 10 to 50 and blue 30 to 70, so (40, 40) lies in both and shows blue, the shape
	// added later.
	assertPixel(Color.red, img, 20, 20);
	assertPixel(Color.blue, img, 40, 40);
	assertPixel(Color.white, img, 80, 80);

	SMPolyLine pl = new SMPolyLine(0, 0);
	c.addShape(pl);
	// addShape itself repaints, so the count is cleared before the change under test.
	repaints[0] = 0;
	pl.lineTo(5, 5);
	assertEquals(1, repaints[0]);
    }

    @Test
    public void rectangleFormsAndDuplicate() {
	SMCanvas c = new SMCanvas();
	SMRectangle both = new SMRectangle(new Point2D.Double(50, 10), 30, 30,
					   Color.red, Color.blue, new BasicStroke(3));
	c.addShape(new SMRectangle(10, 10, 30, 30, Color.red));
	c.addShape(both);
	c.addShape(new SMRectangle(10, 50, 30, 30, new BasicStroke(3)));
	c.addShape(new SMRectangle(50, 50, 30, 30, Color.red, new BasicStroke(3)));
	BufferedImage img = render(c);
	assertPixel(Color.red, img, 10, 25);    // fill alone: no outline
	// The corner is at (50, 10); the edge at x = 50 shows the blue outline and the centre shows
	// the red fill.
	assertPixel(Color.blue, img, 50, 25);
	assertPixel(Color.red, img, 65, 25);
	assertPixel(Color.black, img, 10, 65);  // stroke alone: black outline, no fill
	assertPixel(Color.white, img, 25, 65);
	assertPixel(Color.black, img, 50, 65);  // fill and stroke: black outline
	assertPixel(Color.red, img, 65, 65);

	// The copy has no canvas, so it is added to c2 before rendering, since paint reads the
	// canvas's antialias flag.
	SMShape copy = both.duplicate();
	assertTrue(copy instanceof SMRectangle);
	assertEquals(new Rectangle2D.Double(50, 10, 30, 30), copy.getAbsShape().getBounds2D());
	SMCanvas c2 = new SMCanvas();
	c2.addShape(copy);
	BufferedImage img2 = render(c2);
	assertPixel(Color.blue, img2, 50, 25);
	assertPixel(Color.red, img2, 65, 25);
    }

    @Test
    public void polyLineBuildsDrawsAndDuplicates() {
	SMPolyLine pl = new SMPolyLine(10, 50, new BasicStroke(3));
	pl.lineTo(90, 50).quadTo(90, 90, 50, 90).curveTo(40, 90, 20, 80, 10, 70)
	    .close().moveTo(5, 5).lineTo(new Point2D.Double(6, 6));
	assertEquals(Arrays.asList(PathIterator.SEG_MOVETO, PathIterator.SEG_LINETO,
				   PathIterator.SEG_QUADTO, PathIterator.SEG_CUBICTO,
				   PathIterator.SEG_CLOSE, PathIterator.SEG_MOVETO,
				   PathIterator.SEG_LINETO),
		     segments(pl));
	SMCanvas c = new SMCanvas();
	c.addShape(pl);
	BufferedImage img = render(c);
	// The first line runs along y = 50 with width 3, so (50, 50) is on it; (50, 70) is inside the
	// closed figure but stays white because nothing is filled.
	assertPixel(Color.black, img, 50, 50);
	assertPixel(Color.white, img, 50, 70);

	SMPolyLine copy = (SMPolyLine)pl.duplicate();
	// Resetting and extending the copy must leave the original's seven segments and its end point
	// unchanged.
	copy.reset(30, 30).lineTo(40, 40);
	assertEquals(7, segments(pl).size());
	assertEquals(new Point2D.Float(6, 6), pl.getCurrentPoint());

	// An emptied copy of a reset path falls back to its own start point.
	SMPolyLine again = (SMPolyLine)copy.duplicate();
	// Starting from a move to (30, 30) and a line to (40, 40), the first removal leaves only the
	// move.
	again.removeLastSegment();
	assertEquals(Arrays.asList(PathIterator.SEG_MOVETO), segments(again));
	again.removeLastSegment();
	assertEquals(new Point2D.Float(30, 30), again.getCurrentPoint());
	assertEquals(new Point2D.Float(40, 40), copy.getCurrentPoint());
    }

    @Test
    public void arcToSplitsIntoQuarterTurnsAndEndsOnTheEllipse() {
	// Starting at (100, 50) at angle 0 with radii 20 and 10 puts the centre at (80, 50); the end
	// is (80 + 20 cos e, 50 - 10 sin e), so e = pi/2 gives (80, 40), upward on screen.
	double[][] cases = {     // extent, cubic segments, end x, end y
	    {Math.PI / 2, 1, 80, 40},
	    {-Math.PI / 2, 1, 80, 60},
	    {Math.PI, 2, 60, 50},
	    {Math.PI * 2, 4, 100, 50},
	    {0.1, 0, 100, 50},       // too small: the path is unchanged
	};
	for (double[] t : cases) {
	    SMPolyLine pl = new SMPolyLine(100, 50).arcTo(0, t[0], 20, 10);
	    List types = segments(pl);
	    // One cubic per quarter turn: pi gives 2 and a full turn gives 4; the only other segment
	    // is the first move.
	    assertEquals((int)t[1], Collections.frequency(types, PathIterator.SEG_CUBICTO));
	    assertEquals(1 + (int)t[1], types.size());
	    assertEquals(t[2], pl.getCurrentPoint().getX(), 1e-3);
	    assertEquals(t[3], pl.getCurrentPoint().getY(), 1e-3);
	}
    }

    /**
     * Writes a solid-colour PNG into the rule's folder, which JUnit deletes after each test.
     */
    File png(String name, int w, int h, Color color) throws Exception {
	BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
	Graphics2D g = img.createGraphics();
	g.setColor(color);
	g.fillRect(0, 0, w, h);
	g.dispose();
	File f = new File(dir.getRoot(), name);
	ImageIO.write(img, "png", f);
	return f;
    }

    @Test
    public void imageLoadsMovesSwapsAndDuplicates() throws Exception {
	File red = png("red.png", 10, 8, Color.red);
	File blue = png("blue.png", 6, 4, Color.blue);
	SMImage img = new SMImage(red.getPath(), new Point2D.Double(5, 6), Color.green);
	SMCanvas c = new SMCanvas();
	c.addShape(img);
	// A 10 by 8 picture placed at (5, 6) covers 5 to 15 across and 6 to 14 down.
	assertEquals(new Rectangle2D.Double(5, 6, 10, 8), img.getAbsShape().getBounds2D());
	BufferedImage out = render(c);
	assertPixel(Color.red, out, 10, 10);
	// x = 5 is the left edge, drawn in the green outline colour.
	assertPixel(Color.green, out, 5, 10);

	img.setLocation(new Point2D.Double(30, 30));
	assertEquals(new Rectangle2D.Double(30, 30, 10, 8), img.getAbsShape().getBounds2D());
	out = render(c);
	assertPixel(Color.red, out, 35, 34);
	assertPixel(Color.white, out, 10, 10);

	img.setFileName(blue.getPath());
	// Swapping the file keeps the location but takes the new picture's 6 by 4 size.
	assertEquals(new Rectangle2D.Double(30, 30, 6, 4), img.getAbsShape().getBounds2D());
	assertPixel(Color.blue, render(c), 33, 32);

	SMShape copy = img.duplicate();
	SMCanvas c2 = new SMCanvas();
	c2.addShape(copy);
	assertEquals(new Rectangle2D.Double(30, 30, 6, 4), copy.getAbsShape().getBounds2D());
	assertPixel(Color.blue, render(c2), 33, 32);
    }

    @Test
    public void missingImageFileDrawsNothing() {
	SMImage img = new SMImage(new File(dir.getRoot(), "none.png").getPath(),
				  new Point2D.Double(5, 6));
	SMCanvas c = new SMCanvas();
	c.addShape(img);
	// A file that cannot be read gives empty bounds and draws nothing, and no exception reaches
	// the caller.
	assertTrue(img.getAbsShape().getBounds2D().isEmpty());
	assertPixel(Color.white, render(c), 10, 10);
    }

    @Test
    public void namedTagsRegisterListAndRename() {
	SMCanvas c = new SMCanvas();
	SMRectangle r1 = new SMRectangle(1, 1, 1, 1);
	SMRectangle r2 = new SMRectangle(2, 2, 1, 1);
	SMNamedTag t = new SMNamedTag("named-first", c);
	t.addShape(r1).addShape(r2);
	new SMNamedTag("named-first", c);   // a later tag under a used name is not registered
	// The list keeps insertion order and holds only the first tag's shapes.
	assertEquals(Arrays.asList(r1, r2), SMNamedTag.getTaggedShapes("named-first"));
	SMNamedTag found = SMNamedTag.getTag("named-first");
	assertSame(t, found);
	assertSame(r1, found.nextShape());
	assertSame(r2, found.nextShape());
	assertFalse(found.hasNext());
	assertNull(SMNamedTag.getTag("named-unknown"));
	assertNull(SMNamedTag.getTaggedShapes("named-unknown"));

	new SMNamedTag("named-other", c);
	// Renaming fails onto another tag's name and onto the tag's own current name; a fresh name
	// succeeds and frees the old one.
	assertFalse(t.setName("named-other"));
	assertFalse(t.setName("named-first"));
	assertTrue(t.setName("named-renamed"));
	assertNull(SMNamedTag.getTag("named-first"));
	assertSame(t, SMNamedTag.getTag("named-renamed"));
	assertEquals("named-renamed", t.getName());
    }

    @Test
    public void orTagVisitsFirstTagThenSecond() {
	SMCanvas c = new SMCanvas();
	SMRectangle r1 = new SMRectangle(1, 1, 1, 1);
	SMRectangle r2 = new SMRectangle(2, 2, 1, 1);
	SMRectangle r3 = new SMRectangle(3, 3, 1, 1);
	SMNamedTag t1 = new SMNamedTag("or-first", c);
	SMNamedTag t2 = new SMNamedTag("or-second", c);
	t1.addShape(r1).addShape(r2);
	t2.addShape(r3);
	SMOrTag or = new SMOrTag(t1, t2);
	or.reset();
	List visited = new ArrayList();
	while (or.hasNext()) visited.add(or.nextShape());
	assertEquals(Arrays.asList(r1, r2, r3), visited);
	assertEquals(visited, new ArrayList(or.getCollection()));
    }
}
