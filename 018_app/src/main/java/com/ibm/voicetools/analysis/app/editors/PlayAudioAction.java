/*
 * Plays the clicked recognition event's audio with AudioRecorderLauncher. A location starting with
 * "ftp" is first looked up in localCopy; when no entry exists, the URL is read byte by byte into a
 * local file whose name is then used. Other locations are passed on as they are. Any exception,
 * including from a null audioLocation, ends in an error dialog showing its message.
 */
package com.ibm.voicetools.analysis.app.editors;

import com.ibm.voicetools.analysis.app.RecoEvent;
import com.ibm.voicetools.audio.recorder.AudioRecorderLauncher;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.TableItem;

class PlayAudioAction extends Action
{
	private final AnalysisMenuListener menuListener;
	private final TableItem item;

	PlayAudioAction(AnalysisMenuListener menuListener, TableItem item, String label)
	{
		super(label);
		this.menuListener = menuListener;
		this.item = item;
	}

	public void run()
	{
		try{
			String filename;
			RecoEvent event = ((RecoEvent)item.getData());
			// The prefix test is case-sensitive, so a location beginning "FTP" takes the direct
			// path below.
			if(event.audioLocation.startsWith("ftp")){
				filename = (String)menuListener.editor.la.lm.localCopy.get(event.audioLocation);
				if(filename == null){
					String fromString = event.audioLocation;
					URL url = new URL(fromString);
					InputStream from = url.openStream();
					try{
						filename = new String("c:\\tempaudio.wav");
						FileOutputStream to = new FileOutputStream(filename);
						// The nested finally blocks close the output file and then the input
						// stream even when reading or writing throws.
						try{
							int data = from.read();
							while(data != -1){
								to.write(data);
								data = from.read();
							}
						}finally{
							to.close();
						}
					}finally{
						from.close();
					}
				}
			}else{
				filename = event.audioLocation;
			}
			AudioRecorderLauncher launcher = new AudioRecorderLauncher();
			launcher.open(filename);
		}catch(Exception e){
			MessageDialog.openError(item.getParent().getShell(), "Play Audio", "Unable to play audio: " + e.getMessage());
		}
	}
}
