/*
 * Computes where to place a window so it is centered over its owner while staying inside the
 * bounds of the owner's screen device.
 */
package com.garnorio.proServMbEst;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

public class WindowCentering { 
  
  
  /**
   * Throws IllegalArgumentException if either argument is null. The owner must be showing, since
   * getLocationOnScreen requires it. Example: an owner at (100,100) sized 800x600 and a 400x300
   * window give (300,250). A result past the right or bottom edge is shifted back onto the screen.
   * The later left and top clamps win, so a window larger than the screen is pinned to the
   * screen's top-left corner.
   */
  public static Point getCenteredLocation(Container owner, Window window) { 
    if (null == owner || null == window) { 
      throw new IllegalArgumentException("Parameters must be non-null"); 
    } 
    Point ownerLocation = owner.getLocationOnScreen(); 
    Dimension ownerSize = owner.getSize(); 
    Dimension windowSize = window.getSize(); 
    int x = (ownerSize.width - windowSize.width) / 2 + ownerLocation.x; 
    int y = (ownerSize.height - windowSize.height) / 2 + ownerLocation.y; 
    GraphicsConfiguration device = owner.getGraphicsConfiguration();     
    Rectangle bounds = device.getBounds();     
    if (x + windowSize.width > bounds.x + bounds.width) { 
      x = bounds.x + bounds.width - windowSize.width; 
      if (x < bounds.x) { 
        x = bounds.x; 
      } 
    } 
    if (x < bounds.x) { 
      x = bounds.x; 
    } 
    if (y + windowSize.height > bounds.y + bounds.height) { 
      y = bounds.y + bounds.height - windowSize.height; 
      if (y < bounds.y) { 
        y = bounds.y; 
      } 
    } 
    if (y < bounds.y) { 
      y = bounds.y; 
    } 
    return new Point(x, y); 
  } 
  
}
