/*
 * Shows the binary and library category as a formatted byte value and a file count inside a titled
 * border, built the same way as the other category panels. Creating the data panel stores both
 * display strings in static fields that later constructions overwrite. It also retitles the parent
 * frame, which therefore must not be null.
 */
package com.garnorio.proServMbEst;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * { This class handles the panes with summary data about binary code, source
 * code libraries, and compiled objects. }
 */

public class binStatsPanel extends JPanel {

  private Frame parent = null;
  private Statistics stats = null;

  /**
   * Static, so these keep only the values from the most recently built binary panel.
   */
  public static String binMBs = "";
  public static String binCounts = "";

  public binStatsPanel(Frame parent, String title, Statistics stats,
                       StatisticsMap counts) {
    this.stats = stats;
    this.parent = parent;
    setBorder(createBorder(title));
    setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    add(createDataPanel());
    add(Box.createRigidArea(new Dimension(0,10)));
  }

  /**
   * Lays out a horizontal row with a caption column and a value column, then a 5-pixel gap and a
   * 100-pixel strut on the right.
   */
  private JPanel createDataPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
    panel.setPreferredSize(new Dimension(200,40));
    // The scaled byte text comes from ByteCounter, while the file count is printed unscaled.
    binMBs = ByteCounter.scaledAndFormattedByteCount(stats.byte_count);
    JLabel binByteValue = new JLabel(binMBs);
    binByteValue.setOpaque(true);
    // Limiting the maximum to the preferred size stops the layout from stretching the label to
    // fill its column.
    binByteValue.setMaximumSize(binByteValue.getPreferredSize());
    panel.add(Box.createRigidArea(new Dimension(0,10)));
    binCounts = String.valueOf(stats.file_count);
    JLabel binCount = new JLabel(binCounts);
    binCount.setOpaque(true);
    binCount.setMaximumSize(binCount.getPreferredSize());
    panel.add(Box.createRigidArea(new Dimension(0,10)));
    JLabel byteLabel = new JLabel("MBytes: ");
    // setLabelFor ties each caption to its value label, so accessibility tools read them as a
    // pair.
    byteLabel.setLabelFor(binByteValue);
    JLabel countLabel = new JLabel("Files: ");
    countLabel.setLabelFor(binCount);
    JPanel labels = new JPanel();
    labels.setLayout(new BoxLayout(labels, BoxLayout.PAGE_AXIS));
    labels.add(byteLabel);
    labels.add(Box.createRigidArea(new Dimension(0,10)));
    labels.add(countLabel);
    panel.add(labels);
    JPanel values = new JPanel();
    values.setLayout(new BoxLayout(values, BoxLayout.PAGE_AXIS));
    values.add(binByteValue);
    values.add(Box.createRigidArea(new Dimension(0,10)));
    values.add(binCount);
    panel.add(values);
    panel.add(Box.createRigidArea(new Dimension(5,0)));
 
    parent.setTitle("Black Duck ProServe Megabyte Estimator: Results");
    parent.repaint();
    panel.add(Box.createHorizontalStrut(100));
    return panel;

  }

  /**
   * Wraps a titled border between two 4-pixel empty borders, giving a margin both outside and
   * inside the frame line.
   */
  private Border createBorder(String title) {
    Border outer = BorderFactory.createEmptyBorder(4,4,4,4);
    Border middle = BorderFactory.createTitledBorder(" Binary or Library: ");
    Border inner = BorderFactory.createEmptyBorder(4,4,4,4);
    Border b = BorderFactory.createCompoundBorder(middle,inner);
    return BorderFactory.createCompoundBorder(outer,b);
  }
}
