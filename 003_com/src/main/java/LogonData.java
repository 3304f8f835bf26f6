/*
 * Holds logon settings as serializable string fields: server address, user name, and several
 * dynamic address and agent entries. Each field starts as an empty string. Each setter stores its
 * argument as given, null included, and each getter replaces a null field with an empty string
 * before returning it, so the getters never return null.
 */
import java.io.Serializable;

class LogonData implements Serializable {

	/**
	 * Package-private fields can be read directly from the same package, which bypasses the
	 * getters' null substitution.
	 */
	String serverAddress = "";
	String userName = "";
	String dynamicAddresses = "";
	String dynamicACDAddresses = "";
	String dynamicAgentAddress = "";
	String dynamicAgentID = "";
	String dynamicAgentACDAddress = "";
	String dynamicSkbrAgentAddress = "";

	public LogonData() {
		super();
	}
	/**
	 * @return java.lang.String
	 */
	public String getDynamicACDAddresses() {
		// For example, after setDynamicACDAddresses(null), this call writes an empty string back
		// into the field and returns it.
		if (dynamicACDAddresses == null) {
			dynamicACDAddresses = "";
		}
		return dynamicACDAddresses;
	}
	/**
	 * @return java.lang.String
	 */
	public String getDynamicAddresses() {
		if (dynamicAddresses == null) {
			dynamicAddresses = "";
		}
		return dynamicAddresses;
	}
	/**
	 * @return java.lang.String
	 */
	public String getDynamicAgentACDAddress() {
		if (dynamicAgentACDAddress == null) {
			dynamicAgentACDAddress = "";
		}
		return dynamicAgentACDAddress;
	}
	/**
	 * @return java.lang.String
	 */
	public String getDynamicAgentAddress() {
		if (dynamicAgentAddress == null) {
			dynamicAgentAddress = "";
		}
		return dynamicAgentAddress;
	}
	/**
	 * @return java.lang.String
	 */
	public String getDynamicAgentID() {
		if (dynamicAgentID == null) {
			dynamicAgentID = "";
		}
		return dynamicAgentID;
	}
	/**
	 * @return java.lang.String
	 */
	public String getServerAddress() {
		if (serverAddress == null) {
			serverAddress = "";
		}
		return serverAddress;
	}
	/**
	 * @return java.lang.String
	 */
	public String getUserName() {
		if (userName == null) {
			userName = "";
		}
		return userName;
	}
	/**
	 * @param newDynamicACDAddresses java.lang.String
	 */
	public void setDynamicACDAddresses(String newDynamicACDAddresses) {
		// No trimming or validation; null is accepted and repaired later by the getter.
		dynamicACDAddresses = newDynamicACDAddresses;
	}
	/**
	 * @param newDynamicAddresses java.lang.String
	 */
	public void setDynamicAddresses(String newDynamicAddresses) {
		dynamicAddresses = newDynamicAddresses;
	}
	/**
	 * @param newDynamicAgentACDAddress java.lang.String
	 */
	public void setDynamicAgentACDAddress(String newDynamicAgentACDAddress) {
		dynamicAgentACDAddress = newDynamicAgentACDAddress;
	}
	/**
	 * @param newDynamicAgentAddress java.lang.String
	 */
	public void setDynamicAgentAddress(String newDynamicAgentAddress) {
		dynamicAgentAddress = newDynamicAgentAddress;
	}
	/**
	 * @param newDynamicAgentID java.lang.String
	 */
	public void setDynamicAgentID(String newDynamicAgentID) {
		dynamicAgentID = newDynamicAgentID;
	}
	/**
	 * @param newServerAddress java.lang.String
	 */
	public void setServerAddress(String newServerAddress) {
		serverAddress = newServerAddress;
	}
	/**
	 * @param newUserName java.lang.String
	 */
	public void setUserName(String newUserName) {
		userName = newUserName;
	}
	/**
	 * @return java.lang.String
	 */
	public String getDynamicSkbrAgentAddress() {
		// Same null-to-empty rule as the other getters.
		if ( dynamicSkbrAgentAddress == null) {
			dynamicSkbrAgentAddress = "";
		}
		return dynamicSkbrAgentAddress;
	}
	/**
	 * @param newDynamicSkbrAgentAddress java.lang.String
	 */
	public void setDynamicSkbrAgentAddress(String newDynamicSkbrAgentAddress) {
		// Like the other setters, stores null unchanged.
		dynamicSkbrAgentAddress = newDynamicSkbrAgentAddress;
	}
}
