package com.ibm.voicetools.audiomanager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLDecoder;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Maintains the manifest, one line per audio tag: "source" "src" "folder" "text", each quoted and
 * separated by spaces. The reader, writer and line fields are shared by all methods, so each
 * method closes its streams before calling the next.
 */
public class ProcessVoiceFiles
{
 BufferedReader input=null;
 
 BufferedWriter output= null;

 String af=null;
 String line;
 String line2 = null;
 
 private static final String DOUBLE_QUOTE = "\"";
 
 // Find and write out audio tags to the audio prompts log file
 protected void findAudioTags(File sourceFile,File manifest)
 {
  try
  {
   // The first call creates the manifest. Later calls append, so lines from other source files are
   // kept.
   if (manifest.createNewFile())  // If manifest.createNewFile returns true, create a new manifest file else if it returns false open the old manifest file. 
   {
	output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(manifest)));
   }
   else
   {
	output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(manifest, true)));
   }
   
   input = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile)));
   
   // input= vxml or jsv file
   // output= manifest file
   
   while ((line=input.readLine())!=null) // Read source file line by line
   {
	// Matches only the exact text "<audio src=" with a single space.
	if (line.indexOf("<audio src=")!=-1) // Look for "<audio src=" in the source line of audio tag
	{
	 StringBuffer buffer=new StringBuffer(line);
	 
	 if (line.indexOf("</audio>")==-1) // Look for end of the current audio tag
	 {
      // A tag spread over several lines is joined. readLine drops line breaks, so the joined parts
      // have no separator. At end of file, line is null and append adds the text "null".
      while ((line=input.readLine())!=null && line.indexOf("</audio>")==-1)
	  {
	   buffer.append(line); // depending on the maxlinelength in Configuration settings in the Editor Preferences leave all contents on a single line with no carriage returns.
	  }
	  buffer.append(line);
	 }
	 
	 
	 // removes all new lines in the current audio tag and removes all tabs. 
     for (int i=0;i<buffer.length();i++)
	 {
      if (buffer.charAt(i)=='\t' || buffer.charAt(i)=='\n')
	  {
	   buffer.deleteCharAt(i);
	   i--;
	  }
	 }
	   
	 String templine=buffer.toString();
	    
	 // For <audio src="/en/a.wav">Hi</audio>, begin is the opening quote and end is one past the
	 // closing quote, so prompt is "/en/a.wav" with both quotes kept.
	 int templocationbegin=templine.indexOf("\"",templine.indexOf("<audio src=")+"<audio src=".length()); // Beginning location of the actual source
	 int templocationend=templine.indexOf("\"",templocationbegin+1)+1; // Ending location of the actual source
	 String prompt=URLDecoder.decode(templine.substring(templocationbegin,templocationend)); // Decodes the actual source to human readable format.  If it is a server side object velocity expression it will decode for that too.
    
	 // Quotes are added for the first two elements
	 output.write(DOUBLE_QUOTE+sourceFile.toString()+DOUBLE_QUOTE+" "); // Writes out the file name containing the audio tags
	      
	 // If " does not show up in index 0 position of prompt, add " to front of prompt.  Otherwise don't add " to front of prompt. Handles case where /> and </audio> are on next line.
	 if (prompt.indexOf("\"")!=0)                                         
	  output.write(DOUBLE_QUOTE);
	 output.write(prompt+" "); // Writes out the source of the audio tag

	 // Find the language folder of the current audio tag and write it out to the manifest file.
	 // If no "/" is found the previous value is kept.
	 int locSl=prompt.indexOf("/");
	 if (locSl!=-1){
		 locSl=prompt.indexOf("/", locSl +1);
		 af=prompt.substring(prompt.indexOf("/")+1, locSl); // extract the folder between the first two slashes of the audio src attribute
	 }
	 
	 output.write(DOUBLE_QUOTE+af+DOUBLE_QUOTE+" ");

	 //Writes inner text of the audio tag to the manifest file.
	 // If there are html tags found, removes the html tags first before writing the inner text to the manifest file.
	 templocationbegin=templine.indexOf(">", templocationend)+1;
	 
	 templocationend=templine.indexOf("</audio>",templocationbegin);
	 String textinside=templine.substring(templocationbegin,templocationend); // Set the text inside the audio tag
	 // Only the first <.../> element in the inner text is cut out.
	 if (textinside.indexOf("<")!=-1) // Removes the html tags before writing the inner text of audio tag to the manifest
	 {
	  int removalstart=textinside.indexOf("<");
	  int removalend=textinside.indexOf("/>",removalstart);
	  String removeit=textinside.substring(removalstart,removalend);
	  textinside=textinside.substring(0,removalstart)+textinside.substring(removalend+"/>".length());
	 }
	  
	// Write out text inside the audio tag to the manifest file.  	  
	 output.write(DOUBLE_QUOTE+textinside+DOUBLE_QUOTE+" ");
	 output.newLine();
    }
   }
   
   input.close();
   output.close();
  }
  catch (Exception e)
  {
  e.printStackTrace();
  }
}

 // Delete the audio tag elements in the manifest file
 protected void deleteRelatedAudioFiles(File sourceFile,File manifest)
 {
  try
  {
   if (manifest.exists())
   {
	// A relative path, so the temp file lands in the process working directory.
	File temp = new File("PMTemp.temp");
    if (temp.createNewFile()==false)
    {
     temp.delete();
     temp.createNewFile();
    }
    
    input = new BufferedReader (new InputStreamReader (new FileInputStream(manifest)));
    output= new BufferedWriter (new OutputStreamWriter(new FileOutputStream(temp)));
    
    while((line= input.readLine())!=null) // Read audio tag element
    {
     // Lines are matched by substring on the canonical path. Lines written with
     // sourceFile.toString() are found only when the two forms agree.
     int location= line.indexOf(sourceFile.getCanonicalPath());
     if (location == -1) // Keep only the audio tag elements that do not belong to the source file
     {
      output.write(line); 
      output.newLine();
     }
    }
    
    input.close();
    output.close();
    
    // The result is copied back into the same manifest file rather than renamed over it.
    input = new BufferedReader (new InputStreamReader (new FileInputStream(temp)));
    output= new BufferedWriter (new OutputStreamWriter(new FileOutputStream(manifest)));
   
    while((line= input.readLine())!=null)
    {
     output.write(line);
     output.newLine();
    }
    
    input.close();
    output.close();
    temp.delete();
   }
  }
 catch (Exception e)
 {
e.printStackTrace();
 }
}

 // Update the manifest file by replacing the elements of the source file with its current audio tags.
 protected void updateRelatedAudioFiles(File sourceFile, File manifest)
 {
  try
  {
   if (manifest.exists())
   {
    // Snapshot of the old manifest, used for the comparison after rewriting.
    File tempManifest = new File("PMTemp2.temp");
    tempManifest.createNewFile();
  
    // Store the manifest in a temp file, change the elements in the manifest file, then compare elements between the two files.
    input = new BufferedReader (new InputStreamReader(new FileInputStream(manifest)));
    output= new BufferedWriter (new OutputStreamWriter(new FileOutputStream(tempManifest)));
    
    while((line= input.readLine())!=null)
    {
     output.write(line);
     output.newLine();
    }
    
    input.close();
    output.close();
    
    // The order matters: snapshot, drop old lines, append current tags, then compare old with new.
    deleteRelatedAudioFiles(sourceFile,manifest);
    findAudioTags(sourceFile,manifest);
    notifyNeeded(sourceFile,tempManifest,manifest);
   
    // delete the temp manifest file
    tempManifest.delete();
   }
   else
   {
   // With no manifest yet, findAudioTags creates it.
   findAudioTags(sourceFile,manifest);
   }
  }
  catch (Exception e)
  {e.printStackTrace();}
 }

 /**
  * For each new line of this source, finds an old line with the same src. If the inner text
  * differs and a recording exists, it shows a dialog.
  */
 protected void notifyNeeded(File sourceFile, File tempManifest,File manifest)
 {
  try
  {
   // Read the new manifest one line at a time and locate the changed element and compare with it's temp manifest
   input = new BufferedReader (new InputStreamReader(new FileInputStream(manifest)));
   while((line= input.readLine())!=null)
   {
	
	//line = src line which changed
	 
	String filename= PromptView.parseTheFile(line);
	if (filename.equalsIgnoreCase(sourceFile.getCanonicalPath()))
	{
    
	 // Fields are taken in manifest order: source, src, folder, then the remaining quoted inner
	 // text.
	 line= line.substring(PromptView.endPlace+1);
	 String prompt= PromptView.parseTheFile(line);
	 line= line.substring(PromptView.endPlace+1);
    	 String lang= PromptView.parseTheFile(line);
    	 line= line.substring(PromptView.endPlace+1);
     
     // The text between the first and last quote of the rest of the line.
     line=line.substring(line.indexOf("\"")+1,line.lastIndexOf("\""));
     String textinside= line;
	 
     BufferedReader tempInput= new BufferedReader(new InputStreamReader(new FileInputStream(tempManifest)));
     
	 while((line2= tempInput.readLine())!=null) // line2= source 
	 {
	  filename= PromptView.parseTheFile(line2);
	  if (filename.equalsIgnoreCase(sourceFile.getCanonicalPath())) 
	  {
	   line2= line2.substring(PromptView.endPlace+1);
   	   String prompt2= PromptView.parseTheFile(line2);
   	   line2= line2.substring(PromptView.endPlace+1);
       String lang2= PromptView.parseTheFile(line2);
	   line2= line2.substring(PromptView.endPlace+1);
	
	   line2=line2.substring(line2.indexOf("\"")+1,line2.lastIndexOf("\""));
	   String textinside2= line2;
	
       String newPrompt=null;
   	   if (prompt.equalsIgnoreCase(prompt2)) // Same audio src: check if the text in the audio tag was changed
	   {
        // "null" is the text findAudioTags writes when no folder was ever set. Then src is
        // appended whole; otherwise its first two characters are dropped.
        if (!lang2.equalsIgnoreCase("null"))
		 newPrompt= PromptView.currLocation+prompt2.substring(2);
		else
		 newPrompt= PromptView.currLocation+prompt2;
		 
		File promptFile = new File (newPrompt);
		 
		if (promptFile.exists())
		 if(textinside.equalsIgnoreCase(textinside2)==false)
		 {
		  Display.getDefault().asyncExec(new Runnable() {
		   public void run() {
		    MessageDialog.openInformation(null, "Prompt Manager", 
                  "Audio source tag has been modified.  A new recording might be needed."); 
		   }
		  });
		  
		  // After one dialog, stop scanning old lines for this new line.
		  break;
		 }
	   }
	  }
	 }
	 tempInput.close();
	}
   }    
   input.close();
  }
  catch (Exception e)
  {
  e.printStackTrace();
  }
 }
}
