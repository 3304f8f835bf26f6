/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech.recognition;

public class SpeakerProfile {
    protected String id;
    protected String name;
    protected String variant;

    public SpeakerProfile() { }
    public SpeakerProfile(String id, String name, String variant) {
        this.id = id;
        this.name = name;
        this.variant = variant;
    }

    /** True when each field the require profile sets equals this profile's. */
    public boolean match(SpeakerProfile require) {
        if (require == null) return true;
        return (require.id == null || require.id.equals(id))
            && (require.name == null || require.name.equals(name))
            && (require.variant == null || require.variant.equals(variant));
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVariant() { return variant; }
    public void setVariant(String variant) { this.variant = variant; }
}
