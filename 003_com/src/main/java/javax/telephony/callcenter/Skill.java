/*
 * A call center skill, identified only by the name it returns.
 */
package javax.telephony.callcenter;

public interface Skill
{
    public abstract String getName();
}
