/* Stand-in for the Java Speech API 1.0 (no registry serves it): the members this project calls, from the published specification's signatures. */
package javax.speech;

public interface Engine {
    long DEALLOCATED = 0x1L;
    long ALLOCATED = 0x2L;
    long ALLOCATING_RESOURCES = 0x4L;
    long DEALLOCATING_RESOURCES = 0x8L;
    long PAUSED = 0x100L;
    long RESUMED = 0x200L;

    long getEngineState();
    void waitEngineState(long state) throws InterruptedException, IllegalArgumentException;
    boolean testEngineState(long state) throws IllegalArgumentException;
    void allocate() throws EngineException, EngineStateError;
    void deallocate() throws EngineException, EngineStateError;
    void pause() throws EngineStateError;
    void resume() throws AudioException, EngineStateError;
    AudioManager getAudioManager();
    VocabManager getVocabManager() throws EngineStateError;
    EngineProperties getEngineProperties();
    EngineModeDesc getEngineModeDesc() throws SecurityException;
    void addEngineListener(EngineListener listener);
    void removeEngineListener(EngineListener listener);
}
