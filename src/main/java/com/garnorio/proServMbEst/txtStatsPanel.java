/*
 * Shows the source and interesting-text category as a formatted byte value and a file count in a
 * titled border, using the same row layout as the sibling panels. While building, it writes both
 * strings to static fields for use elsewhere. It also changes the parent frame's title, so a
 * non-null frame is required.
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
 * { This class handles the panes with summary data about text files such as
 * source code or things that look like interesting text. }
 */

public class txtStatsPanel extends JPanel {

  private Frame parent = null;
  private Statistics stats = null;

  /**
   * Overwritten by each construction; they start empty until a text panel has been built.
   */
  public static String txtMBs = "";
  public static String txtCounts = "";


  public txtStatsPanel(Frame parent, String title, Statistics stats,
      StatisticsMap counts) {
    this.stats = stats;
    this.parent = parent;
    setBorder(createBorder(title));
    setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    add(createDataPanel());
    add(Box.createRigidArea(new Dimension(0, 10)));
  }


  /**
   * Captions and values are stacked in two vertical columns placed next to each other, so that
   * each caption lines up with its value.
   */
  private JPanel createDataPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
    panel.setPreferredSize(new Dimension(200, 40));
    // The byte figure is formatted by ByteCounter, and the file count is converted directly with
    // String.valueOf.
    txtMBs = ByteCounter.scaledAndFormattedByteCount(stats.byte_count);
    JLabel txtByteValue = new JLabel(txtMBs);
    txtByteValue.setOpaque(true);
    // With the maximum fixed at the preferred size, BoxLayout keeps the opaque value label only as
    // wide as its text.
    txtByteValue.setMaximumSize(txtByteValue.getPreferredSize());
    panel.add(Box.createRigidArea(new Dimension(0, 10)));
    txtCounts = String.valueOf(stats.file_count);
    JLabel txtCount = new JLabel(txtCounts);
    txtCount.setOpaque(true);
    txtCount.setMaximumSize(txtCount.getPreferredSize());
    panel.add(Box.createRigidArea(new Dimension(0, 10)));
    JLabel txtByteLabel = new JLabel("MBytes: ");
    txtByteLabel.setLabelFor(txtByteValue);
    JLabel fileLabel = new JLabel("Files: ");
    fileLabel.setLabelFor(txtCount);
    JPanel labels = new JPanel();
    labels.setLayout(new BoxLayout(labels, BoxLayout.PAGE_AXIS));
    labels.add(txtByteLabel);
    labels.add(Box.createRigidArea(new Dimension(0, 10)));
    labels.add(fileLabel);
    panel.add(labels);
    JPanel values = new JPanel();
    values.setLayout(new BoxLayout(values, BoxLayout.PAGE_AXIS));
    values.add(txtByteValue);
    values.add(Box.createRigidArea(new Dimension(0, 10)));
    values.add(txtCount);
    panel.add(values);
    panel.add(Box.createRigidArea(new Dimension(5, 0)));
    // Setting the title again here replaces whatever title the frame had before, followed by a
    // repaint request.
    parent.setTitle("Black Duck ProServe Megabyte Estimatorr: Results");
    parent.repaint();
    panel.add(Box.createHorizontalStrut(100));
    return panel;
  }

  /**
   * An outer and an inner 4-pixel empty border wrap the titled border, padding it on both sides.
   */
  private Border createBorder(String title) {
    Border outer = BorderFactory.createEmptyBorder(4, 4, 4, 4);
    Border middle = BorderFactory
        .createTitledBorder(" Source & Interesting Text: ");
    Border inner = BorderFactory.createEmptyBorder(4, 4, 4, 4);
    Border b = BorderFactory.createCompoundBorder(middle, inner);
    return BorderFactory.createCompoundBorder(outer, b);
  }
}
