/*
 * Gives BNF grammar documents a custom partitioner and keeps, for each document, a word map and
 * the listeners told when that map changes. createDocument connects a new MyRuleBasedPartitioner,
 * built on one shared scanner, to each document and seeds both maps with empty entries under that
 * document. setUnknownWord stores a new map and then notifies that document's listeners. The
 * partitioner filters the scanner's output so a header region survives only when every line above
 * it is blank, include, EXTERN or comment text.
 */
package com.ibm.voicetools.grammar.bnf;

import com.ibm.voicetools.grammar.editor.GrammarDocumentProvider;
import com.ibm.voicetools.ide.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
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

public class BNFSEFDocumentProvider extends GrammarDocumentProvider {

	// Unknown words.
	private HashMap unknownWordListenerMap;
	/**
	 * Both maps are keyed by IDocument: the first holds an ArrayList of UnknownWordListener, or
	 * null once emptied; the second holds the word HashMap last set for that document.
	 */
	private HashMap unknownWordDocumentMap;

	static class MyRuleBasedPartitioner extends RuleBasedPartitioner {
		private final BNFSEFDocumentProvider documentProvider;

		MyRuleBasedPartitioner(BNFSEFDocumentProvider documentProvider, RuleBasedScanner scanner, String parts[]) {
			super(scanner, parts);
			this.documentProvider = documentProvider;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.text.rules.RuleBasedPartitioner#computePartitioning(int,
		 *      int)
		 */
		public ITypedRegion[] computePartitioning(int offset, int length) {

			List result = Arrays.asList(super.computePartitioning(offset, length));
			// Arrays.asList gives a fixed-size list, so headers are removed from this copy while
			// the loop keeps reading the original.
			List arraylist = new ArrayList(result);
			for (int ii = 0; ii < result.size(); ii++) {
				ITypedRegion region = (ITypedRegion) result.get(ii);
				if (region.getType().equals("__bnf_header")) { //$NON-NLS-1$

					try {
						// The walk starts at the line above the header's own line and moves
						// upward. Blank,
						// include and EXTERN lines are skipped, and comment lines are stepped
						// over. The first other line drops the header. A header reaching line 0
						// this way is kept.
						for (int line = fDocument.getLineOfOffset(region.getOffset()) - 1; line >= 0; line--) {
							int lineOffset = fDocument.getLineOffset(line);
							int lineLength = fDocument.getLineLength(line);
							String lineText = fDocument.get(lineOffset, lineLength).trim();
							if (lineText.length() == 0 || lineText.startsWith("include") || lineText.startsWith("EXTERN")) //$NON-NLS-1$ //$NON-NLS-2$
							{
								continue;
							}

							// The line is repartitioned to learn whether it lies inside a comment,
							// and a comment region covering it may begin on an earlier line.
							ITypedRegion regions[] = super.computePartitioning(lineOffset, lineLength);
							int minimumCommentLine = -1;
							for (int j = 0; j < regions.length; j++) {
								if (regions[j].getType().equals("__bnf_comment")) { //$NON-NLS-1$
									int commentLine = fDocument.getLineOfOffset(regions[j].getOffset());
									if (minimumCommentLine == -1 || commentLine < minimumCommentLine) {
										minimumCommentLine = commentLine;
									}
								}
							}
							if (minimumCommentLine != -1) {
								line = minimumCommentLine;
							} else {
								arraylist.remove(region);
								break;
							}
						}
					} catch (BadLocationException badlocationexception) {
						// On a bad offset the header is kept and the outer loop moves on to the
						// next region.
						Log.log(this, badlocationexception);
						continue;
					}
				}
			}
			ITypedRegion aitypedregion[] = new ITypedRegion[arraylist.size()];
			arraylist.toArray(aitypedregion);
			return aitypedregion;
		}
	}

	public class UnknownWordEvent {
		private HashMap word;

		UnknownWordEvent(HashMap word1) {
			word = word1;
		}

		public HashMap getWord() {
			return word;
		}
	}

	public interface UnknownWordListener extends EventListener {
		public void unknownWordChanged(UnknownWordEvent event);
	}

	/**
	 * Partition type names handed to the partitioner; the viewer configuration lists the same
	 * names, plus the default type, as its content types.
	 */
	private static final String types[] = { "__bnf_header", "__bnf_comment", "__bnf_annotation", "__bnf_translation", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"__bnf_pubrule", "__bnf_nonterm" }; //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Created on first use, then shared by every provider instance and every partitioner they
	 * build.
	 */
	private static BNFSEFPartitionScanner bnfSefPartitionScanner = null;

	public BNFSEFDocumentProvider() {
		unknownWordListenerMap = new HashMap();
		unknownWordDocumentMap = new HashMap();
	}

	/**
	 * A listener already registered for the document is ignored. A missing list, or one set to
	 * null after its last removal, is replaced by a new list, and the map is written only when
	 * something was added.
	 */
	public void addUnknowWordListener(UnknownWordListener unknownWordListener, IDocument document) {
		ArrayList wordListenerList = (ArrayList) unknownWordListenerMap.get(document);
		if (wordListenerList == null) {
			wordListenerList = new ArrayList();
		}

		// Only add if it's not already in the list.
		if (!wordListenerList.contains(unknownWordListener)) {
			wordListenerList.add(unknownWordListener);

			// Put it back in the document/list pool.
			unknownWordListenerMap.put(document, wordListenerList);
		}
	}

	private RuleBasedPartitioner createBNFSEFPartitioner() {
		return new MyRuleBasedPartitioner(this, getBNFSEFPartitionScanner(), types);
	}

	/**
	 * The partitioner is connected only to a non-null document, but the empty listener list and
	 * word map are stored under the returned document in either case.
	 */
	protected IDocument createDocument(Object element) throws CoreException {
		IDocument document = super.createDocument(element);
		if (document != null) {
			IDocumentPartitioner partitioner = createBNFSEFPartitioner();
			partitioner.connect(document);
			document.setDocumentPartitioner(partitioner);
		}

		// Create an empty new word listener list for the given document.
		unknownWordListenerMap.put(document, new ArrayList());

		// Create an empty new word list for the given document.
		unknownWordDocumentMap.put(document, new HashMap());

		return document;
	}

	/**
	 * Does nothing when the document has no list; otherwise one event is built and passed to each
	 * listener in registration order.
	 */
	private void fireUpdateUnknownWord(HashMap word, IDocument document) {
		ArrayList wordListenerList = (ArrayList) unknownWordListenerMap.get(document);

		if (wordListenerList != null) {
			UnknownWordEvent unknownWordEvent = new UnknownWordEvent(word);
			for (int ii = 0; ii < wordListenerList.size(); ++ii) {
				((UnknownWordListener) wordListenerList.get(ii)).unknownWordChanged(unknownWordEvent);
			}
		}
	}

	private BNFSEFPartitionScanner getBNFSEFPartitionScanner() {
		if (bnfSefPartitionScanner == null) {
			bnfSefPartitionScanner = new BNFSEFPartitionScanner();
		}
		return bnfSefPartitionScanner;
	}

	public HashMap getUnknownWord(IDocument document) {
		return (HashMap) unknownWordDocumentMap.get(document);
	}

	/**
	 * Removing the last listener leaves the key mapped to null, which fireUpdateUnknownWord treats
	 * as no listeners.
	 */
	public void removeUnknowWordMapListener(UnknownWordListener unknownWordListener, IDocument document) {
		ArrayList wordListenerList = (ArrayList) unknownWordListenerMap.get(document);

		if (wordListenerList != null) {
			wordListenerList.remove(unknownWordListener);
			if (wordListenerList.size() == 0) {
				wordListenerList = null;
			}
			unknownWordListenerMap.put(document, wordListenerList);
		}
	}

	/**
	 * The map is stored before listeners run, so a listener calling getUnknownWord already sees
	 * it.
	 */
	public void setUnknownWord(HashMap word, IDocument document) {
		// First update the word list cached with the document.
		unknownWordDocumentMap.put(document, word);

		// Now update the call back.
		fireUpdateUnknownWord(word, document);
	}
}
