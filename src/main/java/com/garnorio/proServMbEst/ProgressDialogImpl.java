/*
 * Binds the progress dialog to MBEst.percent: each poll copies that value into the bar, and
 * completion just closes the dialog, so a percent of 100 ends the polling loop.
 */
package com.garnorio.proServMbEst;

import javax.swing.JFrame;

public class ProgressDialogImpl extends ProgressDialog {
    
    
	public ProgressDialogImpl(
        JFrame         parent, 
        String 		   title, 
        String 		   message, 
        Thread 		   worker,
        boolean 	   showCancel ) 
    {
        super( parent, title, message, worker, showCancel ) ;
        
        return ;
    }

    public void updateProgress() {
        
        int n = MBEst.percent ;	//get the percentage that is complete
        
        progBar.setValue(n) ;
    
        return ;
    }


    public void onComplete() {
        
        dispose() ;
        
        return ;
    }
}
