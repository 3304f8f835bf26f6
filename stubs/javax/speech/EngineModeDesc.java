/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech;

import java.util.Locale;

/**
 * Two descriptors with the same engine name, mode name and locale compare unequal here, because
 * equals is not overridden; the Java Speech API class compares those values.
 */
public class EngineModeDesc {
    private String engineName;
    private String modeName;
    private Locale locale;
    private Boolean running;

    public EngineModeDesc() { }
    public EngineModeDesc(Locale locale) { this.locale = locale; }
    public EngineModeDesc(String engineName, String modeName, Locale locale, Boolean running) {
        this.engineName = engineName;
        this.modeName = modeName;
        this.locale = locale;
        this.running = running;
    }

    public String getEngineName() { return engineName; }
    public void setEngineName(String engineName) { this.engineName = engineName; }
    public String getModeName() { return modeName; }
    public void setModeName(String modeName) { this.modeName = modeName; }
    public Locale getLocale() { return locale; }
    public void setLocale(Locale locale) { this.locale = locale; }
    public Boolean getRunning() { return running; }
    public void setRunning(Boolean running) { this.running = running; }
}
