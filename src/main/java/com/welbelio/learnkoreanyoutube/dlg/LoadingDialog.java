/*
 * Shows a message in a dialog built from an inflated layout, with an OK button that dismisses it.
 * setMsg and setNoBtn take effect only when called before the dialog is shown, because
 * onCreateDialog reads them while building the view.
 */
package com.welbelio.learnkoreanyoutube.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welbelio.learnkoreanyoutube.R;

public class LoadingDialog extends DialogFragment{
	
	String msg;
	/**
	 * When true the OK button is hidden, so the dialog must be removed by its owner.
	 */
	boolean noBtn = false;
	
	public String getMsg() {
		return msg;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public void setNoBtn(boolean no) {
		noBtn = no;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		View promptsView = layoutInflater.inflate(R.layout.info_dialog, null);
		
		Button okBtn = promptsView.findViewById(R.id.button1);
		okBtn.setText("Ok");
		okBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		if(noBtn) {
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			okBtn.setVisibility(View.INVISIBLE);
		} else {
			okBtn.setVisibility(View.VISIBLE);
		}
		
		TextView tv = promptsView.findViewById(R.id.textView1);
		tv.setText(msg);
		
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		
		// set info_dialog.xml to be the layout file of the alertdialog builder
		alertDialogBuilder.setView(promptsView);
		
		// create alert dialog
		return alertDialogBuilder.create();
	}
}
