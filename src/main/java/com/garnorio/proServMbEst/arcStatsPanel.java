/*
 * Shows the archive and compressed-file category as a formatted byte value and a file count under
 * a titled border, using the same layout as the total panel. Building the panel copies both
 * strings into static fields for other code to read. It also sets the parent frame's title as a
 * side effect, so the frame must be non-null.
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
 * { This class handles the panes with summary data about archive files such as
 * zip, tar or other compressed or archive files. }
 */

public class arcStatsPanel extends JPanel {

  private Frame parent = null;
  private Statistics stats = null;

  /**
   * Replaced on every construction, so these hold the values of the last archive panel built.
   */
  public static String arcMBs = "";
  public static String arcCounts = "";

  public arcStatsPanel(Frame parent, String title, Statistics stats,
                       StatisticsMap counts) {
    this.stats = stats;
    this.parent = parent;
    setBorder(createBorder(title));
    setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    add(createDataPanel());
    add(Box.createRigidArea(new Dimension(0,10)));
  }

  /**
   * Captions and values sit in two vertical columns placed side by side, so "MBytes:" aligns with
   * the byte value and "Files:" with the count. The trailing 100-pixel strut keeps empty space to
   * the right of the values.
   */
  private JPanel createDataPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
    panel.setPreferredSize(new Dimension(200,40));
    // The byte text comes from ByteCounter's formatting helper, while the count is the raw
    // file_count as a decimal string.
    arcMBs = ByteCounter.scaledAndFormattedByteCount(stats.byte_count);
    JLabel arcByteValue = new JLabel(arcMBs);
    arcByteValue.setOpaque(true);
    // Capping the maximum at the preferred size keeps BoxLayout from widening the opaque label
    // past its text.
    arcByteValue.setMaximumSize(arcByteValue.getPreferredSize());
    panel.add(Box.createRigidArea(new Dimension(0,10)));
    arcCounts = String.valueOf(stats.file_count);
    JLabel arcCount = new JLabel(arcCounts);
    arcCount.setOpaque(true);
    arcCount.setMaximumSize(arcCount.getPreferredSize());
    panel.add(Box.createRigidArea(new Dimension(0,10)));
    JLabel byteLabel = new JLabel("MBytes: ");
    byteLabel.setLabelFor(arcByteValue);
    JLabel countLabel = new JLabel("Files: ");
    countLabel.setLabelFor(arcCount);
    JPanel labels = new JPanel();
    labels.setLayout(new BoxLayout(labels, BoxLayout.PAGE_AXIS));
    labels.add(byteLabel);
    labels.add(Box.createRigidArea(new Dimension(0,10)));
    labels.add(countLabel);
    panel.add(labels);
    JPanel values = new JPanel();
    values.setLayout(new BoxLayout(values, BoxLayout.PAGE_AXIS));
    values.add(arcByteValue);
    values.add(Box.createRigidArea(new Dimension(0,10)));
    values.add(arcCount);
    panel.add(values);
    panel.add(Box.createRigidArea(new Dimension(5,0)));
    
    // Repainting makes the new title show at once, without waiting for another event to trigger a
    // repaint.
    parent.setTitle("Black Duck ProServe Megabyte Estimator: Results");
    parent.repaint();
    panel.add(Box.createHorizontalStrut(100));
    return panel;

  }

  /**
   * A 4-pixel empty margin sits outside the titled border, and another 4-pixel margin sits between
   * that border and the content.
   */
  private Border createBorder(String title) {
    Border outer = BorderFactory.createEmptyBorder(4,4,4,4);
    Border middle = BorderFactory.createTitledBorder(" Archive or Compressed: ");
    Border inner = BorderFactory.createEmptyBorder(4,4,4,4);
    Border b = BorderFactory.createCompoundBorder(middle,inner);
    return BorderFactory.createCompoundBorder(outer,b);
  }
}
