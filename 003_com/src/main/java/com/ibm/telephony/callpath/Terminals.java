/*
 * Keeps CSATerminal objects in a TwoKeyHashtable so each can be found either by its name (first
 * key) or by its terminal ID boxed as a Long (second key). addTerminal files an entry under both
 * keys taken from the terminal itself, and each delete method rebuilds that same name and ID pair
 * so both tables drop the entry together.
 */
package com.ibm.telephony.callpath;

import javax.telephony.Terminal;

class Terminals extends TwoKeyHashtable {
    public static final String copyright = "(c) Copyright Sample Vendor 1998.";
    Terminals(){
	super();
    }
    Terminals(int size){
	super(size);
    }
    Terminals(int size, float load_factor){
	super(size, load_factor);
    }
    Terminal getTerminal(long id){
	return (Terminal) super.getElementByKey2(Long.valueOf(id));
    }
    Terminal getTerminal(String name){
	return (Terminal) super.getElementByKey1(name);
    }
    synchronized boolean deleteTerminal(long term_id){
	CSATerminal tmp_term;
	tmp_term = (CSATerminal)super.getElementByKey2(Long.valueOf(term_id));
	return super.deleteElement(tmp_term.getName(), Long.valueOf(term_id));
    }
    boolean deleteTerminal(String term_name){
	CSATerminal tmp_term;
	tmp_term = (CSATerminal)super.getElementByKey1(term_name);
	return super.deleteElement(term_name, Long.valueOf(tmp_term.getTerminalID()));
    }
    boolean deleteTerminal(CSATerminal term){
	return super.deleteElement(term.getName(), Long.valueOf(term.getTerminalID()));
    }
    boolean containsTerminalID(long id){
	return super.containsKey2(Long.valueOf(id));
    }
    boolean containsName(String name){
	return super.containsKey1(name);
    }
    void addTerminal(CSATerminal term){
	super.addElement(term.getName(), Long.valueOf(term.getTerminalID()), term);
    }
    /**
     * The array is sized from the entry count and filled from the name-keyed table; with no
     * terminals the result is a zero-length array, not null.
     */
    Terminal[] getTerminals(){
	Terminal[] tmp_arry = new Terminal[super.size()];
	super.getElements(tmp_arry.length, (Object[])tmp_arry);
	return tmp_arry;
    }
}
