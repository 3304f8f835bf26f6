package com.ibm.telephony.callpath;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.telephony.InvalidArgumentException;

/**
 * Reads a user's profile from the server's ini file: the user's password, addresses, agent
 * extensions, speed dial buttons and toolbar.
 * <p>
 * Section Users holds a JTAPIUser text for each user name, section Addresses a JTAPIAddress text
 * for each address, section AgentExtensions the JAgentExtension text (extension, password, ACD)
 * for each agent id and section Toolbars the component names of each toolbar. A speed dial list
 * is a section of its own, one SpeedDialButton text for each button.
 */
public class ProfileManager {
    public static final String copyright = "(c) Copyright IBM Corporation 1998.";

    static final String USERS = "Users";
    static final String ADDRESSES = "Addresses";
    static final String AGENTS = "AgentExtensions";
    static final String TOOLBARS = "Toolbars";

    private TraceControl TrcCtl = new TraceControl();
    private XmitRecvControl link;
    private String pass;
    private boolean passRequired;
    private Vector tokens = new Vector();
    private Vector dynamicAddresses = new Vector();
    private Vector dynamicACDs = new Vector();
    private Vector dynamicAgents = new Vector();
    private Hashtable values = new Hashtable();

    /**
     * Connects to the server and reads the user's entry.
     * @exception InvalidArgumentException the server can't be reached
     * @exception INIItemNotFoundException the server has no such user
     */
    public ProfileManager(String user, String serverName)
            throws INIItemNotFoundException, InvalidArgumentException {
        link = new CommServices(TrcCtl).createServerLink(serverName, TrcCtl);
        if (link == null)
            throw new InvalidArgumentException(serverName);
        StringTokenizer st = new StringTokenizer(query(USERS, user));
        if (st.countTokens() < 3) {
            shutdown();
            throw new INIItemNotFoundException(user);
        }
        st.nextToken();
        pass = st.nextToken();
        passRequired = Boolean.valueOf(st.nextToken()).booleanValue();
        while (st.hasMoreTokens())
            tokens.addElement(st.nextToken());
    }

    public boolean requiresPass() throws INIItemNotFoundException {
        return passRequired;
    }

    public String getPass() {
        return pass;
    }

    /** Adds the comma separated addresses and ACD addresses chosen at logon. */
    public void addDynamicAddressesAndACDs(String addresses, String acdAddresses) {
        for (StringTokenizer st = new StringTokenizer(addresses == null ? "" : addresses, ","); st.hasMoreTokens();)
            dynamicAddresses.addElement(lookupAddress(st.nextToken().trim(), "EXT"));
        for (StringTokenizer st = new StringTokenizer(acdAddresses == null ? "" : acdAddresses, ","); st.hasMoreTokens();)
            dynamicACDs.addElement(lookupAddress(st.nextToken().trim(), "ACD"));
    }

    public void addDynamicAgentExtension(String address, String agentId, String password, String acd) {
        if (address != null && address.length() > 0 && agentId != null && agentId.length() > 0)
            dynamicAgents.addElement(new JAgentExtension(address, agentId, password, acd));
    }

    /** A skills based routing agent has no ACD: its ACD reads "skbr". */
    public void addDynamicSkbrAgentExtension(String address) {
        if (address != null && address.length() > 0)
            dynamicAgents.addElement(new JAgentExtension(address, address, "", "skbr"));
    }

    public Vector getAgentExtensions() throws INIItemNotFoundException {
        Vector v = new Vector();
        for (Enumeration e = typed("AEX").elements(); e.hasMoreElements();) {
            String id = (String) e.nextElement();
            StringTokenizer st = new StringTokenizer(query(AGENTS, id));
            if (st.countTokens() == 3)
                v.addElement(new JAgentExtension(st.nextToken(), id, st.nextToken(), st.nextToken()));
        }
        return notEmpty(v, dynamicAgents, "AEX");
    }

    /** The user's addresses that are not of an ACD type. */
    public Vector getExtensionAddresses() throws INIItemNotFoundException {
        return notEmpty(userAddresses(false), dynamicAddresses, "EXT");
    }

    /** The user's addresses of an ACD type. */
    public Vector getACDAddresses() throws INIItemNotFoundException {
        return notEmpty(userAddresses(true), dynamicACDs, "ACD");
    }

    public Vector getAllExtensionAddresses() throws INIItemNotFoundException {
        return notEmpty(allAddresses(false), null, ADDRESSES);
    }

    public Vector getAllACDAddresses() throws INIItemNotFoundException {
        return notEmpty(allAddresses(true), null, ADDRESSES);
    }

    public Vector getSpeedDial() throws INIItemNotFoundException {
        Vector v = new Vector();
        for (Enumeration e = typed("SDB").elements(); e.hasMoreElements();) {
            String list = (String) e.nextElement();
            for (Enumeration k = keys(list).elements(); k.hasMoreElements();) {
                StringTokenizer st = new StringTokenizer(query(list, (String) k.nextElement()));
                if (st.countTokens() == 3)
                    v.addElement(new SpeedDialButton(st.nextToken(), st.nextToken(), st.nextToken()));
            }
        }
        return notEmpty(v, null, "SDB");
    }

    /** The user's first toolbar. */
    public ToolbarConfig getToolbar() throws INIItemNotFoundException {
        Vector names = typed("TLB");
        if (names.isEmpty())
            throw new INIItemNotFoundException("TLB");
        String name = (String) names.elementAt(0);
        Vector components = new Vector();
        for (StringTokenizer st = new StringTokenizer(query(TOOLBARS, name)); st.hasMoreTokens();)
            components.addElement(st.nextToken());
        return new ToolbarConfig(name, components);
    }

    /** Closes the link to the server. */
    public void shutdown() {
        if (link != null)
            link.shutDown(0);
        link = null;
    }

    private Vector userAddresses(boolean acd) {
        Vector v = new Vector();
        for (Enumeration e = tokens.elements(); e.hasMoreElements();) {
            String t = (String) e.nextElement();
            int plus = t.indexOf('+');
            String type = t.substring(0, Math.max(plus, 0));
            if (plus > 0 && !type.equals("SDB") && !type.equals("TLB") && !type.equals("AEX")) {
                JTAPIAddress a = lookupAddress(t.substring(plus + 1), type);
                if (a.isACD() == acd)
                    v.addElement(a);
            }
        }
        return v;
    }

    private Vector allAddresses(boolean acd) {
        Vector v = new Vector();
        for (Enumeration e = keys(ADDRESSES).elements(); e.hasMoreElements();) {
            JTAPIAddress a = lookupAddress((String) e.nextElement(), "EXT");
            if (a.isACD() == acd)
                v.addElement(a);
        }
        return v;
    }

    /** The address's entry in section Addresses, or an address of the given type on a terminal of its own name. */
    private JTAPIAddress lookupAddress(String address, String type) {
        StringTokenizer st = new StringTokenizer(query(ADDRESSES, address));
        if (st.countTokens() < 2)
            return new JTAPIAddress(address, type, address);
        String name = st.nextToken();
        String addressType = st.nextToken();
        JTAPIAddress a = new JTAPIAddress(name, addressType, st.countTokens() == 1 ? st.nextToken() : "");
        if (a.isACD() && st.countTokens() == 5) {
            a.setMaxQueueLoad(Integer.parseInt(st.nextToken()));
            a.setMaxCallsInQ(Integer.parseInt(st.nextToken()));
            a.setMaxEstWaitTime(Integer.parseInt(st.nextToken()));
            a.setMaxOldestCall(Integer.parseInt(st.nextToken()));
            a.setVisible(Boolean.valueOf(st.nextToken()).booleanValue());
        }
        return a;
    }

    /** The names after "type+" in the user's entry. */
    private Vector typed(String type) {
        Vector v = new Vector();
        for (Enumeration e = tokens.elements(); e.hasMoreElements();) {
            String t = (String) e.nextElement();
            if (t.startsWith(type + "+"))
                v.addElement(t.substring(type.length() + 1));
        }
        return v;
    }

    private Vector notEmpty(Vector v, Vector dynamic, String what) throws INIItemNotFoundException {
        if (dynamic != null)
            for (Enumeration e = dynamic.elements(); e.hasMoreElements();)
                v.addElement(e.nextElement());
        if (v.isEmpty())
            throw new INIItemNotFoundException(what);
        return v;
    }

    /** The value of key in section, "" if there is none; each is asked of the server once. */
    private String query(String section, String key) {
        String value = (String) values.get(section + "]" + key);
        if (value == null) {
            QueryINIRequest request = new QueryINIRequest(section, key, link, TrcCtl);
            value = request.makeRequest(link) ? request.getResponse().trim() : "";
            values.put(section + "]" + key, value);
        }
        return value;
    }

    /** The keys of section; the server separates them by a null, which the request reads as ':'. */
    private Vector keys(String section) {
        Vector v = new Vector();
        for (StringTokenizer st = new StringTokenizer(query(section, ""), ":"); st.hasMoreTokens();)
            v.addElement(st.nextToken());
        return v;
    }
}
