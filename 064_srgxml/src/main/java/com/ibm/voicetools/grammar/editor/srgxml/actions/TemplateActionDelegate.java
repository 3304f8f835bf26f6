/*
 * With no text editor, shows an error dialog with the literal keys "Title" and "Message".
 * Otherwise runs an empty task under the busy cursor of the editor's display.
 */
package com.ibm.voicetools.grammar.editor.srgxml.actions;

import com.ibm.voicetools.grammar.editor.srgxml.nls.SRGXMLResourceHandler;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.custom.BusyIndicator;

public class TemplateActionDelegate extends AbstractVoiceToolsActionDelegate {
	public void run(IAction action) {
		if (this.textEditor == null) {
			SRGXMLResourceHandler.displayErrorDialog("Title", "Message");
			return;
		}

		BusyIndicator.showWhile(this.textEditor.getTextViewer().getControl()
				.getDisplay(), new Runnable() {
			public void run() {

			}
		});
	}

}
