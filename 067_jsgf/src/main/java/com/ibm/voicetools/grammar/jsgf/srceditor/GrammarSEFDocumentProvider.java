package com.ibm.voicetools.grammar.jsgf.srceditor;

import com.ibm.voicetools.grammar.editor.GrammarDocumentProvider;
import com.ibm.voicetools.ide.Log;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;
import com.ibm.voicetools.lexicon.LexiconManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.rules.RuleBasedPartitioner;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Document provider for whole source grammar editor.
 */
public class GrammarSEFDocumentProvider extends GrammarDocumentProvider {
  /**
   * Shared by every provider instance; built on first use by getGrammarPartitionScanner().
   */
  private static GrammarPartitionScanner scanner = null;

  /**
   * Content types the partitioner reports. "__jsgf_header" is the only type that
   * computePartitioning filters afterwards.
   */
  private static final String[] PARTITIONS = {
      "__java_javadoc",
      "__jsgf_comment",
      "__jsgf_tag",
      "__jsgf_header",
      "__jsgf_pub",
      "__non_term" };

  /**
   * Partitioner that drops header partitions not preceded only by comments
   * and header lines.
   */
  static class MyRuleBasedPartitioner extends RuleBasedPartitioner {
    private final GrammarSEFDocumentProvider provider;

    /**
     * @param scanner
     * @param contentTypes
     */
    MyRuleBasedPartitioner(GrammarSEFDocumentProvider provider,
        RuleBasedScanner scanner, String[] contentTypes) {
      super(scanner, contentTypes);
      this.provider = provider;
    }

    /**
     * @see org.eclipse.jface.text.rules.IPartitioner#computePartitioning(int,
     *      int)
     */
    public ITypedRegion[] computePartitioning(int offset, int length) {
      // Arrays.asList gives a fixed-size view. Removals therefore go to the copy new_list while
      // this list is iterated.
      List list = Arrays.asList(super.computePartitioning(offset, length));
      List new_list = new ArrayList(list);
      for (int i = 0; i < list.size(); ++i) {
        ITypedRegion region = (ITypedRegion) list.get(i);
        if (region.getType().equals("__jsgf_header")) {
          // If header partition does not have one line of jsgf comment
          // partition immediately preceding it, then drop it.
          try {
            int line_start = super.fDocument
                .getLineOfOffset(((IRegion) region).getOffset());
            // Walks upward from the header's own line. Blank lines and the grammar's own
            // declaration lines (isDeclaration) are passed over without checking partitions.
            for (int line_num = line_start; line_num >= 0; --line_num) {
              int offset0 = super.fDocument.getLineOffset(line_num);
              int length0 = super.fDocument.getLineLength(line_num);
              String line_str = super.fDocument.get(offset0, length0);
              line_str = line_str.trim();
              if (line_str.length() != 0 && !provider.isDeclaration(line_str)) {
                ITypedRegion[] regions = super.computePartitioning(offset0,
                    length0);
                // Earliest start line among comment or javadoc regions reported for this line.
                // Stays -1 when there are none.
                int line_num0 = -1;
                for (int j = 0; j < regions.length; ++j) {
                  String type = regions[j].getType();
                  if (type.equals("__jsgf_comment")
                      || type
                          .equals("__java_javadoc")) {
                    int line = super.fDocument
                        .getLineOfOffset(regions[j].getOffset());
                    if (line_num0 == -1 || line < line_num0)
                      line_num0 = line;
                  }
                }
                // Any other line with no comment region ends the walk, and the header loses its
                // partition.
                if (line_num0 == -1) { // line_num has no comment
                  new_list.remove(region); // Remove
                  break;
                }
                // Jumps to where the comment starts, so a multi-line comment is skipped in one
                // step. The loop's decrement then moves above it.
                line_num = line_num0; // line_num has comment, continue to
                // check
              }
            }
          } catch (BadLocationException e) {
            // A bad offset is only logged, and the header region is kept.
            Log.log(this, e);
          }
        }
      }
      ITypedRegion[] regions = new ITypedRegion[new_list.size()];
      new_list.toArray(regions);
      return regions;
    }
  }

  /** the constructor */
  public GrammarSEFDocumentProvider() {
    super();
    // Replaces the lexicon manager the superclass created with a fresh one owned by this provider.
    super.lexiconManager = new LexiconManager(); // overwrite the parents'
  }

  protected IDocument createDocument(Object element) throws CoreException {
    IDocument document = super.createDocument(element);
    if (document != null) {
      // The partitioner is connected before any template text is set, so that text gets
      // partitioned too.
      IDocumentPartitioner partitioner = createGrammarPartitioner();
      partitioner.connect(document);
      document.setDocumentPartitioner(partitioner);
    }

    if (document == null) {
      return null;
    }

    // if document has no contents
    if (document.getLength() == 0 && element instanceof FileEditorInput) {
      String name = ((FileEditorInput) element).getName();
      int dot = name.lastIndexOf(".");
      if (dot >= 0)
        name = name.substring(0, dot);
      System.out.println("name =" + name);

      String encoding = VoiceToolkitPlugin.getDefault().getCurrentEncoding();
      document.set(newGrammarText(name, encoding));

    }

    // Runs on every creation. Any listeners or unknown words already stored under this document
    // key are discarded.
    unknownWordListenerMap.put(document, new ArrayList());
    unknownWordDocumentMap.put(document, new HashMap());
    return document;
  }

  private RuleBasedPartitioner createGrammarPartitioner() {
    return new MyRuleBasedPartitioner(this, getGrammarPartitionScanner(),
        PARTITIONS);
  }

  protected RuleBasedScanner getGrammarPartitionScanner() {
    if (scanner == null) {
      scanner = new GrammarPartitionScanner();
    }
    return scanner;
  }

  /**
   * Lines starting with import, grammar or #JSGF (the ABNF provider overrides it).
   */
  protected boolean isDeclaration(String line) {
    return line.startsWith("import") //$NON-NLS-1$
        || line.startsWith("grammar") //$NON-NLS-1$
        || line.startsWith("#JSGF"); //$NON-NLS-1$
  }

  /**
   * The text a new, empty grammar file gets.
   */
  protected String newGrammarText(String name, String encoding) {
    return "#JSGF V1.0 " + encoding + ";\n\ngrammar " + name + ";\n\npublic <" + name + "> = ;"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  /**
   * @return Returns the lexiconManager.
   */
  public LexiconManager getLexiconManager() {
    return super.lexiconManager;
  }
}
