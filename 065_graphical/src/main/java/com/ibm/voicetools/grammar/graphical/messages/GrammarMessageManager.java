/*
 * Converts between grammar-synchronizer messages and the graphical grammar model of one editor, in
 * both directions. Incoming messages pass through processMessage, which picks a handler by id
 * string; each handler finds its target rule by name with getTargetRule and adds model elements by
 * running creation commands. Outgoing, the send methods turn model elements into data objects
 * through getGrammarData and its helpers, which fill in the parent rule, parent element and
 * previous sibling by walking the model, and then fire the result through the editor. A
 * force-regenerate message records its source and arms a flag, and sendRequestRegenerateMessages
 * later asks that source to regenerate. Model classes are loaded by name the first time they are
 * needed and cached in static fields.
 */
package com.ibm.voicetools.grammar.graphical.messages;

import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationListener;
import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationSource;
import com.ibm.voicetools.grammar.graphical.editor.GrammarBuilderEditor;
import com.ibm.voicetools.grammar.graphical.model.Connection;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedRule;
import com.ibm.voicetools.grammar.graphical.model.Grammar;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.ModelCreationFactory;
import com.ibm.voicetools.grammar.graphical.model.OptionalItem;
import com.ibm.voicetools.grammar.graphical.model.OptionalReference;
import com.ibm.voicetools.grammar.graphical.model.Rule;
import com.ibm.voicetools.grammar.graphical.model.RuleAlternative;
import com.ibm.voicetools.grammar.graphical.model.RuleContainer;
import com.ibm.voicetools.grammar.graphical.model.RuleExpansion;
import com.ibm.voicetools.grammar.graphical.model.RuleItem;
import com.ibm.voicetools.grammar.graphical.model.RuleReference;
import com.ibm.voicetools.grammar.graphical.model.commands.CreateGrammarElementsCommand;
import com.ibm.voicetools.grammar.graphical.model.commands.CreateRuleAlternativeElementsCommand;
import com.ibm.voicetools.grammar.graphical.model.commands.CreateRuleContainerElementsCommand;
import com.ibm.voicetools.grammar.graphical.model.commands.InitialiseRuleContainerCommand;
import com.ibm.voicetools.grammar.synchronizer.data.GrammarData;
import com.ibm.voicetools.grammar.synchronizer.data.GrammarRootData;
import com.ibm.voicetools.grammar.synchronizer.data.ItemData;
import com.ibm.voicetools.grammar.synchronizer.data.OneOfData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleChildGrammarData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleRefData;
import com.ibm.voicetools.grammar.synchronizer.data.TagData;
import com.ibm.voicetools.grammar.synchronizer.data.TokenData;
import com.ibm.voicetools.grammar.synchronizer.messages.GrammarMessage;

import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;

/**
 * Apart from the editor reference and the regeneration flags, an instance holds no grammar state;
 * every lookup walks the editor's current model again.
 */
public class GrammarMessageManager {
    /**
     * Sentinel depth meaning "no limit" for parent and previous-sibling lookups. The depth helpers
     * compare against it with == before their >= 0 test, so it never counts down, and any other
     * negative depth makes a lookup return null.
     */
    public static final int INFINITE_DEPTH = Integer.MIN_VALUE;

    /**
     * Every handler and send method dereferences this editor, so it must be set before any message
     * is processed or sent.
     */
    protected GrammarBuilderEditor cEditor;

    /**
     * Only stored and exposed through its accessors in this class.
     */
    protected boolean regenerateOnActivateDefault = true;

    /**
     * Set to true by a "Force regenerate" message; nothing here clears it except the setter.
     */
    protected boolean regenerateOnNextActivate = false;

    /**
     * Source of the latest accepted "Force regenerate" message. sendRequestRegenerateMessages
     * replies to it only if it also implements IPropagationListener.
     */
    protected IPropagationSource lastRegenerateOrderSource = null;


    /**
     * The editor may be replaced later through setEditor.
     */
    public GrammarMessageManager(GrammarBuilderEditor cEditor) {
        this.cEditor = cEditor;
    }

    /**
     * Handlers and send methods called after this use the new editor's model and message channel.
     */
    public void setEditor(GrammarBuilderEditor editor) {
        cEditor = editor;
    }

    public GrammarBuilderEditor getEditor() {
        return cEditor;
    }

    /**
     * Picks the handler by an exact, case-sensitive match on the message id. The payload is
     * type-checked before the cast, and a payload of the wrong type is printed and dropped. Tokens
     * and rule references that arrive here have no enclosing item, so null is passed in its place.
     * Unknown ids are printed and ignored, and a null id throws NullPointerException at the first
     * equals call.
     */
    public void processMessage(GrammarMessage msg) {
        // Read once before dispatch; the force-regenerate branch does not use it.
        Object data = msg.getNewData();
        if (msg.getId().equals("Force regenerate")) {
            processForceRegenerateMessage(msg.getSource(), msg
                    .getSentMoment());
        } else if (msg.getId().equals("Grammar Root updated")) {
            if (data instanceof GrammarRootData) {
                processGrammarRootUpdated((GrammarRootData) data, msg
                        .getSentMoment());
            } else {
                System.out.println("Expecting RuleData");
            }
        } else if (msg.getId().equals("Rule Created")) {
            if (data instanceof RuleData) {
                processRuleCreatedMessage((RuleData) data, msg
                        .getSentMoment());
            } else {
                System.out.println("Expecting RuleData");
            }
        } else if (msg.getId().equals("Token Created")) {
            if (data instanceof TokenData) {
                processTokenCreatedMessage((TokenData) data, null, msg
                        .getSentMoment());
            } else {
                System.out.println("Expecting TokenData");
            }
        } else if (msg.getId().equals("Rule Reference Created")) {
            if (data instanceof RuleRefData) {
                processRuleRefCreatedMessage((RuleRefData) data, null, msg
                        .getSentMoment());
            } else {
                System.out.println("Expecting RuleRefData");
            }
        } else if (msg.getId().equals("Tag Created")) {
            if (data instanceof TagData) {
                processTagCreatedMessage((TagData) data, msg
                        .getSentMoment());
            } else {
                System.out.println("Expecting TagData");
            }
        } else if (msg.getId().equals("Item Created")) {
            if (data instanceof ItemData) {
                processItemCreatedMessage((ItemData) data, msg
                        .getSentMoment());
            } else {
                System.out.println("Expecting ItemData");
            }
        } else if (msg.getId().equals("One-of Created")) {
            if (data instanceof OneOfData) {
                processOneOfCreatedMessage((OneOfData) data, msg
                        .getSentMoment());
            } else {
                System.out.println("Expecting OneOfData");
            }
        } else {
            System.out.println("Unknown message");
        }
    }

    /**
     * Writes all six root attributes onto the parent grammar model, one property each. Values are
     * copied exactly as they arrive, null included, so the model mirrors the incoming root data
     * field for field.
     */
    protected void processGrammarRootUpdated(GrammarRootData data,
            int sentMoment) {
        cEditor.getParentModel().setPropertyValue("base", data.getBase(),
                true);
        cEditor.getParentModel().setPropertyValue("Language",
                data.getLanguage(), true);
        cEditor.getParentModel().setPropertyValue("mode", data.getMode(),
                true);
        cEditor.getParentModel().setPropertyValue("root", data.getRoot(),
                true);
        cEditor.getParentModel().setPropertyValue("tag-format",
                data.getTagFormat(), true);
        cEditor.getParentModel().setPropertyValue("version",
                data.getVersion(), true);
    }

    /**
     * A null source is ignored and leaves both the recorded source and the flag as they were, so
     * an earlier recorded source survives.
     */
    protected void processForceRegenerateMessage(
            IPropagationSource source, int sentMoment) {
        if (null == source) return;
        lastRegenerateOrderSource = source;
        regenerateOnNextActivate = true;
    }

    /**
     * Handles an item in one of three ways, based on its children. An item with no children
     * becomes a blank token. An item with one child, or with one child followed by a tag, is
     * handled as that child alone. Anything else becomes an embedded reference whose rule takes
     * the children. Example: children [token "yes", tag] create a single token in the parent rule;
     * children [token, token] create an embedded reference that holds both tokens.
     */
    protected void processItemCreatedMessage(ItemData data, int sentMoment) {
        if (null == data) return;

        data.echo();

        // A null list and an empty list are treated the same way.
        List children = data.getChildren();
        boolean hasNoKids = false;
        if (null == children) {
            hasNoKids = true;
        } else if (children.size() <= 0) {
            hasNoKids = true;
        }

        if (hasNoKids) {
            // An empty item is inserted as a blank token
            TokenData tok = new TokenData();
            tok.setLanguage(data.getLanguage());
            tok.setParentElement(data.getParentElement());
            tok.setHasTag(false);
            tok.setIndexInParent(data.getIndexInParent());
            tok.setParentRuleId(data.getParentRuleId());
            tok.setText("");
            tok.setPreviousSibling(data.getPreviousSibling());
            // Passing null as the enclosing item makes the token handler treat it as a top-level
            // token.
            processTokenCreatedMessage(tok, null, sentMoment);
        } else if (((children.size() == 1)
                || ((children.size() == 2) && (children.get(1) instanceof TagData)))
                && !(data.getChild(0) instanceof ItemData)) {
            // A single child (optionally followed by a tag) is handled as that child
            RuleChildGrammarData child = data
                    .getChild(0);
            // Reached for one child, or for two children whose second is a tag, as long as the
            // first child is not itself an item; a nested item goes to the embedded path instead.
            // The child takes the item's rule id so its handler looks up the same rule.
            child.setParentRuleId(data.getParentRuleId());
            // Only the first child is dispatched, so a trailing tag in the two-child case gets no
            // handling here. A token child also has its own language overwritten with the item's
            // language.
            if (child instanceof TokenData) {
                ((TokenData) child).setLanguage(data.getLanguage());
                processTokenCreatedMessage((TokenData) child, data,
                        sentMoment);
            } else if (child instanceof RuleRefData) {
                processRuleRefCreatedMessage((RuleRefData) child, data,
                        sentMoment);
            } else if ((Object) child instanceof OneOfData) {
                processOneOfCreatedMessage((OneOfData) (Object) child,
                        sentMoment);
            } else if ((Object) child instanceof TagData) {
                processTagCreatedMessage((TagData) (Object) child, sentMoment);
            }
        } else {
            // Complex items become an embedded reference whose rule holds the children
            CreateRuleContainerElementsCommand cmd = new CreateRuleContainerElementsCommand();
            data.getRepeat();
            // Uses the cached EmbeddedReference class, loading it on first use.
            EmbeddedReference child = (EmbeddedReference) new ModelCreationFactory(
                    embeddedReferenceClass == null ? (embeddedReferenceClass = loadClass("com.ibm.voicetools.grammar.graphical.model.EmbeddedReference")) : embeddedReferenceClass)
                    .getNewObject();
            cmd.setChild(child);
            // If no rule has this name, getTargetRule returns null and rule.getContainer() two
            // lines down throws NullPointerException.
            Rule rule = getTargetRule(data.getParentRuleId());
            data.setTargetRule(rule);
            cmd.setParentContainer(rule.getContainer());
            // The embedded rule's name is read only after execute. The children are then sent to
            // that name rather than to the item's original parent rule.
            cmd.execute(data);
            processComplexItem(data,
                               null,
                               sentMoment,
                               child.getEmbeddedRule().getRuleName());
        }
    }

    /**
     * Sends each child of a complex item to its type's handler, in list order. Before dispatch,
     * each child's parent rule id is replaced with parRuleId, so the handlers look up that rule.
     * Callers reach this only for items with at least one child. A nested item goes back through
     * processItemCreatedMessage and may create a further embedded reference.
     */
    private void processComplexItem(ItemData datum,
            EmbeddedReference eRef, int sentMoment, String parRuleId) {

        List children = datum.getChildren();
        {
            for (int i = 0; i < children.size(); i++) {
                RuleChildGrammarData child = (RuleChildGrammarData) children
                        .get(i);
                // Must be set before the handler runs, because every handler resolves its target
                // rule from this id.
                child.setParentRuleId(parRuleId);
                if (child instanceof TokenData) {
                    processTokenCreatedMessage((TokenData) child,
                            datum, sentMoment);
                } else if (child instanceof RuleRefData) {
                    processRuleRefCreatedMessage((RuleRefData) child,
                            datum, sentMoment);
                } else if ((Object) child instanceof OneOfData) {
                    processOneOfCreatedMessage((OneOfData) (Object) child,
                            sentMoment);
                } else if ((Object) child instanceof TagData) {
                    processTagCreatedMessage((TagData) (Object) child, sentMoment);
                } else if (child instanceof ItemData) {
                    processItemCreatedMessage((ItemData) child,
                            sentMoment);
                }
            }
        }
    }

    /**
     * Builds one model element per alternative of the one-of and adds each to the same target
     * rule. A single command object is reused, with setChild called again before every execute.
     * Only ItemData alternatives are handled; other kinds are skipped. A null child list throws
     * NullPointerException at size().
     */
    protected void processOneOfCreatedMessage(OneOfData data,
            int sentMoment) {
        CreateRuleAlternativeElementsCommand cmd = new CreateRuleAlternativeElementsCommand();
        // The rule is resolved once and shared by all alternatives. A null result reaches
        // setTargetRule unchanged.
        Rule rule = getTargetRule(data.getParentRuleId());
        cmd.setTargetRule(rule);

        List alternatives = data.getChildren();
        for (int i = 0; i < alternatives.size(); i++) {
            RuleChildGrammarData alternative = (RuleChildGrammarData) alternatives
                    .get(i);
            ModelCreationFactory factory = null;
            GrammarElement alt = null;

            // Every alternative that is not an ItemData is skipped and creates nothing.
            if (alternative instanceof ItemData) {
                List children = ((ItemData) alternative).getChildren();
                boolean hasNoKids = false;
                boolean hasOneKid = false;
                if (null == children) {
                    hasNoKids = true;
                } else if (children.size() <= 0) {
                    hasNoKids = true;
                }

                // Stays null unless the empty-alternative branch or a single-token alternative
                // assigns it; the multi-child branch below passes it to execute as null.
                TokenData tok = null;
                if (hasNoKids) {
                    // An empty alternative is created as a blank token
                    tok = new TokenData();
                    tok.setLanguage(((ItemData) alternative)
                            .getLanguage());
                    tok
                            .setParentElement(((ItemData) alternative)
                                    .getParentElement());
                    tok.setHasTag(false);
                    tok.setIndexInParent(((ItemData) alternative)
                            .getIndexInParent());
                    tok.setParentRuleId(((ItemData) alternative)
                            .getParentRuleId());
                    tok.setText("");
                    tok.setPreviousSibling(((ItemData) alternative)
                            .getPreviousSibling());
                    if (!hasOneKid) {
                        factory = new ModelCreationFactory(
                                ruleItemClass == null ? (ruleItemClass = loadClass("com.ibm.voicetools.grammar.graphical.model.RuleItem"))
                                        : ruleItemClass);
                    } else {
                        factory = new ModelCreationFactory(
                                optionalItemClass == null ? (optionalItemClass = loadClass("com.ibm.voicetools.grammar.graphical.model.OptionalItem"))
                                        : optionalItemClass);
                    }
                    // The new element is placed at the origin, marked as built from source and
                    // attached to the target rule before its properties are set.
                    alt = (GrammarElement) factory.getNewObject();
                    alt.setLocation(new Point());
                    ((RuleExpansion) alt).setBuiltFromSource(true);
                    ((RuleExpansion) alt).setRule(rule);
                    // setHasTag(false) was called just above, so the false branch runs here. The
                    // property is set on both the model element and the token data, so they agree.
                    if (tok.hasTag()) {
                        alt.setPropertyValue("HasTag",
                                "true", false);
                        tok.setPropertyValue("HasTag",
                                "true");
                    } else {
                        alt.setPropertyValue("HasTag",
                                "false", false);
                        tok.setPropertyValue("HasTag",
                                "false");
                    }
                    // The language comes from the token first, then from the alternative, then
                    // falls back to an empty string; the value is trimmed before being stored on
                    // both sides. Example: " fr " becomes "fr".
                    Object obj = tok.getLanguage();
                    if (null == obj) {
                        obj = ((ItemData) alternative)
                                .getLanguage();
                        if (null == obj) {
                            alt.setPropertyValue("Language",
                                    "", false);
                            tok.setPropertyValue("Language",
                                    "");
                        } else {
                            String str = obj.toString()
                                    .trim();
                            alt.setPropertyValue("Language",
                                    str, false);
                            tok.setPropertyValue("Language",
                                    str);
                        }
                    } else {
                        String str = obj.toString().trim();
                        alt.setPropertyValue("Language", str,
                                false);
                        tok.setPropertyValue("Language", str);
                    }
                    // The blank token is passed as the command's data, not the alternative itself.
                    cmd.setChild(alt);
                    cmd.execute(tok);
                } else if ((children.size() == 1)
                        || ((children.size() == 2) && (children.get(1) instanceof TagData))) {
                    // Handles one child, or one child followed by a tag. Only a token or a
                    // rule-reference first child gets a factory. Any other first child, including
                    // a nested item, a one-of or a lone tag, leaves factory null, and nothing is
                    // created for that alternative.
                    RuleChildGrammarData child = ((ItemData) alternative)
                            .getChild(0);
                    if (child instanceof TokenData) {
                        if (!hasOneKid) {
                            factory = new ModelCreationFactory(
                                    ruleItemClass == null ? (ruleItemClass = loadClass("com.ibm.voicetools.grammar.graphical.model.RuleItem"))
                                            : ruleItemClass);
                        } else {
                            factory = new ModelCreationFactory(
                                    optionalItemClass == null ? (optionalItemClass = loadClass("com.ibm.voicetools.grammar.graphical.model.OptionalItem"))
                                            : optionalItemClass);
                        }
                    } else if (child instanceof RuleRefData) {
                        if (!hasOneKid) {
                            factory = new ModelCreationFactory(
                                    ruleReferenceClass == null ? (ruleReferenceClass = loadClass("com.ibm.voicetools.grammar.graphical.model.RuleReference"))
                                            : ruleReferenceClass);
                        } else {
                            factory = new ModelCreationFactory(
                                    optionalReferenceClass == null ? (optionalReferenceClass = loadClass("com.ibm.voicetools.grammar.graphical.model.OptionalReference"))
                                            : optionalReferenceClass);
                        }
                    } else if ((Object) child instanceof OneOfData) {
                    }
                    if (factory != null) {
                        alt = (GrammarElement) factory.getNewObject();
                        alt.setLocation(new Point());
                        ((RuleExpansion) alt).setBuiltFromSource(true);
                        ((RuleExpansion) alt).setRule(rule);
                        // Token-backed elements copy HasTag and Language from the token data and
                        // also write them back to the token, using the same fallback chain as the
                        // blank-token case.
                        if (((alt instanceof RuleItem)
                                || (alt instanceof OptionalItem))
                                && (child instanceof TokenData)) {
                            tok = (TokenData) child;
                            if (tok.hasTag()) {
                                alt.setPropertyValue("HasTag",
                                        "true", false);
                                tok.setPropertyValue("HasTag",
                                        "true");
                            } else {
                                alt.setPropertyValue("HasTag",
                                        "false", false);
                                tok.setPropertyValue("HasTag",
                                        "false");
                            }
                            Object obj = tok.getLanguage();
                            if (null == obj) {
                                obj = ((ItemData) alternative)
                                        .getLanguage();
                                if (null == obj) {
                                    alt.setPropertyValue("Language",
                                            "", false);
                                    tok.setPropertyValue("Language",
                                            "");
                                } else {
                                    String str = obj.toString()
                                            .trim();
                                    alt.setPropertyValue("Language",
                                            str, false);
                                    tok.setPropertyValue("Language",
                                            str);
                                }
                            } else {
                                String str = obj.toString().trim();
                                alt.setPropertyValue("Language", str,
                                        false);
                                tok.setPropertyValue("Language", str);
                            }
                        } else if (alt instanceof RuleReference) {
                            if (child instanceof RuleRefData) {
                                RuleRefData rulRef = (RuleRefData) child;
                                Object obj = rulRef.getType();
                                if (null == obj) {
                                    alt.setPropertyValue("ruleref_type",
                                            "", false);
                                    rulRef.setPropertyValue(
                                            "ruleref_type", "");
                                } else {
                                    String str = obj.toString()
                                            .trim();
                                    alt.setPropertyValue(
                                            "ruleref_type", str,
                                            false);
                                    rulRef.setPropertyValue(
                                            "ruleref_type", str);
                                }

                                obj = rulRef.getSpecial();
                                if (null == obj) {
                                    alt.setPropertyValue(
                                            "ruleref_special", "",
                                            false);
                                    rulRef.setPropertyValue(
                                            "ruleref_special", "");
                                } else {
                                    String str = obj.toString()
                                            .trim();
                                    alt.setPropertyValue(
                                            "ruleref_special",
                                            str, false);
                                    rulRef
                                            .setPropertyValue(
                                                    "ruleref_special",
                                                    str);
                                }
                            }
                        } else if (alt instanceof OptionalReference) {
                            if (child instanceof RuleRefData) {
                                RuleRefData rulRef = (RuleRefData) child;
                                Object obj = rulRef.getType();
                                if (null == obj) {
                                    alt.setPropertyValue("ruleref_type",
                                            "", false);
                                    rulRef.setPropertyValue(
                                            "ruleref_type", "");
                                } else {
                                    String str = obj.toString()
                                            .trim();
                                    alt.setPropertyValue(
                                            "ruleref_type", str,
                                            false);
                                    rulRef.setPropertyValue(
                                            "ruleref_type", str);
                                }

                                obj = rulRef.getSpecial();
                                if (null == obj) {
                                    alt.setPropertyValue(
                                            "ruleref_special", "",
                                            false);
                                    rulRef.setPropertyValue(
                                            "ruleref_special", "");
                                } else {
                                    String str = obj.toString()
                                            .trim();
                                    alt.setPropertyValue(
                                            "ruleref_special",
                                            str, false);
                                    rulRef
                                            .setPropertyValue(
                                                    "ruleref_special",
                                                    str);
                                }
                            }
                        }
                        // The child data, not the enclosing item, is handed to execute.
                        cmd.setChild(alt);
                        cmd.execute(child);
                    }
                } else {
                    // Items with several children become an embedded reference
                    alt = (EmbeddedReference) new ModelCreationFactory(
                            embeddedReferenceClass == null ? (embeddedReferenceClass = loadClass("com.ibm.voicetools.grammar.graphical.model.EmbeddedReference"))
                                    : embeddedReferenceClass)
                            .getNewObject();
                    alt.setLocation(new Point());
                    ((EmbeddedReference) alt).setBuiltFromSource(true);
                    ((EmbeddedReference) alt).setRule(rule);
                    ((EmbeddedReference) alt)
                            .setContainer(rule.getContainer());
                    cmd.setChild(alt);
                    cmd
                            .setParentContainer(rule
                                    .getContainer());
                    // tok is still null on this path, so the command runs with null data.
                    cmd.execute(tok);
                    // The children are then sent to the name of the new embedded rule, after the
                    // reference has been created.
                    String ruleIdName = ((EmbeddedReference) alt)
                            .getEmbeddedRule().getRuleName();
                    processComplexItem(
                            (ItemData) alternative, null,
                            sentMoment, ruleIdName);
                }
            }
        }
    }

    /**
     * A tag is only echoed; no model element is created for it.
     */
    protected void processTagCreatedMessage(TagData data, int sentMoment) {
        if (null == data) return;
        data.echo();
    }

    /**
     * Adds a RuleReference element to the container of the rule named by the data's parent rule
     * id. The data keeps a link to that rule through setTargetRule before the command runs.
     */
    protected void processRuleRefCreatedMessage(RuleRefData data,
            ItemData exitem, int sentMoment) {
        if (null == data) return;
        data.echo();
        CreateRuleContainerElementsCommand cmd = new CreateRuleContainerElementsCommand();
        cmd
                .setChild((GrammarElement) new ModelCreationFactory(
                        ruleReferenceClass == null ? (ruleReferenceClass = loadClass("com.ibm.voicetools.grammar.graphical.model.RuleReference"))
                                : ruleReferenceClass).getNewObject());
        Rule rule = getTargetRule(data.getParentRuleId());
        data.setTargetRule(rule);
        cmd.setParentContainer(rule.getContainer());
        System.out.println("Commands created");
        cmd.execute(data);
    }

    /**
     * Only token data can match: true when both texts are non-null and exactly equal. Any other
     * data type, or a null text on either side, gives false. Example: expansion "yes" and token
     * "yes" give true, while any RuleRefData gives false.
     */
    protected boolean compareEqual(RuleExpansion exp, GrammarData item) {
        if (item instanceof TokenData) {
            TokenData tok = (TokenData) item;
            if ((exp.getText() != null) && (tok.getText() != null)) {
                return (exp.getText().equals(tok.getText()));
            }
        }
        return false;
    }

    /**
     * Only token data produces an expansion, a RuleItem carrying the token's text; every other
     * data type returns null. The new item is placed 100 units to the right of the relative
     * expansion, or of the rule when there is none. Example: a rule at (20, 40) with no relative
     * gives (120, 40). The location is copied, so the source point is not moved.
     */
    protected RuleExpansion createExpansionRule(RuleChildGrammarData datum,
            Rule rule, RuleExpansion relative) {
        RuleExpansion expRul = null;
        if (datum instanceof TokenData) {
            expRul = new RuleItem();
            expRul.setText(((TokenData) datum).getText());
            expRul.setRule(rule);
            if (null == relative) {
                Point relLoc = rule.getLocation().getCopy();
                relLoc.x += 100;
                expRul.setLocation(relLoc);
            } else {
                Point relLoc = relative.getLocation().getCopy();
                relLoc.x += 100;
                expRul.setLocation(relLoc);
            }
            expRul.setContainer(rule.getContainer());
        }
        return expRul;
    }

    /**
     * Finds where a token goes after its previous sibling and inserts it there. If the previous
     * sibling is the rule's own data, whose id equals the parent rule id, the token goes at index
     * 1. Otherwise expansions are scanned from last to first for one whose text equals the
     * sibling's token text, so with duplicate texts the last one wins. Example: [A, "yes", B] with
     * previous sibling "yes" matches index 1 and inserts at 2. Embedded rules are then searched
     * depth first. The method returns true once a position is found, even if no expansion could be
     * created.
     */
    protected boolean insertIntoRule(Rule rule, RuleChildGrammarData datum) {

        if ((datum.getPreviousSibling() instanceof RuleData)
                && ((RuleData) datum.getPreviousSibling()).getId().equals(
                        datum.getParentRuleId())) {
            RuleExpansion expRul = createExpansionRule(datum, rule, null);
            if (null != expRul) {
                rule.addExpansionAt(1, expRul);
            } else {
                System.out.println("Unable to create expansion");
            }
            return true;
        }
        RuleExpansion expRul = null;
        // Scanning backwards means a later duplicate is preferred over an earlier one.
        List expantions = rule.getExpansions();
        RuleExpansion relative = null;
        for (int i = expantions.size() - 1; i >= 0; --i) {
            relative = (RuleExpansion) expantions.get(i);
            if (compareEqual(relative, datum.getPreviousSibling())) {
                expRul = createExpansionRule(datum, rule, relative);
                if (null != expRul) {
                    rule.addExpansionAt(i + 1, expRul);
                } else {
                    System.out.println("Unable to create expansion");
                }
                return true;
            }
        }
        // Falls through to embedded rules only when no expansion of this rule matched.
        List embRules = rule.getEmbeddedRules();
        if (null == embRules) {
            return false;
        }
        for (int i = 0; i < embRules.size(); ++i) {
            if (insertIntoRule((EmbeddedRule) embRules.get(i), datum)) { return true; }
        }
        return false;
    }

    /**
     * Builds an expansion placed relative to exRul and adds it to the rule's container with a null
     * location and the viewer's root edit part. Non-token data yields a null expansion, which is
     * passed to the command as it is.
     */
    protected void performInsertIntoRule(Rule rule,
            RuleChildGrammarData insert, RuleExpansion exRul) {
        RuleExpansion within = createExpansionRule(insert, rule, exRul);
        CreateRuleContainerElementsCommand cmd = new CreateRuleContainerElementsCommand();
        cmd.setParentContainer(rule.getContainer());
        cmd.setChild(within);
        cmd.setLocation(null);
        cmd.setRoot(cEditor.getGraphicalViewer().getRootEditPart());
        cmd.execute();
    }

    /**
     * Adds a new rule container to the grammar, then initialises it from the rule data. cmd runs
     * before cmd2, so the container is already a child of the grammar when cmd2 fills it in.
     */
    protected void processRuleCreatedMessage(RuleData data, int sentMoment) {
        if (null == data) return;
        CreateGrammarElementsCommand cmd = new CreateGrammarElementsCommand();
        cmd.setParent(cEditor.getParentModel());

        GrammarElement container = (GrammarElement) new ModelCreationFactory(
                ruleContainerClass == null ? (ruleContainerClass = loadClass("com.ibm.voicetools.grammar.graphical.model.RuleContainer"))
                        : ruleContainerClass).getNewObject();
        cmd.setChild(container);
        InitialiseRuleContainerCommand cmd2 = new InitialiseRuleContainerCommand(container);
        System.out.println("Commands created");
        cmd.execute();
        cmd2.execute(data);
    }

    /**
     * Adds a RuleItem for the token to the container of the rule named by the token's parent rule
     * id. As with rule references, the data is linked to the resolved rule before execute.
     */
    protected void processTokenCreatedMessage(TokenData data,
            ItemData exitem, int sentMoment) {
        if (null == data) return;
        data.echo();
        CreateRuleContainerElementsCommand cmd = new CreateRuleContainerElementsCommand();
        cmd
                .setChild((GrammarElement) new ModelCreationFactory(
                        ruleItemClass == null ? (ruleItemClass = loadClass("com.ibm.voicetools.grammar.graphical.model.RuleItem"))
                                : ruleItemClass).getNewObject());
        Rule rule = getTargetRule(data.getParentRuleId());
        data.setTargetRule(rule);
        cmd.setParentContainer(rule.getContainer());
        System.out.println("Commands created");
        cmd.execute(data);
    }

    /**
     * Searches in order through every RuleContainer among the grammar's children, then through its
     * container children, and returns the first rule whose name equals id. The container children
     * are cast to Rule, so any other child type throws ClassCastException. A null id or an unknown
     * name returns null.
     */
    private Rule getTargetRule(String id) {
        List contents = cEditor.getParentModel().getChildren();
        RuleContainer container = null;
        List childrenRul = null;
        Rule child = null;
        String name = null;
        for (int i = 0; i < contents.size(); ++i) {
            Object obj = contents.get(i);
            if (obj instanceof RuleContainer) {
                container = (RuleContainer) obj;
                childrenRul = container.getContainerChildren();
                for (Iterator c = childrenRul.iterator(); c.hasNext();) {
                    child = (Rule) c.next();
                    name = child.getRuleName();
                    if (name != null && name.equals(id)) { return child; }
                }
            }
        }
        return null;
    }

    /**
     * Reports a model insertion. First it resolves the rule data and sibling data. If moveSib is
     * orig, the rule itself is the sibling, and when both are null nothing is sent. If orig is
     * null, the rule is taken from moveSib's top rule. Otherwise orig's data is used. movedSib
     * goes in the parent-element position and moved in the previous-sibling position of
     * getGrammarData; either one, when null, is recomputed from the model. Only token,
     * rule-reference and item data send a message.
     */
    public void sendInsertMessage(GrammarElement modified,
            Rule orig, GrammarElement moveSib, GrammarElement moveSrc) {
        GrammarData moved = null;
        GrammarData movedSib = null;
        RuleData rule = null;
        if (moveSib == orig) {
            if (null == orig) return;
            movedSib = rule = getRuleData(orig);
        } else if (null == orig) {
            rule = getTopParentRuleData(moveSib);
            movedSib = getGrammarData(moveSib, rule,
                    null, null, INFINITE_DEPTH, 0);
        } else {
            rule = getRuleData(orig);
            movedSib = getGrammarData(moveSib, rule,
                    null, null, INFINITE_DEPTH, 0);
        }
        if (null != moveSrc) {
            moved = getGrammarData(moveSrc, rule, null,
                    null, INFINITE_DEPTH, 0);
        }
        // The resolved rule data is passed in, so the conversion does not look it up again.
        GrammarData data = getGrammarData(modified, rule, movedSib,
                moved, INFINITE_DEPTH, 0);
        if (data instanceof TokenData) {
            cEditor.firePropagationMessage(new GrammarMessage(
                    "Token Inserted", cEditor, null, data,
                    1));
        } else if (data instanceof RuleRefData) {
            cEditor.firePropagationMessage(new GrammarMessage(
                    "Rule Reference Inserted", cEditor, null, data,
                    1));
        } else if (data instanceof ItemData) {
            cEditor.firePropagationMessage(new GrammarMessage(
                    "Item Inserted", cEditor, null, data,
                    1));
        }
    }

    /**
     * Same context resolution as sendInsertMessage, but it fires the "Created" ids, which are the
     * ids processMessage dispatches on. Any other data type, such as a one-of or a rule, sends
     * nothing.
     */
    public void sendCreateMessage(GrammarElement modified, Rule orig,
            GrammarElement moveSib, GrammarElement moveSrc) {
        GrammarData moved = null;
        GrammarData movedSib = null;
        RuleData rule = null;
        if (moveSib == orig) {
            if (null == orig) return;
            movedSib = rule = getRuleData(orig);
        } else if (null == orig) {
            rule = getTopParentRuleData(moveSib);
            movedSib = getGrammarData(moveSib, rule,
                    null, null, INFINITE_DEPTH, 0);
        } else {
            rule = getRuleData(orig);
            movedSib = getGrammarData(moveSib, rule,
                    null, null, INFINITE_DEPTH, 0);
        }
        if (null != moveSrc) {
            moved = getGrammarData(moveSrc, rule, null,
                    null, INFINITE_DEPTH, 0);
        }
        GrammarData data = getGrammarData(modified, rule, movedSib,
                moved, INFINITE_DEPTH, 0);
        if (data instanceof TokenData) {
            cEditor.firePropagationMessage(new GrammarMessage(
                    "Token Created", cEditor, null, data,
                    1));
        } else if (data instanceof RuleRefData) {
            cEditor.firePropagationMessage(new GrammarMessage(
                    "Rule Reference Created", cEditor, null, data,
                    1));
        } else if (data instanceof ItemData) {
            cEditor.firePropagationMessage(new GrammarMessage(
                    "Item Created", cEditor, null, data,
                    1));
        }
    }

    /**
     * The rule's text becomes the id. Scope is coded as 1 for public, 2 for root and 0 for
     * anything else, and a null scope throws NullPointerException at equals. The ids of the
     * neighbouring rules and the rule's index complete the data.
     */
    protected RuleData getRuleData(Rule rul) {
        if (null == rul) return null;
        RuleData data = new RuleData();
        data.setId(rul.getText());
        String str = rul.getScope();
        if (str.equals(GrammarElement.PUBLIC_RULE_SCOPE)) {
            data.setScope(1);
        } else if (str
                .equals(GrammarElement.ROOT_RULE_SCOPE)) {
            data.setScope(2);
        } else {
            data.setScope(0);
        }
        data.setIdRuleBefore(getPreviousRuleId(rul));
        data.setIdRuleAfter(getNextRuleId(rul));
        data.setIndex(rul.getRuleIndex());
        return data;
    }

    /**
     * Finds the container holding rul among the grammar's children and returns the text of the
     * rule in the next child. Example: with containers for r0, r1 and r2, asking for r1 gives r2's
     * text. If rul is not found, the index runs past the end and null is returned. A neighbour
     * that is not a RuleContainer also gives null instead of being skipped.
     */
    protected String getNextRuleId(Rule rul) {
        if (null == rul) return null;
        RuleContainer cntnr = rul.getContainer();
        Grammar gram = cntnr.getParent();
        if (null == gram) return null;
        List children = gram.getChildren();

        if (null == children) return null;
        if (children.size() <= 0) return null;
        int index = 0;
        Object obj = null;
        for (; index < children.size(); ++index) {
            obj = children.get(index);
            if ((obj instanceof RuleContainer)
                    && ((RuleContainer) obj).getTheRule() == rul) {
                break;
            }
        }
        ++index;
        if (index >= children.size()) return null;
        obj = children.get(index);
        if (!(obj instanceof RuleContainer)) return null;
        Rule rule = ((RuleContainer) obj).getTheRule();
        if (null == rule) return null;
        return (null == obj) ? null : rule.getText();
    }

    /**
     * Mirrors getNextRuleId, scanning from the end. Example: with containers for r0, r1 and r2,
     * asking for r1 gives r0's text. If rul is not found, the index ends at -2 and null is
     * returned.
     */
    protected String getPreviousRuleId(Rule rul) {
        if (null == rul) return null;
        RuleContainer cntnr = rul.getContainer();
        Grammar gram = cntnr.getParent();
        if (null == gram) return null;
        List children = gram.getChildren();
        if (null == children) return null;
        if (children.size() <= 0) return null;
        int index = children.size() - 1;
        Object obj = null;
        for (; index >= 0; --index) {
            obj = children.get(index);
            if ((obj instanceof RuleContainer)
                    && ((RuleContainer) obj).getTheRule() == rul) {
                break;
            }
        }
        --index;
        if (index < 0) return null;
        obj = children.get(index);
        if (!(obj instanceof RuleContainer)) return null;
        Rule rule = ((RuleContainer) obj).getTheRule();
        if (null == rule) return null;
        return (null == obj) ? null : rule.getText();
    }

    /**
     * Fills in any missing context, then converts by element type. The parent element is computed
     * before parRule is defaulted, so getParentElement may have to derive the rule itself. The
     * type tests run in the order shown, so an element matching several types takes the first
     * branch. An embedded rule is reported as its parent reference. prvSbDepth is passed on
     * without being decremented, so both 0 and INFINITE_DEPTH follow previous siblings back until
     * one has none.
     */
    protected GrammarData getGrammarData(GrammarElement grm,
            RuleData parRule, GrammarData parEl, GrammarData prevSib,
            int parDepth, int prvSbDepth) {
        if (null == grm) return null;
        if (null == parEl) {
            parEl = getParentElement(grm, parRule, parDepth,
                    prvSbDepth);
        }
        if (null == parRule) {
            parRule = getTopParentRuleData(grm);
        }
        if (null == prevSib) {
            prevSib = getPreviousSibling(grm, parRule, parDepth,
                    prvSbDepth);
        }

        GrammarData data = null;
        if (grm instanceof RuleItem) {
            data = getTokenData((RuleItem) grm, parRule, parEl,
                    prevSib, parDepth, prvSbDepth);
        } else if (grm instanceof RuleReference) {
            data = getRuleRefData((RuleReference) grm, parRule,
                    parEl, prevSib, parDepth, prvSbDepth);
        } else if (grm instanceof EmbeddedReference) {
            data = getItemData((EmbeddedReference) grm, parRule, parEl,
                    prevSib, parDepth, prvSbDepth);
        } else if (grm instanceof EmbeddedRule) {
            // Converting an embedded rule drops the given parent element and previous sibling and
            // recomputes them for the reference that owns it.
            data = getGrammarData(((EmbeddedRule) grm)
                    .getParentReference(), parRule, null, null,
                    parDepth, 0);
        } else if (grm instanceof Rule) {
            data = getRuleData((Rule) grm);
        } else if (grm instanceof RuleAlternative) {
            data = getOneOfData((RuleAlternative) grm, parRule, parEl,
                    prevSib, parDepth, prvSbDepth, false);
        }
        return data;
    }

    /**
     * Builds one-of data with a trimmed language, where null or blank becomes "", plus the parent
     * rule id, previous sibling and parent element. The context is filled the same way as in
     * getGrammarData. parRule must be non-null after defaulting, because its id is read directly.
     */
    protected OneOfData getOneOfData(RuleAlternative alt,
            RuleData parRule, GrammarData parEl, GrammarData prevSib,
            int parDepth, int prvSbDepth, boolean kids) {
        if (null == alt) return null;

        if (null == parEl) {
            parEl = getParentElement(alt, parRule, parDepth,
                    prvSbDepth);
        }
        if (null == parRule) {
            parRule = getTopParentRuleData(alt);
        }
        if (null == prevSib) {
            prevSib = getPreviousSibling(alt, parRule,
                    parDepth, prvSbDepth);
        }

        OneOfData child = new OneOfData();
        child.setIndexInParent(alt.getIndexInParent());
        Object obj = alt.getPropertyValue("Language");
        if (null == obj) {
            child.setLanguage("");
        } else {
            if (obj.toString().trim().equals("")) {
                child.setLanguage("");
            } else {
                child.setLanguage(obj.toString().trim());
            }
        }
        child.setParentRuleId(parRule.getId());
        child.setPreviousSibling(prevSib);
        child.setParentElement(parEl);
        // When kids is set, alternatives become ItemData children numbered from 0 in list order,
        // each linked to the one before. An embedded reference converts to ItemData directly, and
        // any other expansion whose data is not an item is wrapped in a fresh ItemData.
        if (kids) {
            List children = alt.getAlternatives();
            Object kid = null;
            ItemData datum = null;
            ItemData prev = null;
            GrammarData alter = null;
            int i = 0;
            for (int j = 0; j < children.size(); ++j) {
                kid = children.get(j);
                if (kid instanceof EmbeddedReference) {
                    datum = getItemData((EmbeddedReference) kid,
                            parRule, child, prev, 0, 0);
                    if (null != datum) {
                        datum.setIndexInParent(i);
                        child.addChild(datum);
                        prev = datum;
                        ++i;
                    }
                } else if (kid instanceof RuleExpansion) {
                    alter = getGrammarData((RuleExpansion) kid,
                            parRule, child, prev, 0, 0);
                    if (alter instanceof ItemData) {
                        datum.setIndexInParent(i);
                        child.addChild((ItemData) alter);
                        prev = (ItemData) alter;
                        ++i;
                    } else if (alter instanceof RuleChildGrammarData) {
                        datum = new ItemData(child.getParentRuleId(), "",
                                "", prev, "", "", "");

                        datum
                                .addChild((RuleChildGrammarData) alter);
                        datum.setIndexInParent(i);
                        child.addChild(datum);
                        prev = datum;
                        ++i;
                    }
                }
            }
        }
        return child;
    }

    /**
     * Builds item data from an embedded reference. Language, repeat, repeat-prob and weight are
     * each trimmed, with null or blank becoming "", and the text is always empty. No children are
     * added here; only the item's own attributes and context are filled.
     */
    protected ItemData getItemData(EmbeddedReference reference,
            RuleData parRule, GrammarData parEl, GrammarData prevSib,
            int parDepth, int prvSbDepth) {
        if (null == reference) return null;

        if (null == parEl) {
            parEl = getParentElement(reference, parRule,
                    parDepth, prvSbDepth);
        }
        if (null == parRule) {
            parRule = getTopParentRuleData(reference);
        }
        if (null == prevSib) {
            prevSib = getPreviousSibling(reference, parRule,
                    parDepth, prvSbDepth);
        }

        ItemData child = new ItemData();
        child.setIndexInParent(reference.getIndexInParent());
        Object obj = reference.getPropertyValue("Language");
        if (null == obj) {
            child.setLanguage("");
        } else {
            if (obj.toString().trim().equals("")) {
                child.setLanguage("");
            } else {
                child.setLanguage(obj.toString().trim());
            }
        }
        obj = reference.getPropertyValue("repeat");
        if (null == obj) {
            child.setRepeat("");
        } else {
            if (obj.toString().trim().equals("")) {
                child.setRepeat("");
            } else {
                child.setRepeat(obj.toString().trim());
            }
        }
        obj = reference.getPropertyValue("repeat-prob");
        if (null == obj) {
            child.setRepeatProb("");
        } else {
            if (obj.toString().trim().equals("")) {
                child.setRepeatProb("");
            } else {
                child.setRepeatProb(obj.toString().trim());
            }
        }
        obj = reference.getPropertyValue("weight");
        if (null == obj) {
            child.setWeight("");
        } else {
            if (obj.toString().trim().equals("")) {
                child.setWeight("");
            } else {
                child.setWeight(obj.toString().trim());
            }
        }
        child.setText("");
        child.setParentRuleId(parRule.getId());
        child.setPreviousSibling(prevSib);
        child.setParentElement(parEl);
        return child;
    }

    /**
     * Builds rule-reference data from a RuleReference, using its text as the URI. ruleref_special
     * is matched without regard to case against NULL, VOID and GARBAGE and stored in upper case,
     * so "void " becomes "VOID"; any other value is only trimmed. ruleref_type is normalised in
     * the same way for the two srgs media types.
     */
    protected GrammarData getRuleRefData(RuleReference reference,
            RuleData parRule, GrammarData parEl, GrammarData prevSib,
            int parDepth, int prvSbDepth) {
        if (null == reference) return null;

        if (null == parEl) {
            parEl = getParentElement(reference, parRule,
                    parDepth, prvSbDepth);
        }
        if (null == parRule) {
            parRule = getTopParentRuleData(reference);
        }
        if (null == prevSib) {
            prevSib = getPreviousSibling(reference, parRule,
                    parDepth, prvSbDepth);
        }

        RuleRefData child = new RuleRefData();
        child.setURI(reference.getText());
        child.setIndexInParent(reference.getIndexInParent());
        Object obj = reference.getPropertyValue("ruleref_special");
        if (null == obj) {
            child.setSpecial("");
        } else {
            if (obj.toString().trim().equals("")) {
                child.setSpecial("");
            } else if (obj.toString().trim().equalsIgnoreCase("NULL")) {
                child.setSpecial("NULL");
            } else if (obj.toString().trim().equalsIgnoreCase("VOID")) {
                child.setSpecial("VOID");
            } else if (obj.toString().trim().equalsIgnoreCase("GARBAGE")) {
                child.setSpecial("GARBAGE");
            } else if (obj.toString().trim().equalsIgnoreCase("")) {
                child.setSpecial("");
            } else {
                child.setSpecial(obj.toString().trim());
            }
        }
        obj = reference.getPropertyValue("ruleref_type");
        if (null == obj) {
            child.setType("");
        } else {
            if (obj.toString().trim().equals("")) {
                child.setType("");
            } else if (obj.toString().trim().equalsIgnoreCase(
                    ("application/srgs"))) {
                child.setType("application/srgs");
            } else if (obj.toString().trim().equalsIgnoreCase(
                    ("application/srgs+xml"))) {
                child.setType("application/srgs+xml");
            } else {
                child.setType(obj.toString().trim());
            }
        }
        // The normalised values are written back to the model element, so the model and the
        // outgoing data hold the same strings.
        reference.setPropertyValue("ruleref_special", child.getSpecial(), false);
        reference.setPropertyValue("ruleref_type", child.getType(), false);
        child.setParentRuleId(parRule.getId());
        child.setPreviousSibling(prevSib);
        child.setParentElement(parEl);
        return child;
    }

    /**
     * For an expansion, the siblings are the enclosing alternative's members, or the rule's
     * expansions when there is no alternative. Connections are skipped, and the last expansion
     * before elem is the result. Example: [A, connection, B, elem] gives B. If elem is missing
     * from the list, the final expansion is returned. An embedded rule uses its parent reference.
     * A rule uses the rule before it in the viewer's grammar. A negative depth other than the
     * sentinel gives null.
     */
    protected GrammarData getPreviousSibling(GrammarElement elem,
            RuleData parRule, int parDepth, int prvSbDepth) {
        if (null == elem) return null;
        if (null == parRule) {
            parRule = getTopParentRuleData(elem);
        }

        if (elem instanceof RuleExpansion) {
            List kids = null;
            // The alternative, when present, takes precedence over the owning rule as the sibling
            // list.
            if (((RuleExpansion) elem).getAlternative() == null) {
                Rule rule = ((RuleExpansion) elem).getTheRule();
                if (null == rule) return null;
                kids = rule.getExpansions();
            } else {
                kids = ((RuleExpansion) elem).getAlternative()
                        .getAlternatives();
            }
            if (null == kids) return null;
            RuleExpansion expan = null;
            Object grm = null;
            for (int i = 0; i < kids.size(); ++i) {
                grm = kids.get(i);
                if (null != grm) {
                    if (grm instanceof Connection) {
                        continue;
                    } else if (grm instanceof RuleExpansion) {
                        if (grm == elem) {
                            break;
                        }
                        expan = (RuleExpansion) grm;
                    }
                }
            }
            if (null == expan) return null;
            if (prvSbDepth == INFINITE_DEPTH)
            {
                return getGrammarData(expan, parRule, null, null,
                        parDepth, INFINITE_DEPTH);
            } else if (prvSbDepth >= 0) {
                return getGrammarData(expan, parRule, null, null,
                        parDepth, prvSbDepth);
            }
            return null;
        } else if (elem instanceof EmbeddedRule) {
            return getPreviousSibling(((EmbeddedRule) elem).getParentReference(),
                    parRule, parDepth, prvSbDepth);
        } else if (elem instanceof Rule) {
            // For a rule, the previous sibling is the previous Rule held by the children of the
            // viewer's contents. The contents' model must be the Grammar, otherwise the result is
            // null.
            EditPart part = cEditor.getGraphicalViewer().getContents();
            if (null == part) return null;
            if (!(part.getModel() instanceof Grammar)) return null;

            // Containers are unwrapped to their rule before comparing, so rules and containers at
            // the top level are handled alike.
            List contents = ((Grammar) part.getModel()).getChildren();
            if (null == contents) return null;
            Rule rule = null;
            Object grm = null;
            for (int i = 0; i < contents.size(); ++i) {
                grm = contents.get(i);
                if (grm instanceof RuleContainer) {
                    grm = ((RuleContainer) grm).getTheRule();
                }
                if (null != grm) {
                    if (grm instanceof Rule) {
                        if (grm == elem) {
                            break;
                        }
                        rule = (Rule) grm;
                    }
                }
            }
            if (null == rule) return null;
            if (prvSbDepth == INFINITE_DEPTH) { return getGrammarData(rule,
                    parRule, null, null, parDepth, INFINITE_DEPTH); }
            if (prvSbDepth >= 0) { return getGrammarData(rule, parRule, null,
                    null, parDepth, prvSbDepth); }
        }
        return null;
    }

    /**
     * Climbs through getTheRule until it reaches a plain Rule. EmbeddedRule is tested before Rule,
     * so an embedded rule keeps climbing instead of being returned. Null or any other element type
     * gives null.
     */
    public Rule getTopParentRule(GrammarElement element) {
        if (null == element) return null;
        if (element instanceof RuleExpansion) { return getTopParentRule(((RuleExpansion) element)
                .getTheRule());
        } else if (element instanceof EmbeddedRule) { return getTopParentRule(((EmbeddedRule) element)
                .getTheRule());
        } else if (element instanceof Rule) { return ((Rule) element); }
        return null;
    }

    /**
     * Same climb as getTopParentRule, but converts the rule it reaches with getRuleData.
     */
    public RuleData getTopParentRuleData(GrammarElement element) {
        if (null == element) return null;
        if (element instanceof RuleExpansion) { return getTopParentRuleData(((RuleExpansion) element)
                .getTheRule());
        } else if (element instanceof EmbeddedRule) { return getTopParentRuleData(((EmbeddedRule) element)
                .getTheRule());
        } else if (element instanceof Rule) { return getRuleData(((Rule) element)); }
        return null;
    }

    /**
     * An expansion directly in a rule gets that rule's data as its parent. Inside an alternative,
     * an embedded reference gets the alternative's data, with the depth reduced by one. Any other
     * expansion there gets one-of data at the unchanged depth, without its children. An embedded
     * rule defers to its parent reference, and a top-level rule has no parent. A negative depth
     * other than the sentinel gives null.
     */
    protected GrammarData getParentElement(GrammarElement elem,
            RuleData parRule, int parDepth, int prvSbDepth) {
        if (null == elem) return null;
        if (null == parRule) {
            parRule = getTopParentRuleData(elem);
        }
        if (elem instanceof RuleExpansion) {
            if (((RuleExpansion) elem).getAlternative() == null) {
                Rule theRule = ((RuleExpansion) elem).getTheRule();
                if (null == theRule) { return null; }
                if (parDepth == INFINITE_DEPTH)
                {
                    return getGrammarData(theRule, parRule, null, null,
                            INFINITE_DEPTH, prvSbDepth);
                } else if (parDepth >= 0) { return getGrammarData(theRule,
                        parRule, null, null, parDepth - 1, prvSbDepth); }
                return null;
            }
            else {
                if (elem instanceof EmbeddedReference) {
                    RuleAlternative parAlt = ((RuleExpansion) elem)
                            .getAlternative();
                    if (null == parAlt) return null;
                    if (parDepth == INFINITE_DEPTH)
                    {
                        return getGrammarData(parAlt, parRule, null, null,
                                INFINITE_DEPTH, prvSbDepth);
                    } else if (parDepth >= 0) { return getGrammarData(
                            parAlt, parRule, null, null, parDepth - 1,
                            prvSbDepth); }
                } else {
                    if (parDepth == INFINITE_DEPTH)
                    {
                        return getOneOfData(((RuleExpansion) elem).getAlternative(),
                                parRule, null, null, INFINITE_DEPTH, prvSbDepth,
                                false);
                    } else if (parDepth >= 0) {
                        return getOneOfData(((RuleExpansion) elem).getAlternative(),
                                parRule, null, null, parDepth, prvSbDepth,
                                false);
                    }
                    ((RuleExpansion) elem).getIndexInParent();
                }
            }
        } else if (elem instanceof EmbeddedRule) {
            return getParentElement(((EmbeddedRule) elem)
                    .getParentReference(), parRule, parDepth, prvSbDepth);
        } else if (elem instanceof Rule) { return null; }
        return null;
    }

    /**
     * Builds token data from a RuleItem. Language is trimmed, with null or blank becoming "".
     * HasTag is true only when the property trims to "true" in any case, so "TRUE " gives true and
     * "yes" gives false. The text is copied unchanged.
     */
    protected TokenData getTokenData(RuleItem item, RuleData parRule,
            GrammarData parEl, GrammarData prevSib, int parDepth,
            int prvSbDepth) {
        if (null == item) return null;
        if (null == parEl) {
            parEl = getParentElement(item, parRule, parDepth,
                    prvSbDepth);
        }
        if (null == parRule) {
            parRule = getTopParentRuleData(item);
        }
        if (null == prevSib) {
            prevSib = getPreviousSibling(item, parRule,
                    parDepth, prvSbDepth);
        }

        TokenData child = new TokenData();
        child.setIndexInParent(item.getIndexInParent());
        Object obj = item.getPropertyValue("Language");
        if (null == obj) {
            child.setLanguage("");
        } else {
            if (obj.toString().trim().equals("")) {
                child.setLanguage("");
            } else {
                child.setLanguage(obj.toString().trim());
            }
        }
        obj = item.getPropertyValue("HasTag");
        if (null == obj) {
            child.setHasTag(false);
        } else {
            if (obj.toString().trim().equalsIgnoreCase("true")) {
                child.setHasTag(true);
            } else {
                child.setHasTag(false);
            }
        }
        child.setParentRuleId(parRule.getId());
        child.setText(item.getText());
        child.setPreviousSibling(prevSib);
        child.setParentElement(parEl);
        return child;
    }

    /**
     * Entry point needing only the element. The grammar root and rules convert directly. For an
     * expansion, the parent element is its alternative if it has one, otherwise its rule; an
     * embedded rule's parent is its rule. When the parent is the top rule itself, the rule data
     * serves as the parent element. The previous sibling is then computed with unlimited depth and
     * passed in explicitly.
     */
    public GrammarData getGrammarData(GrammarElement alt) {
        if (null == alt) return null;
        if (alt instanceof Grammar) { return getGrammarRootData((Grammar) alt); }
        Rule rule = this.getTopParentRule(alt);
        RuleData parRule = getRuleData(rule);
        GrammarElement moved = null;
        if (alt instanceof RuleExpansion) {
            RuleAlternative parAlt = ((RuleExpansion) alt).getAlternative();
            if (null == parAlt) {
                moved = ((RuleExpansion) alt).getTheRule();
            } else {
                moved = parAlt;
            }
        } else if (alt instanceof EmbeddedRule) {
            moved = ((EmbeddedRule) alt).getTheRule();
        } else if (alt instanceof Rule) {
            return parRule;
        }
        RuleData ruleData = null;
        GrammarData elem = null;
        // Also true when both are null, in which case the rule data is derived from the element
        // itself.
        if (moved == rule) {
            if (null == rule) {
                ruleData = getTopParentRuleData(alt);
            } else {
                ruleData = getRuleData(rule);
            }
            elem = ruleData;
        } else if (null == rule) {
            ruleData = getTopParentRuleData(moved);
            elem = getGrammarData(moved, ruleData, null, null, INFINITE_DEPTH,
                    0);
        } else {
            ruleData = getRuleData(rule);
            elem = getGrammarData(moved, ruleData, null, null, INFINITE_DEPTH,
                    0);
        }
        return getGrammarData(alt, ruleData, elem, getPreviousSibling(alt,
                ruleData, INFINITE_DEPTH, 0), INFINITE_DEPTH, 0);
    }

    /**
     * Each of the six root properties is trimmed, and a null or blank value becomes "". A null
     * grammar throws NullPointerException at the first property read.
     */
    protected GrammarRootData getGrammarRootData(Grammar grm) {
        Object obj = null;
        GrammarRootData data = new GrammarRootData();
        obj = grm.getPropertyValue("Language");
        if (null == obj) {
            data.setLanguage("");
        } else if (obj.toString().trim().equals("")) {
            data.setLanguage("");
        } else {
            data.setLanguage(obj.toString().trim());
        }
        obj = grm.getPropertyValue("version");
        if (null == obj) {
            data.setVersion("");
        } else if (obj.toString().trim().equals("")) {
            data.setVersion("");
        } else {
            data.setVersion(obj.toString().trim());
        }
        obj = grm.getPropertyValue("mode");
        if (null == obj) {
            data.setMode("");
        } else if (obj.toString().trim().equals("")) {
            data.setMode("");
        } else {
            data.setMode(obj.toString().trim());
        }
        obj = grm.getPropertyValue("base");
        if (null == obj) {
            data.setBase("");
        } else if (obj.toString().trim().equals("")) {
            data.setBase("");
        } else {
            data.setBase(obj.toString().trim());
        }
        obj = grm.getPropertyValue("root");
        if (null == obj) {
            data.setRoot("");
        } else if (obj.toString().trim().equals("")) {
            data.setRoot("");
        } else {
            data.setRoot(obj.toString().trim());
        }
        obj = grm.getPropertyValue("tag-format");
        if (null == obj) {
            data.setTagFormat("");
        } else if (obj.toString().trim().equals("")) {
            data.setTagFormat("");
        } else {
            data.setTagFormat(obj.toString().trim());
        }
        return data;
    }

    /**
     * The caller chooses the message id. moved fills the message's old-data slot and data the
     * new-data slot, and nothing is sent unless both are present.
     */
    public void sendModifyMessage(String msg, GrammarData moved,
            GrammarData data) {
        if (null == data) return;
        if (null == moved) return;
        cEditor.firePropagationMessage(new GrammarMessage(msg, cEditor,
                moved, data, 1));
    }

    /**
     * Resolves the rule and sibling context in the same way as sendInsertMessage, returning early
     * when orig and moveSib are both null. The message fired carries only the old and new
     * references.
     */
    public void sendReplaceMessage(GrammarData oldReference,
            GrammarData newReference, Rule orig, GrammarElement moveSib,
            GrammarElement moveSrc) {
        GrammarData moved = null;
        GrammarData movedSib = null;
        RuleData rule = null;
        if (moveSib == orig) {
            if (null == orig) return;
            movedSib = rule = getRuleData(orig);
        } else if (null == orig) {
            rule = getTopParentRuleData(moveSib);
            movedSib = getGrammarData(moveSib, rule,
                    null, null, INFINITE_DEPTH, 0);
        } else {
            rule = getRuleData(orig);
            movedSib = getGrammarData(moveSib, rule,
                    null, null, INFINITE_DEPTH, 0);
        }
        if (null != moveSrc) {
            moved = getGrammarData(moveSrc, rule, null,
                    null, INFINITE_DEPTH, 0);
        }
        cEditor.firePropagationMessage(new GrammarMessage(
                "Element replaced", cEditor, oldReference, newReference,
                1));

    }

    /**
     * The deleted data fills the old-data slot and the new-data slot is null; nothing is sent for
     * null data.
     */
    public void sendDeleteMessage(String msg, GrammarData deleted) {
        if (null == deleted) return;
        cEditor.firePropagationMessage(new GrammarMessage(msg, cEditor,
                deleted, null, 1));
    }

    /**
     * Set by force-regenerate messages or by the setter below.
     */
    public IPropagationSource getLastRegenerateOrderSource() {
        return lastRegenerateOrderSource;
    }

    /**
     * Replaces the recorded source directly; null is accepted here, unlike in
     * processForceRegenerateMessage.
     */
    public void setLastRegenerateOrderSource(
            IPropagationSource lastRegenerateOrderSource) {
        this.lastRegenerateOrderSource = lastRegenerateOrderSource;
    }

    public boolean isRegenerateOnActivateDefaultSet() {
        return regenerateOnActivateDefault;
    }

    public void setRegenerateOnActivateDefault(
            boolean regenerateOnActivateDefault) {
        this.regenerateOnActivateDefault = regenerateOnActivateDefault;
    }

    /**
     * Not reset by sendRequestRegenerateMessages; only the setter clears it.
     */
    public boolean isRegenerateOnNextActivate() {
        return regenerateOnNextActivate;
    }

    public void setRegenerateOnNextActivate(boolean regenerateOnNextActivate) {
        this.regenerateOnNextActivate = regenerateOnNextActivate;
    }

    /**
     * Sends the request only to the recorded source, and only if it is a listener; a null or
     * non-listener source means nothing is sent. It goes directly to that source through
     * sendMessageTo rather than being broadcast.
     */
    public void sendRequestRegenerateMessages() {
        if (!(lastRegenerateOrderSource instanceof IPropagationListener)) return;
        cEditor.sendMessageTo(new GrammarMessage("Request regeneration",
                cEditor, null, null, 1),
                (IPropagationListener) lastRegenerateOrderSource);
    }

    /**
     * The class caches are static, so all instances share them. Each call site fills its field on
     * first use with the conditional expression beside the factory.
     */
    static Class embeddedReferenceClass;
    
    static Class ruleItemClass;
    
    static Class optionalItemClass;
    
    static Class ruleReferenceClass;
    
    static Class optionalReferenceClass;

    static Class ruleContainerClass;
    
    /**
     * A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so call sites need
     * no try block. The failure is not cached, so every later use tries again.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
