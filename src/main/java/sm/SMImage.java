package sm;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
   An image shape.
*/
public class SMImage extends SMShape {
    /**
       Name of the file of the image.
    */
    private String fileImage = null;

    /**
       Image.
    */
    private Image image = null;

    /**
       Position.
    */
    private Point2D location;

    /**
     * True once the file has been fetched and shape resized to the image's pixel size; until then
     * shape is a 1x1 placeholder at location.
     */
    private boolean loaded = false;

    /**
     * Used only by duplicate, which lets copyTo fill in location and file name; no outline is
     * drawn by default.
     */
    private SMImage() {
        outlined = false;
        outlinePaint = null;
        init(null, new Point2D.Double(0.0, 0.0));
    }
    /**
       Creates an image.
       @param file		name of the image file.
       @param loc		position.
       @param o			outline paint.
       @param str		stroke of outline.
    */
    public SMImage(String file, Point2D loc,
		   Paint o, Stroke str) {
        super(null, str);
        outlined = true;
        outlinePaint = o;

        init(file, loc);
    }

    /**
       Creates an image.
       @param file		name of the image file.
       @param loc		position.
       @param o			outline paint.
    */
    public SMImage(String file, Point2D loc, Paint o) {
        super(null);
        outlined = true;
        outlinePaint = o;

        init(file, loc);
    }

    /**
       Creates an image.
       @param file		name of the image file.
       @param loc		position.
       @param str		stroke of outline.
    */
    public SMImage(String file, Point2D loc, Stroke str) {
        super(null, str);

        init(file, loc);
    }
    /**
       Creates an image.
       @param file		name of the image file.
       @param loc		position.
    */
    public SMImage(String file, Point2D loc) {
        super(null);

        init(file, loc);
    }
	
    /**
       Common Initilizer.
    */
    private void init(String file, Point2D loc) {
        fileImage = file;
        location = loc;
        // Placeholder bounds of size 1x1: a location of (10,20) gives (10,20,1,1) until loadImage
        // replaces them with the real width and height.
        shape = new Rectangle2D.Double(location.getX(),
				       location.getY(),
				       1.0, 1.0);
    }

    /**
       @return x
    */
    public double getX() {
	return location.getX();
    }

    /**
       @return y
    */
    public double getY() {
	return location.getY();
    }
    /**
       Sets the image position.
       @param loc new location.
    */
    public SMImage setLocation(Point2D loc) {
        location = loc;
	// Before loading, only location is stored; loadImage later builds the bounds from it.
	if (loaded) {
	    shape = new Rectangle2D.Double(location.getX(),
					   location.getY(),
					   image.getWidth(smcanvas),
					   image.getHeight(smcanvas));
	    changedShape();
	}
	return this;
    }
    /**
       @return Image file name.
    */
    public String getFileName() {
	return fileImage;
    }
    public SMImage setFileName(String name) {
	// Unloading first keeps loadImage from returning early on the loaded flag.
	if (loaded) unloadImage();
	fileImage = name;
	loadImage();
        changedShape();
	return this;
    }

    /**
     * Blocks until the image is fetched, then sizes shape to it. Does nothing without a file name
     * or when already loaded. Needs smcanvas, which serves as the tracker's component and as image
     * observer.
     */
    private void loadImage() {
	if (loaded) return;
	if (fileImage == null) return;

	Toolkit tk = Toolkit.getDefaultToolkit();
	image = tk.getImage(fileImage);
        
	try {
	    MediaTracker tracker = new MediaTracker(smcanvas);
	    tracker.addImage(image,0);
	    // If the wait fails, the error is printed and loading goes on. Image.getWidth and
	    // getHeight return -1 while the size is unknown, and that value then lands in the bounds.
	    tracker.waitForID(0);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	shape = new Rectangle2D.Double(location.getX(),
				       location.getY(),
				       image.getWidth(smcanvas),
				       image.getHeight(smcanvas));
	loaded = true;
    }

    private void unloadImage() {
	if (!loaded) return;
	image = null;
	loaded = false;
    }

    /**
     * This is the first point where a canvas exists, so loading starts here.
     */
    void setCanvas(SMCanvas smc) {
	super.setCanvas(smc);
	loadImage();
    }

    /**
       Draw the Image.
       @param g the graphic context.
    */
    public void paint(Graphics g) {
	// Lazy load; with no file name nothing is drawn.
	if (!loaded) {
	    loadImage();
	    if (!loaded) return;
	}
	Graphics2D g2d = (Graphics2D)g;
	Composite comp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
						    transparency);
	g2d.setComposite(comp);

	if (!antialiased && !smcanvas.isAntialiased()) {
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				 RenderingHints.VALUE_ANTIALIAS_OFF);
	} else {
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				 RenderingHints.VALUE_ANTIALIAS_ON);
	}



	// Saved so the shape's own clip applies only to this draw.
	Shape clipShape = g2d.getClip();
	if (clip != null) {
	    g2d.setClip(clip.getAbsShape());
	}
        
	AffineTransform save = g2d.getTransform();
	// The image is drawn under the absolute transform, offset by location. The transform is
	// restored before the outline, which is drawn from getAbsShape.
	g2d.setTransform(getAbsTransform());
        
	g2d.drawImage(image, AffineTransform.getTranslateInstance(location.getX(),
								  location.getY()),
		      smcanvas);

	g2d.setTransform(save);

	if (outlined) {
	    g2d.setPaint(outlinePaint);
	    g2d.setStroke(stroke);
	    g2d.draw(getAbsShape());
	}
	g2d.setClip(clipShape);
    }

    public SMShape copyTo(SMShape sms) {
        super.copyTo(sms);
        if (sms instanceof SMImage) {
            SMImage smi = (SMImage) sms;
            // A fresh point, so moving one image never moves its copy.
            smi.location = new Point2D.Double(location.getX(),location.getY());
	    if (fileImage != null) {
		smi.fileImage = new String(fileImage);
	    } else {
		smi.fileImage = null;
	    }
	    // The copy holds no image and reloads from the file name on its next setCanvas or paint.
	    smi.image = null;
	    smi.loaded = false;
        }
        return sms;
    }

    public SMShape duplicate() {
        SMImage sms = new SMImage();
        copyTo(sms);
        return sms;
    }
}
