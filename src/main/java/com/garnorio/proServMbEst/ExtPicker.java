/*
 * Shows a dialog for editing two lists of search patterns, one for source and one for binary,
 * stored in ByteCounter as strings with "<>" after each entry. setTxtModel and setBinModel split
 * those strings into the static list models. The add and remove buttons edit those models, and the
 * add buttons read the current field text through the static strings that the document listeners
 * keep up to date. Save joins each model back into a "<>" string and writes it to ByteCounter.
 * Cancel reloads both models from ByteCounter, which throws away unsaved edits.
 */
package com.garnorio.proServMbEst;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
*
* This class provides a UI for entering the source and binary
* pattern strings stored in ByteCounter.
*
*/
class ExtPicker extends JDialog implements HierarchyListener{

		
	/**
	 * These static fields are shared by every ExtPicker. Each constructor replaces the lists and
	 * text fields, but txtModel and binModel stay the same objects, so all instances edit the same
	 * pattern lists.
	 */
	public static JList textList = new JList();
	public static JList binList = new JList();
	public static JTextField txtAdd = new JTextField();
	public static JTextField binAdd = new JTextField();
	public static DefaultListModel txtModel=new DefaultListModel();
	public static DefaultListModel binModel=new DefaultListModel();
	public static String binString = ""; 
	public static String txtString = "";
	
	/**
	 * Lays out a bordered Source row and a Binary row, each holding a text field, add and remove
	 * buttons and a scrolled list, with a Save/Cancel row below them. Every construction replaces
	 * the static lists and text fields, so the listeners act on the components of the most
	 * recently built dialog.
	 */
	public ExtPicker(JFrame app){
		super(app);

		getContentPane().setMinimumSize(new Dimension(300,300));
		setMinimumSize(new Dimension(300,300));
		setTitle("Configure Search Patterns...");
		
		// The models are reloaded before the lists are built, so a new dialog starts from the
		// stored pattern strings and not from edits left over in the shared models.
		setTxtModel();
		setBinModel();
		
		textList = new JList(txtModel);
		binList = new JList(binModel);
				
		JScrollPane txtPane = new JScrollPane();
		txtPane.setPreferredSize(new Dimension(75,30));
		txtPane.getViewport().setView(textList);

		JScrollPane binPane = new JScrollPane();
		binPane.setPreferredSize(new Dimension(75,30));
		binPane.getViewport().setView(binList);

		// Build layout row for string search
		JPanel txtRow = new JPanel();
		txtRow.setBorder(createBorder("Source"));
		txtRow.setLayout(new BoxLayout(txtRow, BoxLayout.X_AXIS));
		
		// Build layout for text add / remove buttons
		JPanel txtComps = new JPanel();
		txtComps.setLayout(new BoxLayout(txtComps, BoxLayout.Y_AXIS));


		JPanel txtListPanel = new JPanel();
		txtListPanel.setLayout(new BoxLayout(txtListPanel, BoxLayout.Y_AXIS));
		
		JButton addTxt = new JButton("   add -->   ");
		addTxt.addActionListener(txtAddListener);
		

		JButton rmvTxt = new JButton("<-- remove");
		rmvTxt.addActionListener(txtRmvListener);
		
		txtAdd = new JTextField("", 5);
		// The listener copies the field's full text into txtString on every edit, and the add
		// button reads that value instead of the field.
		txtAdd.getDocument().addDocumentListener(new TxtDocumentListener());
		txtAdd.setPreferredSize(new Dimension(10,10));
		
		txtAdd.setEditable(true);
		txtComps.add(txtAdd);
		txtComps.add(Box.createRigidArea(new Dimension(10,10)));
		txtComps.add(addTxt);
		// This 100-pixel rigid area keeps the remove button well below the field and the add
		// button.
		txtComps.add(Box.createRigidArea(new Dimension(10,100)));
		txtComps.add(rmvTxt);
		
		
		txtListPanel.add(txtPane);

		// Add buttons
		txtRow.add(txtComps);

		txtRow.add(Box.createRigidArea(new Dimension(50,10))); // spacing
		// Add Source Scroll Pane

		txtRow.add(txtListPanel);
		
		JPanel binRow = new JPanel();
		binRow.setBorder(createBorder("Binary"));
		binRow.setLayout(new BoxLayout(binRow, BoxLayout.X_AXIS));

		JPanel binComps = new JPanel();
		binComps.setLayout(new BoxLayout(binComps, BoxLayout.Y_AXIS));


		JPanel binListPanel = new JPanel();
		binListPanel.setLayout(new BoxLayout(binListPanel, BoxLayout.Y_AXIS));


		JButton addBin = new JButton("   add -->   ");
		addBin.addActionListener(binAddListener);

		JButton rmvBin = new JButton("<-- remove");
		rmvBin.addActionListener(binRmvListener);


		binAdd = new JTextField("", 5);
		// Same mirroring as the source field, but into binString.
		binAdd.getDocument().addDocumentListener(new BinDocumentListener());
		binAdd.setPreferredSize(new Dimension(10,10));

		binAdd.setEditable(true);
		binComps.add(binAdd);
		binComps.add(Box.createRigidArea(new Dimension(10,10)));
		binComps.add(addBin);
		binComps.add(Box.createRigidArea(new Dimension(10,100)));
		binComps.add(rmvBin);


		binListPanel.add(binPane);
		
		// Add buttons
		binRow.add(binComps);

		binRow.add(Box.createRigidArea(new Dimension(50,10))); // spacing
		// Add Scroll Pane

		binRow.add(binListPanel);

		JButton saveButton =  new JButton();
		saveButton.setText("Save");
		saveButton.setVisible(true);
		saveButton.addActionListener(saveListener);

		
		
		JButton cancelButton =  new JButton();
		cancelButton.setText("Cancel");
		cancelButton.setVisible(true);
		cancelButton.addActionListener(cancelListener);

		
		
		
		JPanel buttonRow = new JPanel();
		buttonRow.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));  // alignment, hgap, vgap
		buttonRow.add(saveButton);
		buttonRow.add(cancelButton);
		buttonRow.setPreferredSize(new Dimension(300,40));

		// Combine the layout rows into a single panel
		JPanel contents = new JPanel();
		contents.setLayout(new BoxLayout(contents, BoxLayout.Y_AXIS));
		contents.add(txtRow);
		contents.add(Box.createRigidArea(new Dimension(0,5))); // spacing
		contents.add(binRow);
		contents.setPreferredSize(new Dimension(300, 500));
		contents.add(buttonRow);
		
		

		// stuff the outer control panel into the contents
		getContentPane().add(contents);

		// On showing, hierarchyChanged calls showingAction, which does nothing here and can be
		// overridden.
		addHierarchyListener(this);
		addWindowListener(windowListener);

	}
	
	public void setTxtModel(){
		txtModel.removeAllElements();
		// Patterns are stored with "<>" after each entry. split drops trailing empty strings, so
		// "a<>b<>" gives the two entries "a" and "b"; an empty string gives no entry.
		String arr[] = ByteCounter.getTextPatterns().split("<>");
		for (int i = 0; i < arr.length; i++)
		{
			if (!arr[i].isEmpty())
				txtModel.addElement(arr[i]);
		}
	}
	
	/**
	 * Works the same way as setTxtModel. A leading separator is not dropped by split, so "<>x"
	 * gives "" and "x", and the isEmpty check skips the "".
	 */
	public void setBinModel(){
		binModel.removeAllElements();
		String arr[] = ByteCounter.getBinaryPatterns().split("<>");
		for (int i = 0; i < arr.length; i++)
		{
			if (!arr[i].isEmpty())
				binModel.addElement(arr[i]);
		}
	}
	
    // respond to showing event
    protected void showingAction(HierarchyEvent e) { }

    // respond to closure of dialog
    private WindowAdapter windowListener = new WindowAdapter()
    {
        public void windowClosing(WindowEvent e)
        {
            closingFinale();
        }
    };

    // respond to showing
    public void hierarchyChanged(HierarchyEvent e)
    {
        long flags = e.getChangeFlags();
        if(   ((flags&HierarchyEvent.SHOWING_CHANGED) != 0)
           && isShowing() )
        {
            showingAction(e);
        }
    }

	/**
	 * Window closing only hides and disposes. Nothing is written to ByteCounter and the models are
	 * not reloaded, so unsaved edits stay in the shared models until setTxtModel or setBinModel
	 * next runs, for example in the next constructor.
	 */
	protected void closingFinale()
    {
        setVisible(false);
        dispose();

    }
	
	
    // respond to save button
    private ActionListener saveListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            saveAction(e);
        }
    };

    // respond to save button
    protected void saveAction(ActionEvent e) 
    { 

        // Each entry is followed by "<>", so the entries "a" and "b" become "a<>b<>", which
        // setTxtModel splits back into "a" and "b". An empty model gives "", which loads as no
        // entries.
        StringBuilder bBuff = new StringBuilder();
        StringBuilder tBuff = new StringBuilder();
        
        // binList shows binModel and textList txtModel, so these loops read the shared models.
        for (int i=0;i<binList.getModel().getSize();i++){
        	bBuff.append(binList.getModel().getElementAt(i) + "<>");
        }
        for (int i=0;i<textList.getModel().getSize();i++){
        	tBuff.append(textList.getModel().getElementAt(i) + "<>");
        }
        
        ByteCounter.setTextPatterns(tBuff.toString());
        ByteCounter.setBinaryPatterns(bBuff.toString());
         // The dialog is hidden but not disposed, so it can be shown again with the saved lists
         // still in place.
         setVisible(false);

    }
    // respond to cancel button
    private ActionListener cancelListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
            cancelFinale();
        }
    };

    // respond to cancel button
    protected void cancelFinale() 
    { 
    	// Hides the dialog and then rebuilds both models from ByteCounter, which undoes any adds
    	// and removes made since the last save.
    	setVisible(false);
    	setTxtModel();
    	setBinModel();
    }

    private ActionListener txtAddListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) { 
			// Only "", a single space and two spaces are rejected. Any other text, including
			// longer runs of spaces or an entry already in the list, is appended as typed.
			if (!txtString.equals("") && !txtString.equals(" ") && !txtString.equals("  ")){
				txtModel.addElement(txtString);
				// Clearing the field fires removeUpdate, which resets txtString to "". Pressing
				// add again with the field empty then adds nothing.
				txtAdd.selectAll();
				txtAdd.replaceSelection("");
				// Selects the entry just appended at the end, so remove can delete it right away.
				textList.setSelectedIndex(txtModel.getSize()-1);
			}
		}
	};
    
	private ActionListener txtRmvListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) { 
			// removeElement deletes the first entry equal to the selected value. If nothing is
			// selected the value is null, no entry matches and the list is unchanged.
			txtModel.removeElement(textList.getSelectedValue());
		}
	};

    private ActionListener binAddListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) { 
			if (!binString.equals("") && !binString.equals(" ") && !binString.equals("  ")){
				// Same rule as the source add: "", one space and two spaces are skipped, and
				// anything else is appended.
				binModel.addElement(binString);
				binAdd.selectAll();
				binAdd.replaceSelection("");
				binList.setSelectedIndex(binModel.getSize()-1);
			}
		}
	};
    
	private ActionListener binRmvListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) { 
			// As with the source list, the first entry equal to the selected value is removed.
			binModel.removeElement(binList.getSelectedValue());
		}
	};

	/**
	 * All three callbacks read the whole document, from offset 0 to its length, into txtString.
	 * The shared string therefore always matches the field's current text, whatever kind of edit
	 * happened.
	 */
	public class TxtDocumentListener implements DocumentListener {
		String newline = System.getProperty("line.separator");
		public void insertUpdate(DocumentEvent e) {
	           Document doc = e.getDocument();
	           try {
	            	// The range 0 to getLength() is the full document, so reading it does not
	            	// throw in practice. If it did, the exception is printed and txtString keeps
	            	// its previous value.
	            	txtString =doc.getText(0, doc.getLength());
	            } catch (BadLocationException e1) {
	            	e1.printStackTrace();
	            }
		}

		public void removeUpdate(DocumentEvent e) {
	           Document doc = e.getDocument();
	           try {
	            	txtString =doc.getText(0, doc.getLength());
	            } catch (BadLocationException e1) {
	            	e1.printStackTrace();
	            }
			
		}
		
		  public void changedUpdate(DocumentEvent e) { 
	           Document doc = e.getDocument();
	           try {
	            	txtString =doc.getText(0, doc.getLength());
	            } catch (BadLocationException e1) {
	            	e1.printStackTrace();
	            }
		  }
	};
	
	/**
	 * Mirrors the binary text field into binString the same way TxtDocumentListener does for the
	 * source field.
	 */
	public class BinDocumentListener implements DocumentListener {
		String newline = System.getProperty("line.separator");
		public void insertUpdate(DocumentEvent e) {
	           Document doc = e.getDocument();
	           try {
	            	binString =doc.getText(0, doc.getLength());
	            } catch (BadLocationException e1) {
	                e1.printStackTrace();
	            }
		}

		public void removeUpdate(DocumentEvent e) {
	           Document doc = e.getDocument();
	           try {
	            	binString =doc.getText(0, doc.getLength());
	            } catch (BadLocationException e1) {
	                e1.printStackTrace();
	            }
			
		}
		
		  public void changedUpdate(DocumentEvent e) { 
	           Document doc = e.getDocument();
	           try {
	            	binString =doc.getText(0, doc.getLength());
	            } catch (BadLocationException e1) {
	                e1.printStackTrace();
	            }
		  }
	};

	
	   /**
	    * Create a titled border
	    *
	    * @param  title  title of the border
	    * @return        border
	    */
	    private Border createBorder( String title )
	    {
	        // The 4-pixel empty border on the outside spaces the titled frame away from
	        // neighbouring panels.
	        Border outer  = BorderFactory.createEmptyBorder(4, 4, 4, 4);
	        // Pads the title with a space on each side, so "Source" is drawn as " Source " on the
	        // frame line.
	        Border middle = BorderFactory.createTitledBorder(" " + title + " ");
	        Border inner  = BorderFactory.createEmptyBorder(4, 4, 4, 4);
	        // The inner 4-pixel empty border keeps the row's contents away from the titled frame.
	        // This pair is then wrapped in the outer border, giving outer spacing, then frame,
	        // then inner spacing.
	        Border b      = BorderFactory.createCompoundBorder(middle, inner);
	        return BorderFactory.createCompoundBorder(outer, b);
	    }
}
