/*
 * Builds the results view: a title line with the scanned path, a total panel, one panel per file
 * category, and a right-aligned row of Details, Save and Close buttons, all stacked top to bottom.
 * Every figure is read from the ByteCounter passed in, which is queried again when the details
 * dialog is built. That dialog is created lazily by either the Details button or the save path and
 * then kept in a field, so both share one instance. The Close button, Alt+X and Ctrl+Q all end the
 * process through the same action.
 */
package com.garnorio.proServMbEst;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class SummaryPanel extends JPanel {

    /**
     * Static, so each SummaryPanel constructed overwrites the one frame shared by all instances;
     * it becomes the owner of the details dialog.
     */
    public static JFrame parent;
    public String path;
    /**
     * Must be non-null when the constructor runs, since the first category panel already queries
     * it.
     */
    public ByteCounter BC;
    /**
     * Null until Details or Save is first used; after that the same dialog is reused.
     */
    public DetailsDialog details;

    /**
     * One chooser kept for the panel's lifetime, so a second save opens in the folder used last.
     */
    public JFileChooser fc = new JFileChooser();
    public JPanel progress = new JPanel();
    public boolean started = false;

    /**
     * Sections are added in display order: total, text, binary, archive, then other. Each category
     * panel gets its header text, its summary Statistics and its per-type StatisticsMap from the
     * counter.
     */
    public SummaryPanel(JFrame parent, String path, ByteCounter byteCounter) {
        BC = byteCounter;
        SummaryPanel.parent = parent;
        // Vertical box layout.
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

        //Make sure the close button works.
        makeKeyBindings();

        // The rigid areas give fixed 10-pixel vertical gaps around the title; a 5-pixel gap closes
        // the column under the buttons.
        add(Box.createRigidArea(new Dimension(0,10)));
        JPanel titlePanel = createTitlePanel(path);
        this.add(titlePanel);
        add(Box.createRigidArea(new Dimension(0,10)));
        TotalPanel total = new TotalPanel(parent,
                "Total: ",
                BC.getTotalSummary());
        add(total);
        txtStatsPanel txtScanned = new txtStatsPanel(parent,
                "Source & Interesting Text: ",
                BC.getSourceSummary(),
                BC.getSourceCounts());
        add(txtScanned);
        binStatsPanel binScanned = new binStatsPanel(parent,
                "Binary or Library: ",
                BC.getBinarySummary(),
                BC.getBinaryCounts());
        add(binScanned);
        arcStatsPanel arcScanned = new arcStatsPanel(parent,
                "Archive or Compressed: ",
                BC.getArchiveSummary(),
                BC.getArchiveCounts());
        add(arcScanned);
        SkippedPanel skipped = new SkippedPanel(parent,
                "Other: ",
                BC.getSkippedSummary(),
                BC.getSkippedCounts());
        add(skipped);

        // The listener fields used by the buttons are already set here, because field initializers
        // run before the constructor body.
        add(createButtonPanel());
        add(Box.createRigidArea(new Dimension(0,5)));
    }

    private JPanel createTitlePanel(String path) {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        JLabel label = new JLabel();
        label.setText(path);
        panel.add(label);
        return panel;
    }

    /**
     * Buttons are added Details, Save, Close into a right-aligned flow, so Close ends up at the
     * far right whatever order they were created in.
     */
    private JPanel createButtonPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(closeListener);
        JButton detailsButton = new JButton("Details...");
        detailsButton.addActionListener(detailsListener);

        JButton saveButton = new JButton("Save Estimate...");
        saveButton.addActionListener(saveListener);

        
        panel.add(detailsButton);
        panel.add(saveButton);
        panel.add(closeButton);
        return panel;
    }

    private ActionListener saveListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            save();
        }
    };

    /**
     * The first click builds the dialog from all four category maps and summaries plus the total.
     * Later clicks only show it again, so its contents reflect the counter at first use.
     */
    private ActionListener detailsListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            if (details == null) {
                details = new DetailsDialog(parent,
                        "Details: ",
                        BC.getSourceCounts(), BC.getSourceSummary(),
                        BC.getBinaryCounts(), BC.getBinarySummary(),
                        BC.getArchiveCounts(), BC.getArchiveSummary(),
                        BC.getSkippedCounts(), BC.getSkippedSummary(),
                        BC.getTotalSummary());
                details.setVisible(true);
            } else {
                details.setVisible(true);
            }
        }
    };

    /**
     * An Action rather than a plain listener, so the same object can also go into the action map
     * for the keyboard shortcuts. System.exit ends the whole JVM, not just this window.
     */
    private Action closeListener = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            System.exit(0);
        }
    };


    // Make an action called "systemExit" on the inputMap.
    private void makeKeyBindings() {
        // Alt+X and Ctrl+Q both map to the one action key "systemExit".
        KeyStroke alt_x = KeyStroke.getKeyStroke(KeyEvent.VK_X,
                ActionEvent.ALT_MASK),
                ctrl_q = KeyStroke.getKeyStroke(KeyEvent.VK_Q,
                        ActionEvent.CTRL_MASK);
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(alt_x, "systemExit");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ctrl_q, "systemExit");

        // The focused-window map lets the shortcuts work whenever this panel's window has focus,
        // even if focus is outside the panel.
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(alt_x, "systemExit");
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(ctrl_q, "systemExit");
        getActionMap().put("systemExit", closeListener);
    }



    /**
     * Writes the HTML report to a user-chosen file, forcing an .htm or .html extension. For
     * example, "report.HTM" keeps its name because the test runs on a lowercased copy, and
     * "report.txt" becomes "report.txt.html". For "report", lastIndexOf returns -1, substring
     * throws StringIndexOutOfBoundsException, and the catch branch appends ".html".
     */
    private void save() {

        // Makes sure a dialog instance exists before its static report is written, even if Details
        // was never clicked.
        if (details == null) {
            details = new DetailsDialog(parent,
                    "Details: ",
                    BC.getSourceCounts(), BC.getSourceSummary(),
                    BC.getBinaryCounts(), BC.getBinarySummary(),
                    BC.getArchiveCounts(), BC.getArchiveSummary(),
                    BC.getSkippedCounts(), BC.getSkippedSummary(),
                    BC.getTotalSummary());
        }

        // Open dialog box.
        fc.setAcceptAllFileFilterUsed(false);
        // With the accept-all filter removed, the HTML filter is the only choice offered.
        fc.setFileFilter(new HtmlFileFilter());
        int returnVal = fc.showSaveDialog(this);
        // Get file name.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();

            try {
                // Creates any missing parent folders; if the selection is an existing directory,
                // nothing is written.
                file.getParentFile().mkdirs();
                if (!file.isDirectory()) {
                    // Lowercased only for the extension test; the file actually written keeps the
                    // user's casing.
                    String savePath = file.getCanonicalFile().toString().toLowerCase();

                    try {
                        // Handle case of overwrite with no extension selected.
                        String saveExt = savePath.substring(savePath.lastIndexOf("."), savePath.length());
                        if (!saveExt.equals(".htm") && !saveExt.equals(".html")) {
                            file = new File(file.getAbsolutePath() + ".html");
                        }
                        // createNewFile leaves an existing file in place, and writeFile then
                        // writes the report into it.
                        file.createNewFile();
                        DetailsDialog.writeFile(file, DetailsDialog.report);
                    } catch (StringIndexOutOfBoundsException ex) {
                        // Handle case of saving to a new file with no
                        // extension selected.
                        file = new File(file.getAbsolutePath() + ".html");
                        file.createNewFile();
                        DetailsDialog.writeFile(file, DetailsDialog.report);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // Failures are printed and also shown to the user in an error dialog titled "Save
                // Estimate".
                e.printStackTrace();
                new ErrorHandler(this).showError("Save Estimate", e.getMessage());
            }

        }
    }



}
