/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech;

import java.util.EventObject;

public class SpeechEvent extends EventObject {
    protected int id;

    public SpeechEvent(Object source, int id) { super(source); this.id = id; }

    public int getId() { return id; }
    public String paramString() { return "id=" + id; }
}
