package com.garnorio.proServMbEst;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Error dialog whose text comes from ByteCounter.getErrorMsg(). Only Cancel is shown, and pressing
 * it ends the whole program.
 */
public class ErrorDialog extends JDialog implements HierarchyListener
{
    public static final int GENERIC_DIALOG_NONE = -1;
    public static final int GENERIC_DIALOG_OPENED = 0;
    public static final int GENERIC_DIALOG_OKED = 1;
    public static final int GENERIC_DIALOG_CANCELED = 2;

    protected Container contents = null;
    protected Frame parent;
    protected JButton okButton, cancelButton;

    protected JPanel buttonRow;

    public ErrorDialog(Frame parent,boolean modal)
    {
        super(parent, modal);

        // remember the parent frame
        this.parent = parent;

        // get the GUI container and a border layout
        contents = getContentPane();
        contents.setLayout(new BorderLayout());

        // do not allow the dialog to be resized
        setResizable(false);

        // insure that we get only the events we want
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Field initializers such as windowListener and the button listeners run before this
        // constructor body, so they are already set when registered here.
        addHierarchyListener(this);
        addWindowListener(windowListener);
        String errorMsg = ByteCounter.getErrorMsg();
		JTextArea message = new JTextArea(errorMsg);
        message.setPreferredSize(new Dimension(500,200));
        message.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
		message.setLineWrap(true);
		message.setWrapStyleWord(true);
		message.setEditable(false);
        this.setMessage(message);

        // make default button row
        buttonRow = makeButtonPanel();
        contents.add(buttonRow, BorderLayout.PAGE_END);

        pack();

        // center the window on the parent frame
        setLocationRelativeTo(parent);
    }

    // constructor (no icon)
    public ErrorDialog(Frame parent, Component msg)
    {
        // this(parent, true) already puts the error text in CENTER. Adding msg to the same region
        // makes BorderLayout lay out msg in its place.
        this(parent, true);
        setMessage(msg);
    }

    // constructor (with icon)
    public ErrorDialog(Frame parent, Component msg, Icon icon)
    {
        this(parent, true);
        setMessage(msg);
        setIcon(icon);
    }

    private JPanel makeButtonPanel()
    {
        okButton = new JButton("OK");
        okButton.setMnemonic('O');
        okButton.addActionListener(okListener);
        // OK stays hidden, so Cancel and the close box are the only ways out.
        okButton.setVisible(false);

        cancelButton = new JButton("Cancel");
        cancelButton.setMnemonic('C');
        cancelButton.addActionListener(cancelListener);

        JPanel row = new JPanel();
        row.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));  // alignment, hgap, vgap

        row.add(okButton);
        row.add(cancelButton);

        return row;
    }

    // arrange the dialog message and icon
    public void setMessage(Component msg)
    {
        contents.add(msg, BorderLayout.CENTER);
    }

    public void setIcon(Icon icon)
    {
        JLabel il = new JLabel(icon);
        contents.add(il, BorderLayout.LINE_START);
    }

    // return the status
    private int status = GENERIC_DIALOG_NONE;

    public int getStatus()
    {
        return status;
    }

    // respond to Showing event; particularly useful
    // when the dialog is invisible and we're changing
    // some graphical augmentation before we really
    // want an end user to see the dialog
    public void hierarchyChanged(HierarchyEvent e)
    {
        long flags = e.getChangeFlags();
        // Acts only when the dialog becomes showing; hiding it leaves status alone. Each new
        // showing resets status to OPENED.
        if(   ((flags&HierarchyEvent.SHOWING_CHANGED) != 0)
           && isShowing() )
        {
            status = GENERIC_DIALOG_OPENED;
            showingAction(e);
        }
    }

    // respond to showing event
    protected void showingAction(HierarchyEvent e) { }

    // respond to Ok button
    private ActionListener okListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            // Status is set before okAction, so an override already sees OKED.
            status = GENERIC_DIALOG_OKED;
            okAction(e);
            okFinale();
        }
    };

    // respond to OK button
    protected void okAction(ActionEvent e) { }

    // assure that we close & get out when Ok button is pressed
    protected void okFinale()
    {
        setVisible(false);
        dispose();
    }

    // respond to Cancel button
    private ActionListener cancelListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            status = GENERIC_DIALOG_CANCELED;
            cancelAction(e);
            cancelFinale();
        }
    };

    // respond to cancel button
    protected void cancelAction(ActionEvent e)
    {
        // cleanup() runs before cancelFinale, while the dialog is still visible and before the
        // program exits.
        cleanup();
    }

    // assure that we close & get out if Cancel button is pressed
    protected void cancelFinale()
    {
        setVisible(false);
        dispose();
        // Ends the JVM with exit status 0 after disposing; nothing after this call runs.
        System.exit(0);
    }

    // respond to closure of dialog
    private WindowAdapter windowListener = new WindowAdapter()
    {
        public void windowClosing(WindowEvent e)
        {
            closingAction(e);
            closingFinale();
        }
    };

    // respond closing
    protected void closingAction(WindowEvent e)
    {
        cleanup();
    }

    // finish up the window closing
    protected void closingFinale()
    {
        setVisible(false);
        dispose();
    }

    // override me to clean up anything necessary for closure
    protected void cleanup()
    {
    }
}
