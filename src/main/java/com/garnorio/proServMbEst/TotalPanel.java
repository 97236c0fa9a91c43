/*
 * Shows the grand total over all scanned files under a titled border, as a formatted byte value
 * and a file count. Building the data panel also stores both strings in static fields, so other
 * code can read the values shown last. As a side effect it sets the parent frame's preferred size
 * and title. The frame and the Statistics must therefore be non-null.
 */
package com.garnorio.proServMbEst;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * { This class handles the pane with the total summary data over all scanned
 * files. }
 */

public class TotalPanel extends JPanel {

  private Frame parent = null;
  private Statistics stats = null;

  /**
   * Empty until the first TotalPanel is built, then overwritten by each construction.
   */
  public static String totalMBs = "";
  public static String totalCounts = "";


  public TotalPanel(Frame parent, String title, Statistics stats) {
    this.stats = stats;
    this.parent = parent; 
    
    setBorder(createBorder(title));
    setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    add(createDataPanel());
    add(Box.createRigidArea(new Dimension(0,10)));
  }

  /**
   * The row is a horizontal box holding a column of captions beside a column of values, so each
   * caption lines up with its value.
   */
  private JPanel createDataPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
    panel.setPreferredSize(new Dimension(200,40));
    // The byte text comes from ByteCounter's formatting helper, while the count is file_count
    // printed as a plain decimal string.
    totalMBs = ByteCounter.scaledAndFormattedByteCount(stats.byte_count);
    JLabel totalByteValue = new JLabel(totalMBs);
    totalByteValue.setOpaque(true);
    // Capping the maximum at the preferred size stops BoxLayout from stretching the opaque label
    // beyond its text.
    totalByteValue.setMaximumSize(totalByteValue.getPreferredSize());
    panel.add(Box.createRigidArea(new Dimension(0,10)));
    totalCounts = String.valueOf(stats.file_count);
    JLabel totalCount = new JLabel(totalCounts);
    totalCount.setOpaque(true);
    totalCount.setMaximumSize(totalCount.getPreferredSize());
    panel.add(Box.createRigidArea(new Dimension(0,10)));
    JLabel byteLabel = new JLabel("MBytes: ");
    byteLabel.setLabelFor(totalByteValue);
    JLabel fileLabel = new JLabel("Files: ");
    fileLabel.setLabelFor(totalCount);
    JPanel labels = new JPanel();
    labels.setLayout(new BoxLayout(labels, BoxLayout.PAGE_AXIS));
    labels.add(byteLabel);
    labels.add(Box.createRigidArea(new Dimension(0,10)));
    labels.add(fileLabel);
    panel.add(labels);
    JPanel values = new JPanel();
    values.setLayout(new BoxLayout(values, BoxLayout.PAGE_AXIS));
    values.add(totalByteValue);
    values.add(Box.createRigidArea(new Dimension(0,10)));
    values.add(totalCount);
    panel.add(values);
    panel.add(Box.createRigidArea(new Dimension(5,0)));
    //Set frame size to 0.4 screen width and 0.6 screen height.
    Dimension screenSize =
        Toolkit.getDefaultToolkit().getScreenSize();
    // The preferred size is 40% of screen width and 60% of height, using integer division. For
    // example, a 1920x1080 screen gives 768x648. This only records a preference and does not
    // resize the frame by itself.
    Dimension preferredViewPaneSize =
        new Dimension((4 * screenSize.width) / 10,
                      (6 * screenSize.height)/ 10);
    parent.setPreferredSize(preferredViewPaneSize);
    parent.setTitle("Black Duck ProServe Megabyte Estimator: Results");
    parent.repaint();
    panel.add(Box.createHorizontalStrut(100));
    return panel;

  }


  /**
   * Nests a 4-pixel empty margin outside a titled border, with another 4-pixel margin between that
   * border and the content.
   */
  private Border createBorder(String title) {
    Border outer = BorderFactory.createEmptyBorder(4,4,4,4);
    Border middle = BorderFactory.createTitledBorder(" Total:  ");
    Border inner = BorderFactory.createEmptyBorder(4,4,4,4);
    Border b = BorderFactory.createCompoundBorder(middle,inner);
    return BorderFactory.createCompoundBorder(outer,b);
  }
}
