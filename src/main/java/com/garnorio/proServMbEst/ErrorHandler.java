package com.garnorio.proServMbEst;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Basic error handler
 */
public class ErrorHandler
{
	/**
	 * Scroller associated with the text area.
	 */
	private JScrollPane scroller = null;

	/**
	 * Panel of the message.
	 */
	private JPanel msgPanel = null;

	/**
	 * Error message text area.
	 */
	private JTextArea text = null;

	/**
	 * Reference to the application root window.
	 */
	private Component root = null;

	/**
	 * Construct the error handler.
	 */
	public ErrorHandler( Component root )
	{
		// root may be null, as the no-argument constructor passes. JOptionPane then falls back to
		// its default frame.
		this.root = root;
		// One text area and panel are reused by every call; each call overwrites the text before
		// showing it.
		this.text = new JTextArea();
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setEditable(false);
		// Not opaque, so the option pane background shows behind the text.
		text.setOpaque(false);
		this.scroller = new JScrollPane(text);
		scroller.setPreferredSize(new Dimension(300, 100));
		scroller.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		this.msgPanel = new JPanel();
		msgPanel.setLayout(new BorderLayout());
		msgPanel.add(scroller, BorderLayout.CENTER);
	}

	public ErrorHandler()
	{
		this( null);
	}

	// this one brings up an invalid arguments dialog
	void showError( String msg )
	{
		showError( "Invalid arguments", msg);
	}

	// bring up an error dialog
	void showError( String title, String msg )
	{
		text.setText(msg);
		// showMessageDialog is modal and returns only after the user dismisses it.
		JOptionPane.showMessageDialog(root, msgPanel, title, JOptionPane.ERROR_MESSAGE);
	}

	// bring up a warning dialog
	void showWarning( String title, String msg )
	{
		text.setText(msg);
		JOptionPane.showMessageDialog(root, msgPanel, title, JOptionPane.WARNING_MESSAGE);
	}

	// set the root component
	void setRoot( Component c )
	{
		root = c;
	}
}
