package com.ibm.voicetools.grammar.editor.srgxml.wizards.newfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import com.ibm.voicetools.ide.VoiceToolkitPlugin;

/**
 * Writes the JSGF grammar that the new-file wizard converts: one public rule that is a choice of
 * the given words (typed, or read one a line from a text file), or an empty rule. The grammar goes
 * to a temporary file, which the caller deletes.
 */
public class ConvertTo {

	public File CreateJSGF(String rule, String type, String[] words) throws IOException {
		File f = File.createTempFile("srgxml", ".jsgf");
		OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(f), VoiceToolkitPlugin.getDefault().getCurrentEncoding());
		w.write("#JSGF V1.0;\ngrammar " + rule + ";\npublic <" + rule + "> = ");
		for (int i = 0; i < words.length; i++) {
			String word = words[i].trim();
			w.write((i > 0 ? " | " : "") + (word.indexOf(' ') >= 0 ? "\"" + word + "\"" : word));
		}
		w.write(words.length == 0 ? "<NULL>;\n" : ";\n");
		w.close();
		return f;
	}

	public File CreateJSGF(String rule, String type, String wordFile) throws IOException {
		ArrayList words = new ArrayList();
		BufferedReader in = new BufferedReader(new FileReader(wordFile));
		for (String l; (l = in.readLine()) != null;)
			if (l.trim().length() > 0)
				words.add(l.trim());
		in.close();
		return CreateJSGF(rule, type, (String[]) words.toArray(new String[words.size()]));
	}

	public File CreateJSGF(String rule, String type) throws IOException {
		return CreateJSGF(rule, type, new String[0]);
	}
}
