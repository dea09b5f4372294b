/*
 * Builds a canvas with three shapes, each later one drawn over the earlier ones, and shows it in a
 * window that ends the program when closed. The first command-line argument must be present and
 * name the image file.
 */
package sm.example;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;
import javax.swing.JFrame;

import sm.SMCanvas;
import sm.SMImage;
import sm.SMPolyLine;
import sm.SMRectangle;

/**
 * Opens a window with a rectangle, a polyline and the picture named by the first argument.
 */
public class SMExample {
    public static void main(String[] args) {
	SMCanvas canvas = new SMCanvas();
	canvas.addShape(new SMRectangle(20, 20, 160, 100, Color.yellow,
					Color.blue, new BasicStroke(4)));
	// The arc starts at (300, 80) at angle 0 with radius 40, so a half turn ends at (220, 80) and
	// the path forms an arch.
	canvas.addShape(new SMPolyLine(300, 130, null, Color.red,
				       new BasicStroke(3))
			.lineTo(300, 80)
			.arcTo(0, Math.PI, 40, 40)
			.lineTo(220, 130));
	canvas.addShape(new SMImage(args[0], new Point2D.Double(40, 150),
				    Color.green, new BasicStroke(2)));

	JFrame frame = new JFrame("sm example");
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.add(canvas);
	frame.setSize(400, 320);
	frame.setVisible(true);
    }
}
