/*
 * Splits each BNF document into typed partitions. The partitioner then filters its own result: a
 * header partition is kept only if every line above it is blank, a comment, or an include or
 * EXTERN line. createDocument builds the parent's document, connects a new MyRuleBasedPartitioner
 * to it and registers empty unknown-word structures for it. Each document gets its own
 * partitioner, but every partitioner uses one partition scanner held in a static field and created
 * lazily.
 */
package com.ibm.voicetools.grammar.bnf;

import com.ibm.voicetools.grammar.editor.GrammarDocumentProvider;
import com.ibm.voicetools.ide.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.rules.RuleBasedPartitioner;
import org.eclipse.jface.text.rules.RuleBasedScanner;

/**
 * Attaches the BNF partitioner to each new document; the unknown-word maps are kept
 * by GrammarDocumentProvider.
 */
public class BNFSEFDocumentProvider extends GrammarDocumentProvider {

    /**
     * Content types the partitioner reports. The filter below inspects only __bnf_header.
     */
    private final static String[] TYPES = 
        {"__bnf_header",
         "__bnf_comment",
         "__bnf_annotation",
         "__bnf_translation",
         "__bnf_pubrule",
         "__bnf_nonterm" 
        };
    private  static BNFSEFPartitionScanner bnfSefPartitionScanner = null;

    static class MyRuleBasedPartitioner extends RuleBasedPartitioner {
        private final BNFSEFDocumentProvider documentProvider;

        MyRuleBasedPartitioner(BNFSEFDocumentProvider documentProvider, 
                               RuleBasedScanner scanner,
                               String[] types)
        {
            super(scanner, types);
            this.documentProvider = documentProvider;
        }

        public ITypedRegion[] computePartitioning(int offset, int length) {
             List tempResult = Arrays.asList(super.computePartitioning(offset, length));
             // Copied because the Arrays.asList view is fixed-size and cannot have regions
             // removed; tempResult stays unchanged while the loop runs over it.
             List result = new ArrayList(tempResult);
             for (int i = 0; i < tempResult.size(); i++) {
                 ITypedRegion tr = (ITypedRegion) tempResult.get(i);
                 if (tr.getType().equals("__bnf_header")) {
                     try
                     {
                         for (int declLineNum = fDocument.getLineOfOffset(tr.getOffset()) - 1;
                              declLineNum >= 0; declLineNum--)
                         {
                                int declLineOffset = fDocument.getLineOffset(declLineNum);
                             int declLineLen = fDocument.getLineLength(declLineNum);
                             String declLine = fDocument.get(declLineOffset, declLineLen).trim();
                             if (declLine.length() == 0) {
                                 continue;//skip blank lines
                             }
                             if (declLine.startsWith("include") || declLine.startsWith("EXTERN"))
                             {
                                 continue;// skip "include" and "EXTERN" lines
                             }
                             // make sure every non-blank line above
                             // the header is a comment
                             ITypedRegion[] declPartitions = super.computePartitioning(declLineOffset, declLineLen);
                             // Stays -1 if no comment partition touches this line. Otherwise it
                             // becomes the lowest line on which such a comment begins, which is
                             // earlier for a multi-line comment. A line with code before "//" also
                             // counts as a comment.
                             int commentStart = -1;
                             for (int declPartitionsIndex = 0; 
                                  declPartitionsIndex < declPartitions.length;
                                  declPartitionsIndex++)
                             {
                                 if (declPartitions[declPartitionsIndex].getType().equals("__bnf_comment")) {
                                     int startLineOfComment = fDocument.getLineOfOffset(declPartitions[declPartitionsIndex].getOffset());
                                     if ((commentStart == -1) 
                                         || (startLineOfComment < commentStart))
                                     {
                                         commentStart = startLineOfComment;
                                     }
                                 }
                             }
                             // A non-comment line was found, so the header loses its color. The
                             // break ends the upward walk for this header.
                             if (commentStart == -1) {
                                 // Remove the header partition
                                 // because a non-comment line precedes it;
                                 // this will display the
                                 // header's text as black instead of
                                 // the header partition color
                                 result.remove(tr);
                                 break;
                             }
                             // continue scanning above the comment
                             declLineNum = commentStart;
                         }
                     } catch (BadLocationException e) {
                         // On a bad offset the error is logged and the header partition is left as
                         // computed.
                         Log.log(this, e);
                     }
                 }
             }
             ITypedRegion[] returnResult = new ITypedRegion[result.size()];
             result.toArray(returnResult);
             return returnResult;
        }
    }

    private RuleBasedPartitioner createBNFSEFPartitioner() {
        return new MyRuleBasedPartitioner(this, getBNFSEFPartitionScanner(), TYPES);
    }

    /**
     * The partitioner is connected to the document before it is installed. Both unknown-word
     * structures start empty and are keyed by this document object.
     */
    protected IDocument createDocument(Object element) throws CoreException {

        IDocument document = super.createDocument(element);

        if (document != null) {
            IDocumentPartitioner partitioner = createBNFSEFPartitioner();
            partitioner.connect(document);
            document.setDocumentPartitioner(partitioner);
        }

        unknownWordListenerMap.put(document, new ArrayList());
        unknownWordDocumentMap.put(document, new HashMap());

        return document;
    }

    /**
     * Creates the shared scanner on the first call; every later call returns that same instance.
     */
    private BNFSEFPartitionScanner getBNFSEFPartitionScanner() {
        if (bnfSefPartitionScanner == null) {
            bnfSefPartitionScanner = new BNFSEFPartitionScanner();
        }
        return bnfSefPartitionScanner;
    }
}
