/*
 * Extends CSAJtapiPeer so getName reports the runtime class name, with a fixed fallback.
 */
import com.ibm.telephony.callpath.CSAJtapiPeer;

public class DefaultJtapiPeer extends CSAJtapiPeer
{
    public String getName()
    {
        String name = getClass().getName();
        if (name == null)
        {
            name = "DefaultJtapiPeer";
        }
        return name;
    }

}
