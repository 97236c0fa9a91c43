package com.garnorio.proServMbEst;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Base for OK/Cancel dialogs. Subclasses override okAction, cancelAction, closingAction,
 * showingAction and cleanup instead of adding listeners. Cancel here closes only this dialog.
 */
abstract class GenericDialog extends JDialog implements HierarchyListener
{
    public static final int GENERIC_DIALOG_NONE = -1;
    public static final int GENERIC_DIALOG_OPENED = 0;
    public static final int GENERIC_DIALOG_OKED = 1;
    public static final int GENERIC_DIALOG_CANCELED = 2;

    protected Container contents = null;
    protected Frame parent;
    protected JButton okButton, cancelButton;

    protected JPanel buttonRow;

    public GenericDialog(Frame parent)
    {
        super(parent);

        // remember the parent frame
        this.parent = parent;

        // get the GUI container and a border layout
        contents = getContentPane();
        contents.setLayout(new BorderLayout());

        // do not allow the dialog to be resized
        setResizable(false);

        // center the window on the parent frame
        setLocationRelativeTo(parent);

        // insure that we get only the events we want
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // The listener fields are initialized before this body runs, so they are set when
        // registered here and in makeButtonPanel.
        addHierarchyListener(this);
        addWindowListener(windowListener);

        // make default button row
        buttonRow = makeButtonPanel();
        contents.add(buttonRow, BorderLayout.PAGE_END);
    }

    // constructor (no icon)
    public GenericDialog(Frame parent, Component msg)
    {
    	// The base constructor has already placed the button row at PAGE_END; msg goes in CENTER.
    	this(parent);
        setMessage(msg);
    }

    // constructor (with icon)
    public GenericDialog(Frame parent, Component msg, Icon icon)
    {
    	this(parent);
        setMessage(msg);
        setIcon(icon);
    }

    private JPanel makeButtonPanel()
    {
        okButton = new JButton("OK");
        okButton.setMnemonic('O');
        okButton.addActionListener(okListener);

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
        // The icon sits at LINE_START, which is the left of the message in left-to-right
        // orientation.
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
        if(   ((flags&HierarchyEvent.SHOWING_CHANGED) != 0)
           && isShowing() )
        {
            // Resets to OPENED on each showing. After closing, status is OKED, CANCELED, or still
            // OPENED if the window was closed.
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
            status = GENERIC_DIALOG_OKED;
            // okAction runs while the dialog is still visible. OK never calls cleanup(); only
            // Cancel and window closing do.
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
            // cleanup() runs through cancelAction before the dialog is hidden and disposed.
            cancelAction(e);
            cancelFinale();
        }
    };

    // respond to cancel button
    protected void cancelAction(ActionEvent e)
    {
        cleanup();
    }

    // assure that we close & get out if Cancel button is pressed
    protected void cancelFinale()
    {
        setVisible(false);
        dispose();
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
